/*
 * Runs the product-selection step of an order. start wires a ProductAdapter to the repository's
 * mixed list of category headers and products, then requests the catalog for the order's event,
 * point and client on a new thread. replaceProducts takes the fetched categories, rebuilds the
 * local greenDAO tables and the category tabs, and refills the repository lists in place.
 * refreshProducts and updateTotal read the stored pending products to restore quantities and
 * compute the total, posting their screen updates through runOnUiThread. goToDeliveryType picks
 * the next screen from the delivery options the store offers, and pedido must be assigned before
 * start runs.
 */
package br.com.bravalin.nadapay.activities.pedido.selecionar_produtos;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import br.com.bravalin.nadapay.App;
import br.com.bravalin.nadapay.R;
import br.com.bravalin.nadapay.activities.pedido.detalhe_produto.PedidoDetalheProdutoActivity;
import br.com.bravalin.nadapay.activities.pedido.imagem_full_produto.ImagemFullProdutoActivity;
import br.com.bravalin.nadapay.activities.pedido.local_entrega.PedidoLocalEntregaActivity;
import br.com.bravalin.nadapay.activities.pedido.tipo_entrega.PedidoTipoEntregaActivity;
import br.com.bravalin.nadapay.data.entities.ProdutoComplementoDao;
import br.com.bravalin.nadapay.data.entities.ProdutoPendenteDao;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;

import com.google.android.material.tabs.TabLayout;

import app.ui.base.BasePresenter;
import app.ui.base.ServiceHolder;
import app.ui.callback.MultiViewListener;
import app.pedido.produto.ProdutoCategoriasCallback;
import app.pedido.produto.ProdutoClickListener;
import app.pedido.produto.ProdutoPendenteRepository;
import app.pedido.produto.ProdutoScroller;
import app.pedido.produto.ProdutoSelectionListener;
import app.checkout.adapter.ProductAdapter;
import app.model.AppDisplayCategory;
import app.model.DisplayCategory;
import app.model.ItemBase;
import app.model.StoreItem;
import app.model.StorePoint;
import app.data.ComplementGroup;
import app.data.ComplementItem;
import app.data.PendingProduct;
import app.data.Product;
import app.catalog.CatalogRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class PedidoProdutoPresenter extends BasePresenter<PedidoProdutoActivity> implements MultiViewListener {

    /**
     * Created in start over produtosHolder.categorias; replaceProducts and refreshProducts call
     * notifyDataSetChanged on it after changing that list or the product quantities.
     */
    public ProductAdapter adapter;

    /**
     * Created anew in each start call; its categorias list interleaves category headers and
     * products, so adapter positions index straight into it.
     */
    public ProdutoPendenteRepository produtosHolder;

    /**
     * Store and order context; start, updateTotal and refreshProducts read its event and point
     * codes, so it must be set before start.
     */
    public StorePoint pedido;

    public int selectedTab = 0;
    public boolean autoScroll = true;

    /**
     * Only selection does anything: it finds the display category whose code equals the tab's tag
     * and smooth-scrolls the recycler to that category's header.
     */
    public TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Cleared on any tab selection, including a selection made in code.
            autoScroll = false;

            // a tag da Tab guarda o código da categoria de exibição
            for (DisplayCategory categoriaExibicao : produtosHolder.categoriasProduto) {
                // replaceProducts stores the category code as the tab tag, so this cast unboxes
                // it; a tab with no tag would throw here.
                if (((Integer) tab.getTag()).intValue() == categoriaExibicao.codigo_categoria_exibicao) {
                    // The index is taken in the mixed header-and-product list, so it is the
                    // header's adapter position; with category A holding 3 products followed by
                    // category B, B's header sits at position 4.
                    int pos = produtosHolder.categorias.indexOf(categoriaExibicao);
                    PedidoProdutoActivity activity = view;
                    RecyclerView.SmoothScroller scroller = new ProdutoScroller(activity, activity);
                    scroller.setTargetPosition(pos);
                    activity.itemsRecycler.getLayoutManager().startSmoothScroll(scroller);
                    // Stops at the first matching category, so with duplicate codes the earliest
                    // header wins.
                    break;
                }
            }
        }
    };

    /**
     * Static and given the presenter explicitly; it clears the product, pending-product and
     * complement-group tables, keeps complement rows tied to a transaction, then rebuilds tabs,
     * repository lists and database rows from the supplied categories.
     */
    public static void replaceProducts(final PedidoProdutoPresenter presenter, final List<AppDisplayCategory> categories, int codigoEvento, String codigoPonto) {
        ServiceHolder holder = presenter.produtosHolder;

        holder.dataService.getProdutoDao().deleteAll();
        // Removes every pending product for all events and points, so earlier selections are lost
        // on reload.
        holder.dataService.getProdutoPendenteDao().deleteAll();
        holder.dataService.getProdutoGrupoComplementoDao().deleteAll();
        // deleta somente os complementos que não vieram com transação
        // (que não representam um pedido realizado)
        QueryBuilder builder = holder.dataService.getProdutoComplementoDao().queryBuilder();
        WhereCondition semTransacao = ProdutoComplementoDao.Properties.Codigo_transacao.isNull();
        WhereCondition transacaoZerada = ProdutoComplementoDao.Properties.Codigo_transacao.eq(Integer.valueOf(0));
        // monta a condição "(Codigo_transacao IS NULL OR Codigo_transacao = 0)"
        // Both tests go in as a single condition, so the OR stays inside the parentheses.
        builder.whereOr(semTransacao, transacaoZerada);

        // Only complement rows whose transaction code is null or zero are deleted in one
        // transaction below.
        List produtosComplementos = builder.list();
        holder.dataService.getProdutoComplementoDao().deleteInTx(produtosComplementos);

        PedidoProdutoActivity activity = presenter.view;

        List<ItemBase> categoriesAndProducts = new ArrayList<>();
        List<DisplayCategory> categoryList = new ArrayList<>();
        List<Product> produtoList = new ArrayList<>();

        // Each category contributes its header followed by its products, in order, so the combined
        // list reads [Bebidas, p1, p2, Lanches, p3] for two categories.
        for (AppDisplayCategory category : categories) {
            DisplayCategory displayCategory = new DisplayCategory();
            displayCategory.nome_categoria_exibicao = category.nome_categoria_exibicao_aplicativo;
            displayCategory.codigo_categoria_exibicao = category.codigo_categoria_exibicao_aplicativo;
            categoryList.add(displayCategory);
            categoriesAndProducts.add(displayCategory);

            TabLayout.Tab tab = activity.categoryTabs.newTab();
            tab.setText(displayCategory.nome_categoria_exibicao);
            tab.setTag(displayCategory.codigo_categoria_exibicao); // tag

            // seleciona a Tab se ela for a primeira do tabLayout
            TabLayout tabLayout = activity.categoryTabs;
            boolean tabEmpty = tabLayout.getTabCount() == 0;
            // Only a tab added to an empty layout is marked selected, which makes the first
            // category the initial tab; tabs already present are not removed here.
            tabLayout.addTab(tab, tabEmpty);

            for (Product produto : category.lista_produtos) {
                produto.codigo_evento = codigoEvento;
                produto.codigo_ponto = codigoPonto;
                produto.codigo_categoria_exibicao = category.codigo_categoria_exibicao_aplicativo;

                // For service-type stores each product is capped at one unit.
                if(presenter.pedido.tipo_estabelecimento == StoreItem.StoreItemType.SERVICOS.getValue())
                    produto.quantidade_maxima = 1;
            }

            categoriesAndProducts.addAll(category.lista_produtos);
            produtoList.addAll(category.lista_produtos);
        }

        // The same repository as holder; its lists are cleared and refilled rather than replaced,
        // so the categorias list handed to the adapter in start stays the one being changed.
        final ProdutoPendenteRepository repository = presenter.produtosHolder;
        repository.categoriasProduto.clear();
        repository.categoriasProduto.addAll(categoryList);
        repository.categorias.clear();
        repository.categorias.addAll(categoriesAndProducts);
        repository.produtos.clear();
        repository.produtos.addAll(produtoList);

        // insere os produtos, grupos de complementos e complementos
        for (Product product : produtoList) {
            // The generated row id is stored back on the product before its groups are inserted,
            // because groups and complements record that id as their product reference.
            long id = holder.dataService.getProdutoDao().insert(product);
            product.setProdutoId(id);

            // Products without complement groups need no further rows.
            if (product.lista_grupo_complemento == null) {
                continue;
            }

            Long produtoId = product.getProdutoId();

            for (ComplementGroup complementGroup : product.lista_grupo_complemento) {
                // insere os complementos e grupo de complementos
                complementGroup.produtoId = produtoId;
                // Each group is inserted before its items so the items can carry the group's
                // generated id along with the product id.
                long idgrupoComplemento = holder.dataService.getProdutoGrupoComplementoDao().insert(complementGroup);
                complementGroup.setProdutoGrupoComplementoId(idgrupoComplemento);

                Long produtoGrupoComplementoId = complementGroup.getProdutoGrupoComplementoId();

                for (ComplementItem complementItem : complementGroup.lista_complemento) {
                    complementItem.setProdutoGrupoComplementoId(produtoGrupoComplementoId);
                    complementItem.produtoId = produtoId;
                    long idcomplemento = holder.dataService.getProdutoComplementoDao().insert(complementItem);
                    complementItem.setProdutoComplementoId(idcomplemento);
                }
            }
        }

        // Redraws the list and recomputes the total against the freshly cleared pending table.
        presenter.adapter.notifyDataSetChanged();
        presenter.updateTotal();
    }

    @Override
    public void start() {
        this.produtosHolder = new ProdutoPendenteRepository();

        // The adapter receives the repository's list that replaceProducts later refills.
        adapter = new ProductAdapter(produtosHolder.categorias, view);
        adapter.addListener = new ProdutoSelectionListener(this);
        adapter.removeListener = new ProdutoClickListener(this);
        // Product taps come back to onViewsSelected, which detaches and reattaches this navigator
        // around each launch.
        adapter.navigator = this::onViewsSelected;
        PedidoProdutoActivity activity = view;
        activity.itemsRecycler.setAdapter(adapter);
        activity.itemsRecycler.getAdapter().notifyDataSetChanged();

        // Thread única para buscar e armazenar os produtos
        Thread thread = new Thread(() -> {
            int codigoEvento = pedido.codigo_evento;
            String codigoPonto = pedido.codigo_ponto;
            Integer codigoCliente = pedido.codigo_cliente;

            view.showLoadingBar();

            CatalogRequest catalogRequest = new CatalogRequest();
            catalogRequest.codigo_evento = codigoEvento;
            catalogRequest.codigo_ponto = codigoPonto;
            catalogRequest.codigo_cliente_data = codigoCliente;

            App.instance.getApiService().listaProdutos(catalogRequest).enqueue(new ProdutoCategoriasCallback(this, codigoEvento, codigoPonto));
        });

        thread.start();

        // A closed store still loads its catalog; only the title changes.
        if(!this.pedido.ponto_aberto) {
            String msg = "Estabelecimento fechado";
            view.showTitle(msg);
        }
    }

    /**
     * Returns true when any product with a quantity above zero is alcoholic; with nothing selected
     * it returns false.
     */
    public final boolean hasAlcoholicProduct() {
        ArrayList<Product> selectedProducts = new ArrayList<>();
        for (Product product : produtosHolder.produtos)
            if (product.quantidade > 0)
                selectedProducts.add(product);

        for (Product product : selectedProducts)
            if (product.alcoolico)
                return true;

        return false;
    }

    public final void goToDeliveryType() {
        // With both delivery and pickup the user chooses on PedidoTipoEntregaActivity (request 2);
        // pickup alone sets the selected type and goes straight to checkout with code 5; delivery
        // alone opens the location screen (request 1) with the event code; with neither only a
        // message is shown.
        if (pedido.entrega != null && pedido.retirada != null) {
            Intent intent = new Intent(view, PedidoTipoEntregaActivity.class);
            intent.putExtra("pedido_badeiro", pedido);
            view.startActivityForResult(intent, 2);

        } else if (pedido.retirada != null) {
            pedido.tipo_entrega_selecionado = pedido.retirada.codigo_tipo_entrega;

            view.startFinalizaCompra(pedido, 5);

        } else if (pedido.entrega != null) {
            Intent intent = new Intent(view, PedidoLocalEntregaActivity.class);
            intent.putExtra("codigo_evento", pedido.codigo_evento);
            view.startActivityForResult(intent, 1);

        } else {
            view.showMessage("O Estabelecimento não possui um tipo de entrega disponível!", view.getString(R.string.atencao));
        }
    }

    /**
     * Resets every product quantity to zero and then restores quantities from pending rows of the
     * current event and point with quantity above zero, so the list mirrors what is stored.
     */
    public void refreshProducts() {
        PedidoProdutoActivity produtoActivity = view;
        produtoActivity.runOnUiThread(()-> produtoActivity.setLoadingVisibility(View.VISIBLE));

        for (Product product : produtosHolder.produtos)
            product.quantidade = 0;

        ProdutoPendenteRepository holder = produtosHolder;

        int codigoEvento = pedido.codigo_evento;
        String codigoPonto = pedido.codigo_ponto;

        List<PendingProduct> produtosPendentes;

        QueryBuilder builder = holder.dataService.getProdutoPendenteDao().queryBuilder();
        // The extra conditions are combined with the first by AND: event code matches, quantity
        // above zero, point code matches.
        builder.where(ProdutoPendenteDao.Properties.Codigo_evento.eq(Integer.valueOf(codigoEvento)),
                new WhereCondition[]{ProdutoPendenteDao.Properties.Quantidade.gt(0),
                        ProdutoPendenteDao.Properties.Codigo_ponto.eq(codigoPonto)});
        produtosPendentes = builder.list();

        if(produtosPendentes == null || produtosPendentes.size() == 0) {
            // When nothing matches, every pending row is deleted, including rows for other events
            // or points.
            holder.dataService.getProdutoPendenteDao().deleteAll();

        } else {
            for (PendingProduct produtoPendente : produtosPendentes) {
                for (Product produto : holder.produtos) {
                    // A product matches when category, event and product codes are all equal; the
                    // first match takes the stored quantity and later duplicates are left at zero.
                    if (produtoPendente.codigo_categoria == produto.codigo_categoria
                            && produtoPendente.codigo_evento == produto.codigo_evento
                            && produtoPendente.codigo_produto == produto.codigo_produto) {

                        produto.quantidade = produtoPendente.quantidade;
                        break;
                    }
                }
            }
        }

        view.runOnUiThread(()-> adapter.notifyDataSetChanged());
        // Recomputed after quantities are restored, so the total and the continue button follow
        // the stored rows.
        updateTotal();

        PedidoProdutoActivity activity = view;
        activity.runOnUiThread(()-> activity.setLoadingVisibility(View.GONE));
    }

    /**
     * Sums the pending rows for the current event and point, each as (unit value plus its
     * complements) times its quantity, and pushes the total and the enabled state of the continue
     * button to the screen.
     */
    public final void updateTotal() {
        ServiceHolder holder = produtosHolder;
        int codigoEvento = pedido.codigo_evento;
        String codigoPonto = pedido.codigo_ponto;

        QueryBuilder builder = holder.dataService.getProdutoPendenteDao().queryBuilder();
        builder.where(ProdutoPendenteDao.Properties.Codigo_evento.eq(Integer.valueOf(codigoEvento)),
                new WhereCondition[]{ProdutoPendenteDao.Properties.Codigo_ponto.eq(codigoPonto)});
        List<PendingProduct> produtosPendentes = builder.list();

        // carrega os complementos de cada produto pendente
        for (PendingProduct produtoPendente : produtosPendentes) {
            Long produtoPendenteId = produtoPendente.getProdutoPendenteId();
            QueryBuilder complementoBuilder = holder.dataService.getProdutoComplementoDao().queryBuilder();
            // Complements are looked up by ProdutoId equal to the pending product's own id.
            complementoBuilder.where(ProdutoComplementoDao.Properties.ProdutoId.eq(produtoPendenteId), new WhereCondition[0]);
            produtoPendente.lista_complemento = complementoBuilder.list();
        }

        double total = 0.0;
        for (PendingProduct produtoPendente : produtosPendentes) {
            double valor = produtoPendente.valor;
            List<ComplementItem> complementos = produtoPendente.lista_complemento;
            double valorComplementos;
            if (complementos != null) {
                float somaComplementos = 0.0F;
                for (ComplementItem complemento : complementos) {
                    int quantidade = complemento.quantidade;
                    // Complements with zero or negative quantity add nothing; the complement sum
                    // is kept in float before being widened.
                    if (quantidade > 0) {
                        somaComplementos += quantidade * complemento.valor_unitario;
                    }
                }
                valorComplementos = somaComplementos;
            } else {
                valorComplementos = 0.0;
            }
            // Example: value 10, two complements of 1.5 each (3.0), quantity 2 gives (10 + 3) × 2
            // = 26.
            total += (valor + valorComplementos) * produtoPendente.quantidade;
        }

        // Any pending row for this event and point enables payment, whatever its quantity.
        final boolean validToPay = produtosPendentes.size() > 0;

        // exibir o total das compras
        PedidoProdutoActivity activity = view;
        activity.runOnUiThread(()-> activity.setFinalizarEnabled(validToPay));
        PedidoProdutoActivity alphaActivity = view;
        alphaActivity.runOnUiThread(()-> {
            // A disabled button is shown at 0.3 opacity, an enabled one fully opaque.
            if(validToPay) alphaActivity.setFinalizarAlpha(1.0F);
            else alphaActivity.setFinalizarAlpha(0.3F);
        });
        PedidoProdutoActivity totalActivity = view;
        final double totalValue = total;
        totalActivity.runOnUiThread(()-> totalActivity.setTotalValue(totalValue));
    }

    @Override
    public void onViewsSelected(final View targetView, final int position, final Pair<View, String>... sharedElements) {
        // The navigator is cleared while the launch runs and restored at the end; both happen on
        // this call, so it is back in place when the method returns.
        adapter.navigator = null;

        List<ItemBase> products = produtosHolder.categorias;
        // The position must point at a product; a category header at that position fails this
        // cast.
        Product product = (Product) products.get(position);
        product.codigo_evento = pedido.codigo_evento;

        if (product.lista_grupo_complemento != null) {
            Intent intent = new Intent(view, PedidoDetalheProdutoActivity.class);
            intent.putExtra("produto_id", product.getProdutoId());
            view.startActivityForResult(intent, 3, ActivityOptionsCompat.makeSceneTransitionAnimation(view, sharedElements).toBundle());

        } else {
            Intent intent = new Intent(view, ImagemFullProdutoActivity.class);
            intent.putExtra("produto_id", product.getProdutoId());
            view.startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(view, sharedElements).toBundle());
        }

        adapter.navigator = this;
    }

    @Override
    public void finishIfIdle() {
        // Marks the result as OK before the base class decides whether to finish.
        view.setResult(Activity.RESULT_OK);
        super.finishIfIdle();
    }

    public void onContinueClick() {
        // Continuing always goes through the delivery-type routing.
        goToDeliveryType();
    }
}
