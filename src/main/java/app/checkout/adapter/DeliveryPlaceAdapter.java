/*
 * Lists delivery locations by description, lets the user pick one, and narrows the list by a typed
 * query. allPlaces keeps every location, while the shown list is rewritten by the filter or by
 * selectPlace. selectedPlaceCode, with -1 meaning none, is shared by clicks, selectPlace and
 * filtering, and each of them reports selection changes to the selection listener.
 */
package app.checkout.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.bravalin.nadapay.R;

import app.data.DeliveryLocation;
import common.Helpers;

import java.util.ArrayList;

/**
 * The shown list, places, is the same list the filter rewrites in place when it publishes its
 * results, so filtering changes the rows directly.
 */
public class DeliveryPlaceAdapter extends RecyclerView.Adapter implements Filterable {

    public ArrayList<DeliveryLocation> places;
    public PlaceSelectedListener selectionListener;
    public PlaceFilter placeFilter;
    /**
     * -1 means no place is chosen. It changes on a click, on selectPlace with recordPlace true, or
     * when a filter loses the selection.
     */
    public int selectedPlaceCode = -1;

    /**
     * The rows start as every place, appended to whatever placesList already holds; the filter
     * gets both lists so it can refill the second from the first.
     */
    public DeliveryPlaceAdapter(ArrayList<DeliveryLocation> allPlaces, ArrayList<DeliveryLocation> placesList) {
        this.places = placesList;
        placesList.addAll(allPlaces);
        this.placeFilter = new PlaceFilter(this, allPlaces, placesList);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        PlaceViewHolder placeViewHolder = (PlaceViewHolder) holder;

        DeliveryLocation place = places.get(position);

        placeViewHolder.placeNameView.setText(place.descricao);
    }

    @Override
    public int getItemCount() {
        return (places != null) ? places.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = Helpers.inflate(parent, R.layout.adapter_local_entrega, parent, false);

        return new PlaceViewHolder(view);
    }

    @Override
    public Filter getFilter() {
        return placeFilter;
    }

    public class PlaceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView placeNameView;

        public PlaceViewHolder(View view) {
            super(view);

            placeNameView = (TextView) view.findViewById(R.id.txtLocalEntrega);
            view.setOnClickListener(this);
        }

        /**
         * Records the tapped place's code, reports it as existing, then redraws all rows.
         */
        @Override
        public void onClick(View view) {
            DeliveryLocation place = places.get(getAdapterPosition());
            selectedPlaceCode = place.codigo_local_entrega;

            if (selectionListener != null) {
                selectionListener.onPlaceSelected(true, place);
            }
            DeliveryPlaceAdapter.this.notifyDataSetChanged();
        }
    }

    public class PlaceFilter extends Filter {

        public ArrayList<DeliveryLocation> allPlaces;
        public DeliveryPlaceAdapter adapter;
        public ArrayList<DeliveryLocation> filteredPlaces;

        public PlaceFilter(DeliveryPlaceAdapter adapter, ArrayList<DeliveryLocation> allPlaces, ArrayList<DeliveryLocation> filteredPlaces) {
            this.adapter = adapter;
            this.allPlaces = allPlaces;
            this.filteredPlaces = filteredPlaces;
        }

        /**
         * Collapses the shown list to the one place. With recordPlace false the selected code is
         * left as it was, and the listener gets false with null instead of the place.
         */
        public void selectPlace(DeliveryLocation place, boolean recordPlace) {

            filteredPlaces.clear();
            filteredPlaces.add(place);

            if (recordPlace) {
                selectedPlaceCode = place.codigo_local_entrega;
            }

            adapter.notifyDataSetChanged();

            if (selectionListener != null) {
                selectionListener.onPlaceSelected(recordPlace, (recordPlace) ? place : null);
            }
        }

        /**
         * Runs on the filter's worker thread, so the matches go into a new list; the shown list
         * is replaced in publishResults, on the main thread.
         */
        @Override
        public FilterResults performFiltering(CharSequence query) {

            ArrayList<DeliveryLocation> matches = new ArrayList<>();

            FilterResults filterResults = new FilterResults();

            // An empty query restores every place and leaves the selection alone.
            if (query.length() == 0) {
                matches.addAll(allPlaces);

            } else {

                // Matching is a case-insensitive substring test on the trimmed query: " gate "
                // matches "Main Gate".
                query = query.toString().toLowerCase().trim();

                boolean hasPlace = false;

                for (DeliveryLocation place : allPlaces) {
                    if (place.descricao.toLowerCase().contains(query)) {
                        matches.add(place);

                        // Once any match carries the selected code, hasPlace stays true.
                        if (!hasPlace) {
                            hasPlace = (place.codigo_local_entrega == selectedPlaceCode);
                        }
                    }
                }

                // the selected place is no longer among the results
                if (!hasPlace) {

                    // This call runs on the filter's worker thread. With no selection (-1), it
                    // fires on every non-empty query unless a matching place has code -1.
                    if (selectionListener != null) {
                        selectionListener.onPlaceSelected(false, null);
                    }

                    selectedPlaceCode = -1;
                }
            }

            filterResults.values = matches;
            filterResults.count = matches.size();

            return filterResults;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // Rewriting the shared list in place is what changes places; the cast holds because
            // performFiltering always stores an ArrayList.
            filteredPlaces.clear();
            filteredPlaces.addAll((ArrayList<DeliveryLocation>) results.values);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * exists is false when the selection was lost or not recorded, and location is then null.
     */
    public interface PlaceSelectedListener {
        void onPlaceSelected(boolean exists, DeliveryLocation location);
    }
}
