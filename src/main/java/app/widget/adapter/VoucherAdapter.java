/*
 * Shows a list of vouchers, each with labelled lines for code, balance, event, optional
 * establishment and validity date. onBindViewHolder builds each line with a TextBuilder from a
 * localized label and a " : value" suffix, then sets it on the recycled row's TextViews. The
 * establishment row is shown or hidden per voucher. Any exception while binding is swallowed, so
 * the rest of that row keeps whatever it showed before.
 */
package app.widget.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.bravalin.nadapay.R;

import app.model.Voucher;
import app.ui.dialog.TextBuilder;
import app.util.AppUtils;

import common.Helpers;

import java.util.List;

public class VoucherAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public class VoucherViewHolder extends RecyclerView.ViewHolder {

        /**
         * Field references are looked up once per created row and then reused on every rebind.
         */
        public TextView codeText;
        public TextView balanceText;
        public TextView eventText;
        public TextView establishmentText;
        public TextView validityText;

        public VoucherViewHolder(View view) {
            super(view);

            codeText = (TextView) view.findViewById(R.id.txtCodigoVoucher);
            balanceText = (TextView) view.findViewById(R.id.txtSaldoDisponivel);
            eventText = (TextView) view.findViewById(R.id.txtEvento);
            establishmentText = (TextView) view.findViewById(R.id.txtEstabelecimento);
            validityText = (TextView) view.findViewById(R.id.txtDataValidade);
        }
    }

    public List<Voucher> vouchers;

    public VoucherAdapter(List<Voucher> vouchers) {
        this.vouchers = vouchers;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, though binding would still need a non-null list.
        return vouchers != null ? vouchers.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        VoucherViewHolder holder = (VoucherViewHolder) viewHolder;

        Voucher voucher = vouchers.get(position);
        Context context = holder.codeText.getContext();
        // A new builder is made for each bind, using the context of the row's views.
        TextBuilder builder = new TextBuilder(context);

        try {
            // Each line is a label plus a value part. For example, a code "AB12" gives the value
            // part " : AB12".
            CharSequence codeSequence = builder.buildStyled(
                    context.getString(R.string.voucher),
                    String.format(" : %s", voucher.codigo_voucher)
            );

            holder.codeText.setText(codeSequence);

            CharSequence balanceSequence = builder.buildStyled(
                    context.getString(R.string.saldo),
                    String.format(" : %s", AppUtils.formatCurrency(voucher.valor_disponivel))
            );

            holder.balanceText.setText(balanceSequence);

            CharSequence eventSequence = builder.buildStyled(
                    context.getString(R.string.evento),
                    String.format(" : %s", voucher.evento)
            );

            holder.eventText.setText(eventSequence);

            // The establishment row is filled and shown only when this check on estabelecimento is
            // false, and is otherwise hidden with GONE (a recycled row may come hidden).
            if (!TextUtils.isEmpty(voucher.estabelecimento)) {
                CharSequence establishmentSequence = builder.buildStyled(
                        context.getString(R.string.estabelecimento),
                        String.format(" : %s", voucher.estabelecimento)
                );

                holder.establishmentText.setText(establishmentSequence);
                holder.establishmentText.setVisibility(View.VISIBLE);
            } else {
                holder.establishmentText.setVisibility(View.GONE);
            }

            // With %s, a null validade is written as the text "null".
            CharSequence validitySequence = builder.buildStyled(
                    context.getString(R.string.validade),
                    String.format(" : %s", voucher.validade)
            );

            holder.validityText.setText(validitySequence);
        } catch (Exception e) {
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses this one layout, and viewType is not read.
        View view = Helpers.inflate(parent, R.layout.adapter_meu_vouncher, parent, false);

        return new VoucherViewHolder(view);
    }

}
