/*
 * Shows a single-choice list of strings as radio rows for a choice dialog. A click on a row or its
 * radio stores the row's adapter position, and a full rebind then checks only that row. Each bind
 * also posts a task that runs after layout and reads the row's real height. The first time a
 * taller row is seen, that task resizes the dialog fragment's RecyclerView to fit the list or the
 * space left between the title, the footer and the margins.
 */
package app.widget.adapter;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.bravalin.nadapay.R;

import app.ui.dialog.CustomDialogChoiceFragment;

import common.Helpers;

import java.util.List;

public class ChoiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<String> items;
    /**
     * Must be a CustomDialogChoiceFragment when set, because the height code casts it to that
     * type.
     */
    public OnChoiceListener listener;
    public interface OnChoiceListener {

    }
    public class ChoiceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public RadioButton radioButton;
        public TextView titleText;
        public LinearLayout itemLayout;

        public ChoiceViewHolder(View view) {
            super(view);

            radioButton = (RadioButton) view.findViewById(R.id.rbItem);
            titleText = (TextView) view.findViewById(R.id.txtItem);
            itemLayout = (LinearLayout) view.findViewById(R.id.llItem);

            itemLayout.setOnClickListener(this);
            radioButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // notifyDataSetChanged rebinds every row, which clears the radio of the row chosen
            // before.
            selectedPosition = getAdapterPosition();
            notifyDataSetChanged();
        }
    }

    /**
     * -1 means nothing is selected, so no row's radio matches on bind.
     */
    public int selectedPosition = -1;
    /**
     * Tallest row height seen so far. The resize only runs when a row is taller than this.
     */
    public int maxHeight = 0;
    public ChoiceAdapter(List<String> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = Helpers.inflate(
                parent, R.layout.adapter_choice_item, parent, false
        );

        return new ChoiceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ChoiceViewHolder holder = (ChoiceViewHolder) viewHolder;

        final String item = items.get(position);

        holder.titleText.setText(item);
        holder.radioButton.setChecked(selectedPosition == position);

        //#region Ajusta a altura da lista do diálogo conforme a quantidade de itens
        holder.itemView.post(() -> {
            // Read inside the posted task, so the row has already been laid out and its height is
            // real.
            int height = holder.itemView.getHeight();
            if (height > maxHeight) {
                OnChoiceListener listener = this.listener;
                if (listener != null) {
                    CustomDialogChoiceFragment fragment = (CustomDialogChoiceFragment) listener;

                    if (fragment.adapter != null) {
                        // Assumes every row is as tall as this one. For example, 5 items at 120 px
                        // give 600 px.
                        int lisHeight = fragment.adapter.getItemCount() * height;

                        Resources resources = fragment.getResources();
                        int viewHeight = fragment.lytRoot.getMeasuredHeight();
                        int heightDialogTitle = fragment.txtTitle.getMeasuredHeight();
                        int heightList = fragment.rvItems.getMeasuredHeight();
                        int heightFooter = fragment.btnSelect.getMeasuredHeight();

                        int heightDialogsMargins = resources.getDimensionPixelSize(R.dimen.default_double_margin) * 2;
                        // Space the list may use: root height minus title, footer and two double
                        // margins. For example, 1600 - (100 + 150 + 2 * 64) = 1222.
                        int heightAvailableDialog = viewHeight - (heightDialogTitle + heightFooter + heightDialogsMargins);

                        if (lisHeight > heightAvailableDialog) {
                            ViewGroup.LayoutParams params = fragment.rvItems.getLayoutParams();
                            // A list taller than the space available is clamped to that space and
                            // scrolls.
                            params.height = heightAvailableDialog;

                            fragment.rvItems.setLayoutParams(params);
                        } else if (lisHeight < heightList) {
                            ViewGroup.LayoutParams params = fragment.rvItems.getLayoutParams();
                            // A list shorter than its current measured height shrinks to its
                            // content.
                            params.height = lisHeight;

                            fragment.rvItems.setLayoutParams(params);
                        }
                        // Clears the listener on the fragment's adapter, so later passes that read
                        // it find null and skip the resize.
                        fragment.adapter.listener = null;
                    }
                }
                maxHeight = height;
            }
            holder.itemView.post(null);
        });
        //#endregion
    }

}
