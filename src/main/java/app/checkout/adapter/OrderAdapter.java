/*
 * Shows orders as cards, with a null entry in the list drawn as a placeholder row. Each card
 * builds its labelled lines with one TextBuilder, colours the status by the order situation, and
 * loads the event image with Picasso, which fades in through OrderImageCallback. Taps on the card
 * body go to itemClickListener with the adapter position.
 */
package app.checkout.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import br.com.bravalin.nadapay.R;

import app.data.DeliveryType.DeliveryMode;
import app.data.Order;
import app.data.OrderSituation.OrderSituationType;
import app.ui.callback.ViewIndexListener;
import app.ui.dialog.TextBuilder;
import app.util.AppUtils;
import common.Helpers;

import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Must be set before any card is tapped, because OrderViewHolder.onClick calls it without a
     * null check.
     */
    public ViewIndexListener itemClickListener;
    public List<Order> orders;

    /**
     * Off by default, so no card shows a pickup button until a caller sets it before binding.
     */
    public boolean pickupEnabled = false;

    public OrderAdapter(List<Order> orders) {
        this.orders = orders;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        Order order = orders.get(position);

        // Null entries are placeholder rows with nothing to bind.
        if (order != null) {

            OrderViewHolder holder = (OrderViewHolder) viewHolder;

            Context context = holder.deliveryInfoView.getContext();
            // One builder is reused for every line; each getText is followed by clear so the next
            // line starts empty.
            TextBuilder textBuilder = new TextBuilder(context);

            holder.eventNameView.setText(order.nome_evento);
            holder.storeNameView.setText(order.nome_ponto);

            textBuilder.appendBold(context.getString(R.string.pedido));
            textBuilder.appendPlain(" : ");
            textBuilder.appendPlain(String.valueOf(order.codigo_transacao));

            holder.orderNumberView.setText(textBuilder.getText());
            textBuilder.clear();

            textBuilder.appendBold(context.getString(R.string.data));
            textBuilder.appendPlain(" : ");
            textBuilder.appendPlain(String.valueOf(order.data_transacao));

            holder.purchaseDateView.setText(textBuilder.getText());
            textBuilder.clear();

            // The pickup button shows only when pickupEnabled is set and the delivery mode is
            // pickup. It is dimmed to 0.3 and disabled while payment is still processing; an order
            // without situation keeps it enabled.
            if (pickupEnabled && order.tipo_entrega.codigo_tipo_entrega == DeliveryMode.RETIRADA.getTipoEntregaValue()) {

                holder.pickupButton.setVisibility(View.VISIBLE);

                holder.pickupButton.setOnClickListener(new ViewClickDelegate(holder));

                if (order.situacao_pedido != null && order.situacao_pedido.codigo_situacao_pedido == OrderSituationType.PROCESSANDO_PAGAMENTO.getValue()) {
                    holder.pickupButton.setAlpha(0.3f);
                    holder.pickupButton.setEnabled(false);

                } else {
                    holder.pickupButton.setAlpha(1f);
                    holder.pickupButton.setEnabled(true);
                }

            } else {
                // Hiding also removes the click listener, so a recycled card keeps no pickup
                // handler from an earlier order.
                holder.pickupButton.setVisibility(View.GONE);
                holder.pickupButton.setOnClickListener(null);
            }

            holder.helpButton.setOnClickListener(new ViewClickDelegate(holder));

            // The holder itself handles taps on the card body and forwards them to
            // itemClickListener.
            holder.containerLayout.setOnClickListener(holder);

            textBuilder.appendBold(order.tipo_entrega.descricao);
            textBuilder.appendPlain(" : ");
            // The delivery line gives the description, then the time range: a minimum of 20 and a
            // maximum of 40 gives "20 - 40 min".
            textBuilder.appendPlain(String.format("%d - %d min", order.tipo_entrega.tempo_minimo, order.tipo_entrega.tempo_maximo));

            holder.deliveryInfoView.setText(textBuilder.getText());
            textBuilder.clear();

            textBuilder.appendBold(context.getString(R.string.situacao));
            textBuilder.appendPlain(" : ");

            // Holds first a colour resource id from the switch, then the resolved colour value.
            int color;

            // With no situation, the status shows the label alone.
            if (order.situacao_pedido != null) {
                // PRONTO and SAIU_PARA_ENTREGA share one colour; any situation not listed falls to
                // black.
                switch (OrderSituationType.getByValue(order.situacao_pedido.codigo_situacao_pedido)) {

                    case NOVO: {
                        color = R.color.blue;
                        break;
                    }

                    case PRONTO:
                    case SAIU_PARA_ENTREGA: {
                        color = R.color.colorPrimaryDark;
                        break;
                    }

                    case CANCELADO: {
                        color = R.color.red;
                        break;
                    }

                    case PROCESSANDO_PAGAMENTO: {
                        color = R.color.light_blue;
                        break;
                    }

                    default:
                        color = R.color.black;
                        break;
                }

                color = AppUtils.getColorCompat(context, color);

                textBuilder.appendColored(order.situacao_pedido.descricao_situacao_pedido, color, true);
            }

            holder.statusView.setText(textBuilder.getText());

            // With a URL, Picasso loads into the image view and the callback fades the image in.
            if (!TextUtils.isEmpty(order.imagem_url)) {

                Picasso.get().load(order.imagem_url).into(holder.eventImageView, new OrderImageCallback(holder));
            } else {

                // Without a URL, any pending load for this recycled view is cancelled so it cannot
                // fill the view later. The image fades out if visible, and then the bitmap is
                // cleared.
                Picasso.get().cancelRequest(holder.eventImageView);
                if (holder.eventImageView.getAlpha() > 0f)
                    Helpers.animateAlpha(holder.eventImageView, 0f, 400);

                holder.eventImageView.setImageBitmap(null);
            }
        }
    }

    @Override
    public int getItemCount() {
        return (orders != null) ? orders.size() : 0;
    }

    // empty entries are shown as placeholders
    @Override
    public int getItemViewType(int position) {
        // Type 1 is the placeholder layout and type 0 the order card; onCreateViewHolder uses the
        // same numbers.
        return (orders.get(position) == null) ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;

        // Type 0 inflates the order card; any other type, which getItemViewType only makes 1,
        // inflates the placeholder.
        if (viewType == 0) {

            view = Helpers.inflate(parent, R.layout.adapter_pedido, parent, false);

            return new OrderViewHolder(view);

        } else {
            view = Helpers.inflate(parent, R.layout.adpter_data_placeholder, parent, false);

            return new PlaceholderViewHolder(view);
        }
    }

    public class PlaceholderViewHolder extends RecyclerView.ViewHolder {

        public PlaceholderViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Looks up its views once in the constructor; onBindViewHolder then fills them and sets their
     * click handlers on every bind.
     */
    public class OrderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public OrderAdapter adapter = OrderAdapter.this;

        public TextView eventNameView, storeNameView, deliveryInfoView, statusView, orderNumberView, purchaseDateView;
        public ImageView eventImageView;
        public Button pickupButton;
        public Button helpButton;
        public LinearLayout containerLayout;

        public OrderViewHolder(View view) {
            super(view);
            eventImageView = (ImageView) view.findViewById(R.id.imgEvento);
            eventNameView = (TextView) view.findViewById(R.id.lblNomeEvento);
            storeNameView = (TextView) view.findViewById(R.id.txtNomePontoVenda);

            TextView productView = (TextView) view.findViewById(R.id.lblProdutos);

            containerLayout = (LinearLayout) view.findViewById(R.id.llContainer);
            LinearLayout buttonLayout = (LinearLayout) view.findViewById(R.id.llButton);

            pickupButton = (Button) view.findViewById(R.id.btnRetirar);

            helpButton = (Button) view.findViewById(R.id.btnAjuda);

            deliveryInfoView = (TextView) view.findViewById(R.id.txtDadosTipoEntrega);

            statusView = (TextView) view.findViewById(R.id.txtSituacaoPedido);

            orderNumberView = (TextView) view.findViewById(R.id.txtNumeroPedido);

            purchaseDateView = (TextView) view.findViewById(R.id.txtDataCompra);
        }

        /**
         * Reports the tap with the holder's current adapter position, so the index matches the
         * list after any inserts or removals.
         */
        @Override
        public void onClick(View view) {
            itemClickListener.onViewIndex(view, getAdapterPosition());
        }
    }
}
