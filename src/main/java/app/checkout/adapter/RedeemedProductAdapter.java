/*
 * Shows redeemed products as read-only rows: a "quantity x name" line, the unit price with a
 * localized label, the complements joined by commas and a Picasso-loaded image. Rows have no
 * buttons or listeners, and binding writes nothing back to the products.
 */
package app.checkout.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import br.com.bravalin.nadapay.R;

import app.util.AppUtils;
import app.data.ComplementItem;
import app.data.WithdrawnProduct;

import java.util.ArrayList;

public class RedeemedProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<WithdrawnProduct> products;

    public class RedeemedViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView quantityView;
        public TextView priceView;
        public TextView complementView;

        public RedeemedViewHolder(@NonNull View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.imgProduto);
            quantityView = itemView.findViewById(R.id.txtQuantidadeProduto);
            priceView = itemView.findViewById(R.id.txtValorUnit);
            complementView = itemView.findViewById(R.id.txtComplemento);
        }
    }

    /**
     * Only the list reference is stored; a null list gives zero rows through getItemCount.
     */
    public RedeemedProductAdapter(ArrayList<WithdrawnProduct> products) {
        this.products = products;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_produto_resgatado, parent, false);

        return new RedeemedViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RedeemedViewHolder prodlHolder = (RedeemedViewHolder) holder;

        WithdrawnProduct product = products.get(position);

        // Example: quantidade 3 and nome_produto "Soda" show "3 x Soda".
        prodlHolder.quantityView.setText(String.format("%d x %s",
                product.quantidade,
                product.nome_produto));

        // The price shown is valor_unitario as is, not multiplied by quantidade.
        String price = AppUtils.formatCurrency(product.valor_unitario);
        // The label comes from the valor_unitario string resource, giving "<label>: <formatted
        // price>".
        prodlHolder.priceView.setText(String.format("%s: %s", prodlHolder.priceView.getContext().getString(R.string.valor_unitario), price));

        // complementView is emptied when lista_complemento is null.
        if (product.lista_complemento != null){
            StringBuilder text = new StringBuilder();

            // Joins text such as "1 x Ice, 2 x Lemon"; no comma follows the last item, and an
            // empty list leaves the view empty.
            for (int i = 0; i < product.lista_complemento.size(); i++) {
                ComplementItem complement = product.lista_complemento.get(i);
                text.append(String.format("%d x %s",complement.quantidade, complement.nome));

                if(i < product.lista_complemento.size() -1) {
                    text.append(", ");
                }
            }

            prodlHolder.complementView.setText(text.toString());
        } else {
            prodlHolder.complementView.setText("");
        }

        // An empty imagem_url picks the second branch, which clears the bitmap, fading it out
        // first only when alpha is above 0.
        if (!TextUtils.isEmpty(product.imagem_url)){
            Picasso.get().load(product.imagem_url)
                    .into(prodlHolder.image, new RedeemedImageCallback(prodlHolder));
        } else {
            // Cancels any load still running from this holder's previous product so it cannot fill
            // this row afterwards; a later successful load fades alpha back to 1 through
            // RedeemedImageCallback.
            Picasso.get().cancelRequest(prodlHolder.image);
            if (prodlHolder.image.getAlpha() > 0.0f){
                prodlHolder.image.animate().alpha(0.0f).setDuration(400L);
            }
            prodlHolder.image.setImageBitmap(null);
        }
    }

    @Override
    public int getItemCount() {
        if (products != null) {
            return products.size();
        }

        return 0;
    }
}
