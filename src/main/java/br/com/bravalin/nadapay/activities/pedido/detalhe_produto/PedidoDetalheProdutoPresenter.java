/*
 * Loads one catalog product by id, copies it into a pending product, and drives the detail
 * screen's views, counter and complement list from it. start() builds a flat list in which each
 * complement group is followed by its items. That list and the group list are shared through
 * complementoHolder with the confirm button and with scrollToNextGroup. updateTotal recomputes the
 * price and the confirm button's state, and the counter listeners call it on every change. The
 * adapter gets listener objects built with this presenter.
 */
package br.com.bravalin.nadapay.activities.pedido.detalhe_produto;

import br.com.bravalin.nadapay.R;
import br.com.bravalin.nadapay.data.entities.ProdutoDao;
import br.com.bravalin.nadapay.helper.ui.CustomCounter;

import app.ui.base.BasePresenter;
import app.pedido.detalhe.ComplementoLookup;
import app.pedido.detalhe.PedidoItemChangeListener;
import app.pedido.detalhe.PedidoItemClickListener;
import app.pedido.detalhe.PedidoRefreshListener;
import app.pedido.detalhe.PedidoSmoothScroller;
import app.model.Complement;
import app.data.ComplementGroup;
import app.data.ComplementItem;
import app.data.PendingProduct;
import app.data.Product;
import app.checkout.adapter.ComplementAdapter;
import app.util.AppUtils;

import android.text.TextUtils;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class PedidoDetalheProdutoPresenter extends BasePresenter<PedidoDetalheProdutoActivity> {

    public Long produtoId;
    public PendingProduct produto;
    public ComplementoLookup complementoHolder;
    public ComplementAdapter adapter;

    @Override
    public void start() {
        ComplementoLookup lookup = new ComplementoLookup();
        complementoHolder = lookup;

        // The query filters by produtoId and takes at most one row, so unique() yields the product
        // or null. A null result ends in the close message at the end of start().
        QueryBuilder queryBuilder = lookup.dataService.getProdutoDao().queryBuilder();
        WhereCondition condicao = ProdutoDao.Properties.ProdutoId.eq(produtoId);
        queryBuilder.where(condicao, new WhereCondition[0]);
        queryBuilder.limit(1);
        Product p = (Product) queryBuilder.unique();
        if (p != null) {
            p.lista_grupo_complemento = lookup.buscarGruposComplemento(p.getProdutoId());
        }

        // Copia os dados do produto para um produto pendente
        if (p != null) {
            produto = new PendingProduct();
            produto.codigo_produto = p.codigo_produto;
            produto.codigo_evento = p.codigo_evento;
            produto.codigo_categoria = p.codigo_categoria;
            produto.codigo_cardapio = p.codigo_cardapio;
            produto.thumbnail_byte = p.thumbnail_byte;
            produto.quantidade = p.quantidade;
            produto.valor = p.valor;
            produto.descricao = p.descricao;
            produto.codigo_ponto = p.codigo_ponto;
            produto.nome_produto = p.nome_produto;
            produto.thumbnail_url = p.thumbnail_url;
            produto.alcoolico = p.alcoolico;
            produto.quantidade_maxima = p.quantidade_maxima;
            produto.lista_grupo_complemento = lookup.buscarGruposComplemento(p.getProdutoId());
        } else {
            produto = null;
        }

        if (produto != null) {

            if (!TextUtils.isEmpty(produto.thumbnail_url)) {
                RequestCreator imageRequest = Picasso.get().load(produto.thumbnail_url);
                imageRequest.placeholder(R.drawable.image_default);
                imageRequest.into(view.imgProduto, null);
            } else {
                view.imgProduto.setImageBitmap(null);
            }

            view.txtNomeProduto.setText(produto.nome_produto);
            view.txtDescricaoProduto.setText(produto.descricao);
            view.txtValorUnitario.setText(AppUtils.formatCurrency(produto.valor));

            // The counter starts at 1 within 1..quantidade_maxima. The updateTotal call here still
            // sees the quantity copied from the catalog product; the total is recomputed with 1 at
            // the end of start().
            view.ctmCounter.setValueCounter(1);
            view.ctmCounter.setMinCount(1);
            view.ctmCounter.setMaxCount(produto.quantidade_maxima);
            updateTotal();
            view.ctmCounter.setBtnRemoveEnable(false);

            // The remove button is enabled once the count passes 1 and disabled again when it
            // returns to 1, matching the counter's minimum.
            CustomCounter.CounterListener addListener = (v, value, quantidade) -> {
                produto.quantidade = quantidade;
                updateTotal();
                if (quantidade > 1 && !view.ctmCounter.getBtnRemove().isEnabled()) {
                    view.ctmCounter.setBtnRemoveEnable(true);
                }
            };

            CustomCounter.CounterListener removeListener = (v, value, quantidade) -> {
                if (quantidade == 1) {
                    view.ctmCounter.setBtnRemoveEnable(false);
                }
                produto.quantidade = quantidade;
                updateTotal();
            };

            view.ctmCounter.setAddListerner(addListener);
            view.ctmCounter.setRemoveListerner(removeListener);

            if (produto.lista_grupo_complemento != null) {
                List<ComplementGroup> subList = produto.lista_grupo_complemento;
                List<Complement> itens = new ArrayList<>();

                ComplementAdapter adapter;

                List<ComplementItem> finalList = new ArrayList<>();

                // Each group is added before its items, so positions in itens mix group headers
                // and items. Every item gets a reference to its group, so scrollToNextGroup can
                // find the group from the item alone.
                for (ComplementGroup grupo : subList) {
                    itens.add(grupo);
                    for (ComplementItem cpl : grupo.lista_complemento) {cpl.grupoComplemento = grupo; } //pre-popula para ficar disponivel o grupo

                    finalList.addAll(grupo.lista_complemento);

                    itens.addAll(grupo.lista_complemento);
                }

                complementoHolder.complementos = itens;
                complementoHolder.grupos = subList;

                // The listeners are assigned after setAdapter, and notifyDataSetChanged then
                // redraws the rows with them in place.
                this.adapter = adapter = new ComplementAdapter( itens, view );
                view.rvComplementos.setAdapter( adapter );
                adapter.addListener = new PedidoItemChangeListener(this);
                adapter.removeListener = new PedidoRefreshListener(this);
                adapter.selectionListener = new PedidoItemClickListener(this);
                adapter.notifyDataSetChanged();
            }

            // Brings the quantity in line with the counter's starting value of 1.
            produto.quantidade = 1;
            updateTotal();
        } else {
            showMessageAndClose("Falha ao carregar detalhes do produto");
        }
    }

    /**
     * Total is (base price + quantity × unit price of each item) × product quantity, computed in
     * float. Example: valor 10 with one item of quantity 2 at 1.5 gives (10 + 3) × 2 = 26 for a
     * product quantity of 2. Items in a group whose quantidade_selecionada is 0 are skipped, even
     * if their own quantity is above 0.
     */
    public final void updateTotal() {
        float preco_base = (float) produto.valor;
        float adicionais = (float) 0.00;
        if (produto.lista_grupo_complemento != null) {
            final List<ComplementGroup> subList = produto.lista_grupo_complemento;

            for (ComplementGroup grupo : subList) {
                if (grupo.quantidade_selecionada > 0) {
                    for (ComplementItem cpl : grupo.lista_complemento) {
                        if (cpl.quantidade > 0) {
                            adicionais += (cpl.quantidade * cpl.valor_unitario);
                        }
                    }
                }
            }
        }
        preco_base += adicionais;
        preco_base *= produto.quantidade;

        // Confirm stays enabled only when every group has reached its quantidade_minima; with no
        // group list it stays enabled. A disabled button is drawn at 30% opacity.
        boolean enabled = true;

        if (produto.lista_grupo_complemento != null) {
            for (ComplementGroup grupo : produto.lista_grupo_complemento) {
                if (grupo.quantidade_selecionada < grupo.quantidade_minima) {
                    enabled = false;
                    break;
                }
            }
        }

        view.btnConfirmar.setEnabled(enabled);
        view.btnConfirmar.setAlpha(enabled ? 1 : 0.3f);

        String valorFormatado = AppUtils.formatCurrency(preco_base);
        view.btnConfirmar.setText( view.getString( R.string.adicionar ) + " " + valorFormatado);
    }

    /**
     * currentPosition must point to an item row, not a group header, because the entry is cast to
     * ComplementItem. The list scrolls to the next group's header only when the item's group has
     * exactly reached quantidade_maxima and it isn't the last group. Example: group A at 0, its
     * items at 1 and 2, group B at 3; a full A reached from position 2 scrolls to 3.
     */
    public final void scrollToNextGroup(int currentPosition) {
        ComplementItem currentComplemento = (ComplementItem) complementoHolder.complementos.get(currentPosition);
        ComplementGroup group = currentComplemento.grupoComplemento;

        if (group.quantidade_selecionada == group.quantidade_maxima &&
                complementoHolder.grupos.indexOf(group) < complementoHolder.grupos.size() - 1) {

            int nextGroupIndex = complementoHolder.grupos.indexOf(group) + 1;
            ComplementGroup nextGroup = complementoHolder.grupos.get(nextGroupIndex);
            int nextGroupPosition = complementoHolder.complementos.indexOf(nextGroup);

            PedidoSmoothScroller smoothScroller = new PedidoSmoothScroller(view, view);
            smoothScroller.setTargetPosition(nextGroupPosition);
            view.rvComplementos.getLayoutManager().startSmoothScroll(smoothScroller);
        }
    }
}
