/*
 * Shows a mixed list of category headers and stores, choosing one of two row layouts by each
 * ItemBase's TIPO_ITEM. A category row shows only its name. A store row shows its name, whether it
 * is open or closed, pickup and delivery times from lista_tipo_entrega, today's opening hours, and
 * an image loaded through Picasso that a PontoVendaImageCallback fades in. getItemViewType and
 * onBindViewHolder both switch on TIPO_ITEM, which keeps the holder and item casts consistent.
 * Only store rows report clicks to the listener.
 */
package app.ui.adapter.pdv;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.bravalin.nadapay.R;

import app.model.Category;
import app.model.ItemBase;
import app.model.Schedule;
import app.model.StoreItem;
import app.data.DeliveryType;
import app.ui.callback.ViewIndexListener;
import common.Helpers;
import android.text.TextUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PontoVendaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
	public List<ItemBase> items;
	public ViewIndexListener listener;

	public PontoVendaAdapter(List<ItemBase> items)
	{
		this.items = items;
	}
	@Override
	public int getItemCount()
	{
		return items != null ? items.size() : 0;
	}

	@Override
	public int getItemViewType( int position )
	{
		// Any type other than the category constant gets the store layout.
		return items.get(position).TIPO_ITEM == ItemBase.TIPO_CATEGORIA ? ItemBase.TIPO_CATEGORIA : ItemBase.TIPO_PONTO_VENDA;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
	{

		if ( viewType == ItemBase.TIPO_CATEGORIA )
		{
			View view = Helpers.inflate(viewGroup, R.layout.adapter_categoria, viewGroup, false);
			return new CategoriaHolder(view);
		}
		else
		{
			View view = Helpers.inflate(viewGroup, R.layout.adapter_ponto_venda, viewGroup, false);
			return new PontoVendaHolder(view);
		}
	}
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		ItemBase item = items.get(position);

		switch ( item.TIPO_ITEM )
		{
			case ItemBase.TIPO_CATEGORIA:

				CategoriaHolder categoriaHolder = (CategoriaHolder) holder;

				// The cast relies on every item typed as a category being a Category instance.
				Category category = (Category) item;

				categoriaHolder.categoryName.setText(category.nome_categoria);
				break;
			case ItemBase.TIPO_PONTO_VENDA:

				PontoVendaHolder pontoVendaHolder = (PontoVendaHolder) holder;

				StoreItem pv = (StoreItem) item;

				pontoVendaHolder.name.setText(pv.nome);
				// Both times and the day's hours are cleared first for two reasons. A recycled holder
				// can't show the previous store's times, and the checks after the loop can hide any
				// mode this store doesn't offer.
				pontoVendaHolder.deliveryTime.setText(null);
				pontoVendaHolder.pickupTime.setText(null);
				pontoVendaHolder.dayOfWeek.setText(null);
				pontoVendaHolder.hours.setText(null);

				// The context is needed only to resolve the weekday name further down.
				Context context = pontoVendaHolder.root.getContext();

				if (pv.ponto_aberto)
				{
					pontoVendaHolder.closedText.setVisibility(View.GONE);

					// When two entries share a mode, the later one overwrites the earlier text.
					for (DeliveryType deliveryType : pv.lista_tipo_entrega)
					{
						if(deliveryType.codigo_tipo_entrega == DeliveryType.DeliveryMode.RETIRADA.getTipoEntregaValue())
						{
							pontoVendaHolder.pickupTime.setVisibility(View.VISIBLE);
							// For example, tempo_minimo 10 and tempo_maximo 20 give "<descricao> :
							// 10 - 20 min".
							pontoVendaHolder.pickupTime.setText( String.format( "%s : %d - %d min", deliveryType.descricao, deliveryType.tempo_minimo, deliveryType.tempo_maximo ) );
						}
						else if(deliveryType.codigo_tipo_entrega == DeliveryType.DeliveryMode.ENTREGA.getTipoEntregaValue())
						{
							pontoVendaHolder.deliveryTime.setVisibility(View.VISIBLE);
							pontoVendaHolder.deliveryTime.setText( String.format( "%s : %d - %d min", deliveryType.descricao, deliveryType.tempo_minimo, deliveryType.tempo_maximo ) );
						}
					}

					if ( TextUtils.isEmpty( pontoVendaHolder.deliveryTime.getText().toString() ) )
						pontoVendaHolder.deliveryTime.setVisibility( View.GONE );

					if ( TextUtils.isEmpty( pontoVendaHolder.pickupTime.getText().toString() ) )
						pontoVendaHolder.pickupTime.setVisibility( View.GONE );

					// Only the first schedule flagged dia_atual is used. With none flagged, the
					// day and hours texts stay empty.
					Schedule schedule = null;
					for (Schedule is : pv.lista_horario_funcionamento)
					{
						if (is.dia_atual)
						{
							schedule = is;
							break;
						}
					}
					if (schedule != null)
					{
						// This local list hides the adapter's items field within this block.
						List<String> items = schedule.horarios_funcionamento;
						// Each range has "-" replaced by "às" with no spaces added. Ranges are
						// joined by newlines, so ["08:00-12:00","14:00-18:00"] becomes
						// "08:00às12:00" and "14:00às18:00" on two lines. The schedule must hold
						// at least one range.
						StringBuilder builder = new StringBuilder(items.get(0).replace("-", "às"));
						for (int j = 1; j < items.size(); j++)
						{
							String item2 = items.get(j).replace("-", "às");
							builder.append("\n");
							builder.append(item2);
						}
						String txthorarios = builder.toString();
						String diaSemana = Schedule.Weekday.getNameOfDay(schedule.dia_semana, context);

						// The day name comes from Schedule.Weekday for dia_semana, using the row's
						// context.
						pontoVendaHolder.dayOfWeek.setText(diaSemana + " : ");
						pontoVendaHolder.hours.setText(txthorarios);
					}
				}
				else
				{
					// A closed store shows only the closed label. Both times are hidden, and the
					// day and hours texts stay empty from the clearing above.
					pontoVendaHolder.closedText.setVisibility(View.VISIBLE);

					pontoVendaHolder.deliveryTime.setVisibility(View.GONE);
					pontoVendaHolder.pickupTime.setVisibility(View.GONE);
				}

				// A store without an image URL gets the same treatment as the times: its recycled
				// image's pending load is cancelled and the image is faded out and cleared.
				if ( !TextUtils.isEmpty( pv.imagem_url ) )
				{
					// As in the event gallery, into replaces any earlier load for this recycled
					// view, and the callback restores full alpha on success.
					Picasso.get()
						.load(pv.imagem_url)
						.into(pontoVendaHolder.image, new PontoVendaImageCallback(pontoVendaHolder));
				}
				else
				{
					Picasso.get().cancelRequest(pontoVendaHolder.image);
					if (pontoVendaHolder.image.getAlpha() > 0)
						Helpers.animateAlpha( pontoVendaHolder.image, 0, 400 );
					pontoVendaHolder.image.setImageBitmap(null);
				}
				break;
			default:
				break;
		}
	}

	public class CategoriaHolder extends RecyclerView.ViewHolder
	{
		public TextView categoryName;

		public CategoriaHolder(View itemView)
		{
			super(itemView);

			categoryName = itemView.findViewById(R.id.txtNomeCategoria);
		}
	}
	public class PontoVendaHolder extends RecyclerView.ViewHolder
	{
		public ImageView image;
		public TextView name;
		public TextView deliveryTime;
		public TextView pickupTime;
		public TextView closedText;
		public TextView dayOfWeek;
		public TextView hours;
		public LinearLayout root;

		public PontoVendaHolder(View itemView)
		{
			super(itemView);

			image = itemView.findViewById(R.id.imgPontoVenda);
			name = itemView.findViewById(R.id.txtNomePonto);
			deliveryTime = itemView.findViewById(R.id.txtTempoEntrega);
			pickupTime = itemView.findViewById(R.id.txtTempoRetirada);
			closedText = itemView.findViewById(R.id.txtFechado);
			dayOfWeek = itemView.findViewById(R.id.txtDiaSemana);
			hours = itemView.findViewById(R.id.txtHorariosFuncionamento);
			root = itemView.findViewById(R.id.rootLayout);

			// Only store rows get a click handler. The position is read at click time.
			itemView.setOnClickListener(view -> listener.onViewIndex(view, getAdapterPosition()));
		}
	}
}
