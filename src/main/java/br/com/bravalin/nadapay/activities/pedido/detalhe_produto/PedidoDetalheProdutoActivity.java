/*
 * Shows one product's detail screen and turns the user's choices into saved pending records. The
 * presenter fills the views and holds the pending product and the complement lookup. This activity
 * wires the views and passes the product id from the launching intent to the presenter. On
 * confirmation it writes the pending product and its chosen complements through the presenter's
 * data service, then returns RESULT_OK with the same product id.
 */
package br.com.bravalin.nadapay.activities.pedido.detalhe_produto;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.bravalin.nadapay.R;
import br.com.bravalin.nadapay.activities.pedido.imagem_full_produto.ImagemFullProdutoActivity;
import br.com.bravalin.nadapay.helper.ui.CustomCounter;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.DividerItemDecoration;

import app.ui.base.NavBarActivity;
import app.ui.base.ServiceHolder;
import app.data.ComplementItem;
import app.data.ComplementGroup;
import app.data.PendingProduct;

public class PedidoDetalheProdutoActivity extends NavBarActivity<PedidoDetalheProdutoPresenter> {

    public ImageView imgProduto;
    public TextView txtNomeProduto;
    public TextView txtDescricaoProduto;
    public TextView txtValorUnitario;
    public Button btnConfirmar;
    public CustomCounter ctmCounter;
    public RecyclerView rvComplementos;

    @Override
    public void initViews() {
        super.initViews();

        showTitle("Detalhe");
        applyTheme(0);
        // finishAfterTransition lets the shared-element transition play back on the way out
        // instead of closing at once.
        backButton.setOnClickListener(v -> ActivityCompat.finishAfterTransition(this));

        // With a root given, inflate attaches the layout to contentScroll and returns
        // contentScroll itself, so the lookups below search inside it.
        View contentView = getLayoutInflater().inflate(R.layout.activity_pedido_produto_detalhe, contentScroll);
        imgProduto = contentView.findViewById(R.id.imgProduto);
        txtNomeProduto = contentView.findViewById(R.id.txtNomeProduto);
        txtDescricaoProduto = contentView.findViewById(R.id.txtDescricaoProduto);
        txtValorUnitario = contentView.findViewById(R.id.txtValorUnitario);
        btnConfirmar = contentView.findViewById(R.id.btnConfirmar);
        ctmCounter = contentView.findViewById(R.id.ctmCounter);
        rvComplementos = contentView.findViewById(R.id.rvComplementos);
        // Abre a imagem em tela cheia com transição compartilhada de imagem, nome e descrição
        imgProduto.setOnClickListener(v -> {
            PedidoDetalheProdutoActivity activity = presenter.view;
            Long id = presenter.produtoId;
            // Each view is paired with its own transition name, so the full-image screen must use
            // the same names for the shared-element animation to match them.
            Pair<View, String>[] sharedElements = new Pair[3];
            sharedElements[0] = new Pair<>(activity.imgProduto, activity.imgProduto.getTransitionName());
            sharedElements[1] = new Pair<>(activity.txtNomeProduto, activity.txtNomeProduto.getTransitionName());
            sharedElements[2] = new Pair<>(activity.txtDescricaoProduto, activity.txtDescricaoProduto.getTransitionName());
            Intent intent = new Intent(activity, ImagemFullProdutoActivity.class);
            intent.putExtra("produto_id", id);
            activity.startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(activity, sharedElements).toBundle());
        });
        // A missing extra yields 0. The presenter's start() looks the product up by this id, so it
        // has to be set before start runs.
        Long produtoId = getIntent().getLongExtra("produto_id", 0L);
        presenter.produtoId = produtoId;

        // Grava o produto pendente e os complementos escolhidos, e devolve o resultado
        btnConfirmar.setOnClickListener(v -> {
            // The pending product is inserted first because its generated id is written into each
            // complement row below. Only complements with a quantity above zero are saved, and
            // each saved row starts with no transaction code.
            ServiceHolder holder = presenter.complementoHolder;
            PendingProduct produto = presenter.produto;
            produto.setProdutoPendenteId(holder.dataService.getProdutoPendenteDao().insert(produto));
            Long produtoPendenteId = produto.getProdutoPendenteId();
            for (ComplementGroup grupo : produto.lista_grupo_complemento) {
                for (ComplementItem complemento : grupo.lista_complemento) {
                    if (complemento.quantidade > 0) {
                        complemento.produtoId = produtoPendenteId;
                        complemento.codigo_transacao = null;
                        complemento.setProdutoComplementoId(holder.dataService.getProdutoComplementoDao().insert(complemento));
                    }
                }
            }
            presenter.produto.lista_grupo_complemento = null;
            Activity activity = presenter.view;
            Intent intent = new Intent();
            // The result carries the catalog product id from presenter.produtoId, not the new
            // pending-product id.
            intent.putExtra("produto_id", presenter.produtoId);
            activity.setResult(Activity.RESULT_OK, intent);
            ActivityCompat.finishAfterTransition(activity);
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Fixed size tells RecyclerView that item changes don't alter its own dimensions, so it
        // can skip a full relayout on updates.
        rvComplementos.setHasFixedSize(true);
        rvComplementos.setLayoutManager(layoutManager);
        rvComplementos.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        iconView.setVisibility(View.INVISIBLE);
    }

    /**
     * Assets come from the superclass's getResources(), so whatever Resources it returns also
     * decides which AssetManager is used.
     */
    @Override
    public AssetManager getAssets() {
        return super.getResources().getAssets();
    }
}
