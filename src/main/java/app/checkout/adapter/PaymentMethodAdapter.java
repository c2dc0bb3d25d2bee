/*
 * Shows each PaymentTransaction as a row with an icon, a description and a formatted amount, using
 * the adapter_detalhes_forma_pagamento layout. onCreateViewHolder builds a PaymentViewHolder that
 * looks up its three views once. onBindViewHolder chooses the text and icon by comparing the row's
 * forma_pagamento.pagamento_id with FormaPagamentoTipo values. The shared deliveryType picks
 * between two wordings for ITI and LOCAL rows, so it has to be non-null whenever such a row is
 * bound.
 */
package app.checkout.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.bravalin.nadapay.R;

import app.brand.CardBrandResources;
import app.data.CreditCardPayment;
import app.data.DeliveryType;
import app.data.FormaPagamento;
import app.data.PaymentTransaction;
import app.util.AppUtils;
import app.util.CardBrand;

import java.util.List;

public class PaymentMethodAdapter extends RecyclerView.Adapter {
    public List<PaymentTransaction> paymentMethods;
    public DeliveryType deliveryType;

    public PaymentMethodAdapter(List<PaymentTransaction> payments, DeliveryType deliveryType) {
        this.paymentMethods = payments;
        this.deliveryType = deliveryType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The adapter is declared raw, so the holder arrives as the base type; the cast holds
        // because onCreateViewHolder only creates PaymentViewHolder instances.
        PaymentViewHolder payHolder = (PaymentViewHolder) holder;
        PaymentTransaction detalhesPagamento = paymentMethods.get(position);

        Context context = payHolder.icon.getContext();
        // Only card, AME and voucher payments set an icon, so a reused row starts without one.
        payHolder.icon.setImageDrawable(null);
        // Any exception thrown in the branches or in currency formatting is caught and dropped, so
        // a row that fails keeps whatever text and icon were set before the failure.
        try {
            Drawable icon;
            String descriptionText;

            // The card branch needs both the CARTAO_CREDITO id and non-null card details; when the
            // details are null, the later id checks decide the row instead.
            if (detalhesPagamento.forma_pagamento.pagamento_id == FormaPagamento.FormaPagamentoTipo.CARTAO_CREDITO.getValue() &&
                    detalhesPagamento.detalhe_pagamento_cartao != null) {
                CreditCardPayment card = detalhesPagamento.detalhe_pagamento_cartao;
                // The brand code becomes one CardBrand, and CardBrandResources maps that single
                // value to both the drawable and the display name, so the icon and the name always
                // match.
                CardBrand brand = CardBrand.fromCode(card.codigo_bandeira);

                icon = context.getDrawable(CardBrandResources.iconOf(brand));
                String brandName = CardBrandResources.nameOf(brand);
                String lastDigits = card.ultimos_digitos;
                // For brand name N and last digits 1234, the second line reads "N •••• 1234 " with
                // a trailing space, below the credito string.
                descriptionText = String.format("%s\n%s •••• %s ", context.getString(R.string.credito), brandName, lastDigits);
                payHolder.infoText.setText(descriptionText);
                payHolder.icon.setImageDrawable(icon);
            } else if (detalhesPagamento.forma_pagamento.pagamento_id == FormaPagamento.FormaPagamentoTipo.AME.getValue()) {
                icon = context.getDrawable(R.drawable.icone_ame);
                payHolder.infoText.setText(detalhesPagamento.forma_pagamento.descricao);
                payHolder.icon.setImageDrawable(icon);
            } else if (detalhesPagamento.forma_pagamento.pagamento_id == FormaPagamento.FormaPagamentoTipo.GRATIS.getValue()) {
                // A GRATIS row gets the pedido_gratis text only when valor is exactly 0; for any
                // other amount this branch leaves infoText untouched.
                if (detalhesPagamento.valor == 0) {
                    payHolder.infoText.setText(context.getString(R.string.pedido_gratis));
                }
            } else if (detalhesPagamento.forma_pagamento.pagamento_id == FormaPagamento.FormaPagamentoTipo.ITI.getValue()) {
                // A codigo_tipo_entrega equal to the ENTREGA value selects the first string, and
                // any other code selects the second; the LOCAL branch below applies the same test.
                boolean isEntrega = deliveryType.codigo_tipo_entrega == DeliveryType.DeliveryMode.ENTREGA.getTipoEntregaValue();

                if (isEntrega)
                    payHolder.infoText.setText(context.getString(R.string.pago_na_entrega_com_iti));
                else
                    payHolder.infoText.setText(context.getString(R.string.pago_na_retirada_com_iti));
            } else if (detalhesPagamento.forma_pagamento.pagamento_id == FormaPagamento.FormaPagamentoTipo.LOCAL.getValue()) {
                boolean isEntrega = deliveryType.codigo_tipo_entrega == DeliveryType.DeliveryMode.ENTREGA.getTipoEntregaValue();

                if (isEntrega)
                    payHolder.infoText.setText(context.getString(R.string.pago_na_entrega_com_cartao));
                else
                    payHolder.infoText.setText(context.getString(R.string.pago_na_retirada_com_cartao));
            } else {
                // Every id not matched above shows its descricao text, and only VOUCHER also gets
                // an icon.
                if (detalhesPagamento.forma_pagamento.pagamento_id == FormaPagamento.FormaPagamentoTipo.VOUCHER.getValue()) {
                    icon = context.getDrawable(R.drawable.icon_voucher);
                    payHolder.icon.setImageDrawable(icon);
                }
                payHolder.infoText.setText(detalhesPagamento.forma_pagamento.descricao);
            }

            // The amount is set for every payment type after the branch chain, unless a branch
            // threw first.
            payHolder.valueText.setText(AppUtils.formatCurrency(detalhesPagamento.valor));
        } catch (Exception ignored) {
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_detalhes_forma_pagamento, viewGroup, false);
        return new PaymentViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be created before the payments are
        // available.
        return paymentMethods != null ? paymentMethods.size() : 0;
    }

    public class PaymentViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView infoText;
        public TextView valueText;

        public PaymentViewHolder(View v) {
            super(v);
            icon = v.findViewById(R.id.imgBrandCard);
            infoText = v.findViewById(R.id.txtPaymentInfo);
            valueText = v.findViewById(R.id.txtValor);
        }

    }
}
