/*
 * Loads one order and tracks how many units of each of its products the user chose to withdraw.
 * start reads the single Perfil row and finds the order matching trans_id and pedidoId. It fills
 * the header views, loads the products with selection reset to zero, and binds them to the adapter
 * and dataSource.items; with no matching order it shows a message and closes. updateWithdrawButton
 * enables withdrawing only when some product has a positive selection. submitWithdrawal builds a
 * PedidoRetiradaRequest from the order, the profile and those products. trans_id and pedidoId must
 * be set before start runs.
 */
package br.com.bravalin.nadapay.olds.pedidos.retirada_pedido;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import br.com.bravalin.nadapay.R;
import br.com.bravalin.nadapay.data.entities.PedidoDao;

import app.ui.base.BasePresenter;
import app.data.Order;
import app.data.Perfil;
import app.data.WithdrawnProduct;
import app.remote.request.PedidoRetiradaRequest;
import app.checkout.adapter.WithdrawnProductAdapter;
import app.order.repository.OrderRepository;
import app.pedido.retirada.listeners.ItemListHolder;
import app.pedido.retirada.listeners.PedidoRetiradaClickListener;
import app.pedido.retirada.listeners.PedidoRetiradaItemListener;

import java.util.ArrayList;

import org.greenrobot.greendao.query.QueryBuilder;

public class PedidoRetiradaPresenter extends BasePresenter<PedidoRetiradaActivity> {

    public ItemListHolder dataSource;
    public WithdrawnProductAdapter productAdapter;
    public int trans_id;
    public Order order;
    public Perfil perfil;
    public long pedidoId;

    @Override
    public void start() {
        dataSource = new ItemListHolder();

        // limit 1 with unique yields the first profile row, or null when the table is empty.
        QueryBuilder<Perfil> perfilQ = dataSource.dataService.getPerfilDao().queryBuilder();
        perfilQ.limit(1);
        perfil = perfilQ.unique();

        QueryBuilder<Order> orderQ = dataSource.dataService.getPedidoDao().queryBuilder();
        // Both the transaction code and the order id must match for a row to be found.
        orderQ.where(PedidoDao.Properties.Codigo_transacao.eq(trans_id), PedidoDao.Properties.PedidoId.eq(pedidoId));
        orderQ.limit(1);
        order = orderQ.unique();

        if(order != null) {
            view.txtNomeEvento.setText(order.nome_evento);
            view.txtNomePontoVenda.setText(order.nome_ponto);
            // The order label is the pedido string followed by the transaction code, for example
            // "<pedido> 123".
            view.txtCodigoPedido.setText(String.format("%s %d", view.getString(R.string.pedido), order.codigo_transacao));

            try {
                // Any exception here, such as from a null image array, is ignored, so the rest of
                // the header still fills in.
                Bitmap btm = BitmapFactory.decodeByteArray(order.imagem_byte, 0, order.imagem_byte.length);
                view.imgEvento.setImageBitmap(btm);
            }catch (Exception e) {}
            view.txtDataRealizacaoPedido.setText(view.getString(R.string.data_da_compra) + order.data_transacao);

            order.lista_produtos = new OrderRepository().loadProductRemovals(order.codigo_transacao, order.pedidoId);
            // Every product starts with nothing selected, so updateWithdrawButton below starts the
            // button disabled.
            for (WithdrawnProduct iter : order.lista_produtos)
                iter.quantidade_selecionada = 0;

            productAdapter = new WithdrawnProductAdapter(order.lista_produtos, view);
            productAdapter.clickListener = new PedidoRetiradaItemListener(this);
            productAdapter.removeListener = new PedidoRetiradaClickListener(this);
            view.rvProdutoRetirada.setAdapter(productAdapter);
            view.rvProdutoRetirada.getAdapter().notifyDataSetChanged();

            // dataSource.items gets the same list object that was passed to the adapter, and the
            // button check and the request both read selections from it.
            dataSource.items = order.lista_produtos;
            updateWithdrawButton();
        } else {
            showMessageAndClose(view.getString(R.string.pedido_nao_localizado));
        }
    }

    public void submitWithdrawal() {

        // Uses order and perfil without null checks, so it depends on start having found both.
        PedidoRetiradaRequest request = new PedidoRetiradaRequest();
        request.codigo_evento = order.codigo_evento;
        request.codigo_cliente_data = order.codigo_cliente_data;
        request.fenlalin_id = perfil.getFenlalin_id();
        request.codigo_transacao = order.codigo_transacao;
        request.nome_evento = order.nome_evento;
        request.nome_ponto = order.nome_ponto;
        request.lista_produtoRetiradas = new ArrayList<>();
        for (WithdrawnProduct product : dataSource.items) {
            // Only products with a positive selection are added. Example: selections 0, 2 and 1
            // give two request items with quantities 2 and 1.
            if (product.quantidade_selecionada > 0) {
                PedidoRetiradaRequest.ProdutoRetirada item = new PedidoRetiradaRequest.ProdutoRetirada();
                item.codigo_categoria = product.codigo_categoria;
                item.codigo_produto = product.codigo_produto;
                item.nome_produto = product.nome_produto;
                // The request carries the chosen count, not the product's full quantidade.
                item.quantidade = product.quantidade_selecionada;

                request.lista_produtoRetiradas.add(item);
            }
        }

    }

    public final void updateWithdrawButton(){
        // Stops at the first product with a positive selection; if there is none, the button is
        // dimmed to 0.3 and disabled.
        for(WithdrawnProduct product : dataSource.items){
            if (product.quantidade_selecionada > 0) {
                view.btnRetirarPedido.setEnabled(true);
                view.btnRetirarPedido.setAlpha(1f);
                return;
            }

        }
        view.btnRetirarPedido.setAlpha(0.3f);
        view.btnRetirarPedido.setEnabled(false);
    }
}
