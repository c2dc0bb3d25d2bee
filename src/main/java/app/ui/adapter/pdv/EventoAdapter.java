/*
 * Shows a gallery of events by putting each EventoGaleria's name, date and picture into an
 * EventoHolder. Pictures load through Picasso, and an EventoImageCallback fades each one in when
 * its load succeeds. A click on a row goes to the shared listener with the row's current position.
 */
package app.ui.adapter.pdv;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.bravalin.nadapay.R;

import app.data.EventoGaleria;
import app.ui.callback.ViewIndexListener;
import common.Helpers;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class EventoAdapter extends RecyclerView.Adapter
{
	public ArrayList<EventoGaleria> items;
	public ViewIndexListener listener;

	public EventoAdapter(ArrayList<EventoGaleria> items)
	{
		this.items = items;
	}
	@Override
	public int getItemCount()
	{
		// A null list counts as empty, so no rows are bound and items is never read.
		return items != null ? items.size() : 0;
	}
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
	{
		View view = Helpers.inflate(viewGroup, R.layout.adapter_evento, viewGroup, false);
		return new EventoHolder(view);
	}
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
	{
		EventoHolder holder = (EventoHolder) viewHolder;

		EventoGaleria evento = items.get(position);

		holder.name.setText(evento.nome);
		holder.date.setText(evento.data);

		// With no image URL, the recycled image view's pending load is cancelled and the view is faded
		// out and cleared so it can't keep the previous row's picture. The alpha check skips the fade
		// when the view is already hidden.
		if (!TextUtils.isEmpty(evento.imagem_url))
		{
			// Picasso's into replaces any earlier request for the same recycled ImageView. The
			// callback then raises the alpha, which the empty-URL branch may have dropped to 0.
			Picasso.get()
				.load(evento.imagem_url)
				.into(holder.image, new EventoImageCallback(holder));
		}
		else
		{
			Picasso.get().cancelRequest(holder.image);
			if (holder.image.getAlpha() > 0)
				Helpers.animateAlpha(holder.image, 0, 400);
			holder.image.setImageBitmap(null);
		}
	}

	public class EventoHolder extends RecyclerView.ViewHolder
	{
		public ImageView image;
		public TextView name;
		public TextView date;

		public EventoHolder(View itemView)
		{
			super(itemView);

			image = itemView.findViewById(R.id.imgEvento);
			name = itemView.findViewById(R.id.txtNomeEvento);
			date = itemView.findViewById(R.id.txtDataEvento);

			// The position is read when the click happens, so it stays right after rows move.
			itemView.setOnClickListener(view -> listener.onViewIndex(view, getAdapterPosition()));
		}
	}
}
