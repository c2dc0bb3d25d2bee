/*
 * Builds the pickup screen for one stored order. load uses pedidoId and codigoTransacao, which
 * must be set beforehand, to read the profile, the order, its products and each product's
 * complements from greenDAO, then fills the labels and product list. A worker thread then joins
 * the order into a delimited string, encrypts it with AES, Base64-encodes it and draws it as a
 * 512×512 QR bitmap, which is posted back to the UI thread. openMeusPedidos navigates to the
 * orders list and asks it to request orders.
 */
package app.orders.qrcode;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import androidx.fragment.app.Fragment;

import br.com.bravalin.nadapay.R;
import br.com.bravalin.nadapay.data.entities.PedidoDao;
import br.com.bravalin.nadapay.data.entities.ProdutoComplementoDao;
import br.com.bravalin.nadapay.data.entities.ProdutoRetiradaDao;
import br.com.bravalin.nadapay.fragments.pedidos.meus_pedidos.MeusPedidosFragment;
import br.com.bravalin.nadapay.fragments.pedidos.qr_code_pedido.PedidoQRCodeFragment;

import app.data.ComplementItem;
import app.data.Order;
import app.data.Perfil;
import app.data.WithdrawnProduct;
import app.ui.base.Presenter;
import app.util.QrCodeGenerator;
import app.ui.dialog.TextBuilder;

import com.google.zxing.WriterException;
import com.rodolfonavalon.shaperipplelibrary.model.Circle;

import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class PedidoQRCodePresenter extends Presenter<PedidoQRCodeFragment> {
    public PedidoQRCodeModelo modelo;
    public Perfil perfil;
    public Order pedido;
    /**
     * Together with codigoTransacao, this keys every query in load.
     */
    public Long pedidoId;
    public Long codigoTransacao;

    @Override
    public void load() {

        modelo = new PedidoQRCodeModelo();

        QueryBuilder<Perfil> perfilQueryBuilder = modelo.daoSession.getPerfilDao().queryBuilder();
        perfilQueryBuilder.limit(1);
        // The first stored profile, or null; it is dereferenced later for the name and
        // fenlalin_id.
        perfil = perfilQueryBuilder.unique();

        QueryBuilder<Order> pedidoQueryBuilder = modelo.daoSession.getPedidoDao().queryBuilder();
        pedidoQueryBuilder.where(PedidoDao.Properties.PedidoId.eq(pedidoId),
                new WhereCondition[]{PedidoDao.Properties.Codigo_transacao.eq(codigoTransacao)});
        pedidoQueryBuilder.limit(1);
        // Both conditions must match. The order must exist in the store, because order is
        // dereferenced without a check when the products are attached.
        Order order = pedidoQueryBuilder.unique();

        List<WithdrawnProduct> listProdutosRetirada;

        QueryBuilder<WithdrawnProduct> produtoRetiradaQueryBuilder = modelo.daoSession.getProdutoRetiradaDao().queryBuilder();
        produtoRetiradaQueryBuilder.where(ProdutoRetiradaDao.Properties.PedidoId.eq(pedidoId),
                new WhereCondition[]{ProdutoRetiradaDao.Properties.Codigo_transacao.eq(codigoTransacao)});
        listProdutosRetirada = produtoRetiradaQueryBuilder.list();
        if (listProdutosRetirada != null) {
            for (WithdrawnProduct produtoRetirada : listProdutosRetirada) {
                Long produtoRetiradaId = produtoRetirada.produtoRetiradaId;
                QueryBuilder<ComplementItem> complementoQueryBuilder = modelo.daoSession.getProdutoComplementoDao().queryBuilder();
                // Complements are matched to a product by ProdutoId against its produtoRetiradaId,
                // within the same order and transaction.
                complementoQueryBuilder.where(ProdutoComplementoDao.Properties.PedidoId.eq(pedidoId),
                        new WhereCondition[]{ProdutoComplementoDao.Properties.Codigo_transacao.eq(codigoTransacao),
                                ProdutoComplementoDao.Properties.ProdutoId.eq(produtoRetiradaId)});
                List<ComplementItem> listProdutosComplementos = complementoQueryBuilder.list();
                produtoRetirada.lista_complemento = listProdutosComplementos;
            }
        }
        order.lista_produtos = listProdutosRetirada;
        pedido = order;

        view.ripple.setRippleShape(new Circle());
        view.ripple.setEnableColorTransition(true);
        view.ripple.setRippleDuration(3600);
        view.ripple.setRippleCount(3);
        view.ripple.setRippleMaximumRadius(1800);
        view.ripple.setRippleColor(view.getResources().getColor(R.color.primaryGreen));
        view.ripple.setRippleFromColor(view.getResources().getColor(R.color.colorPrimaryDark));

        TextBuilder builder = new TextBuilder(view.getContext());

        CharSequence str = builder.buildStyled(host.getString(R.string.pedido), " : " + codigoTransacao);
        view.orderNumberText.setText(str);

        str = builder.buildStyled(host.getString(R.string.data), " : " + pedido.data_transacao);
        view.orderDateTimeText.setText(str);

        String nome = "";
        String sobrenome = "";

        // TextUtils.isEmpty treats null as empty, so a missing first name or surname prints as
        // nothing.
        if (TextUtils.isEmpty(perfil.getNome())) {
            nome = "";
        } else {
            nome = perfil.getNome();
        }
        if (TextUtils.isEmpty(perfil.getSobrenome())) {
            sobrenome = "";
        } else {
            sobrenome = perfil.getSobrenome();
        }

        str = builder.buildStyled(host.getString(R.string.nome), " : " + nome + " " + sobrenome);
        view.clientNameText.setText(str);

        str = builder.buildStyled(host.getString(R.string.situacao), " : " + pedido.situacao_pedido.descricao_situacao_pedido);
        view.orderStatusText.setText(str);

        // The pickup message is composed from plain text around the pickup point's name in bold.
        builder.clear();
        builder.appendPlain(view.getString(R.string.e_so_apresentar_qr_code_abaixo_no));
        builder.appendSpaces(1);
        builder.appendBold(pedido.nome_ponto);
        builder.appendSpaces(1);
        builder.appendPlain(view.getString(R.string.para_retirar_seu_pedido));

        view.messageText.setText(builder.consumeText(true));

        // Each product prints as "quantity x name", with its complements on new lines indented by
        // four spaces; %d requires quantidade to be an integer type, or String.format throws.
        for (WithdrawnProduct produto : pedido.lista_produtos) {
            builder.appendBold(String.format("%d x %s", produto.quantidade,
                    produto.nome_produto));
            if (produto.lista_complemento != null && produto.lista_complemento.size() > 0) {
                for (int i = 0; i < produto.lista_complemento.size(); i++) {
                    builder.appendNewLines(1);
                    builder.appendSpaces(4);
                    ComplementItem complemento = produto.lista_complemento.get(i);
                    builder.appendPlain(String.format("%d x %s", complemento.quantidade,
                            complemento.nome));
                }
            }
            builder.appendSpaces(4);
            builder.appendNewLines(1);
        }
        view.productsText.setText(builder.consumeText(true));

        view.progressBar.setVisibility(View.VISIBLE);
        view.qrCodeFrame.setVisibility(View.GONE);
        // The QR code carries the encrypted order data, built off the UI thread
        new Thread(() -> {
            // Products are joined as "categoria|produto|quantidade|codigo_transacao_produto",
            // separated by "#" with no trailing one; two products give "c1|p1|2|t1#c2|p2|1|t2".
            StringBuilder lista_produtos = new StringBuilder();
            for (int i = 0; i < pedido.lista_produtos.size(); ++i) {
                WithdrawnProduct produto = pedido.lista_produtos.get(i);
                lista_produtos.append(String.format("%s|%s|%s|%s", produto.codigo_categoria, produto.codigo_produto, produto.quantidade, produto.codigo_transacao_produto));
                if (i < pedido.lista_produtos.size() - 1)
                    lista_produtos.append("#");
            }

            // There are five ";"-separated fields: event code, client data code (empty when null),
            // transaction code, the product list and the profile's fenlalin_id.
            String referencia_externa = String.format("%s;%s;%s;%s;%s", pedido.codigo_evento, pedido.codigo_cliente_data != null ? pedido.codigo_cliente_data : "", pedido.codigo_transacao, lista_produtos.toString(), perfil.getFenlalin_id());

            String pass = null;
            String PASS_PHRASE = "AES_KEY_PLACEHOLDER_0000";
            try {
                // The UTF-8 bytes of the passphrase serve directly as the AES key, so their length
                // must be a valid AES key size, or init throws and pass stays null.
                byte[] salt = PASS_PHRASE.getBytes("UTF-8");
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");
                SecretKeySpec key = new SecretKeySpec(salt, "AES");

                cipher.init(Cipher.ENCRYPT_MODE, key);
                byte[] salled = referencia_externa.getBytes("UTF-8");
                byte[] encryptedData = cipher.doFinal(salled);
                // Base64.DEFAULT wraps lines and ends with a newline, and those characters become
                // part of the QR text.
                pass = Base64.encodeToString(encryptedData, Base64.DEFAULT);
            } catch (Exception e) {
                e.printStackTrace();
            }


            QrCodeGenerator qrCodeGenerator = new QrCodeGenerator();
            Bitmap bitmap = null;
            try {
                // The bitmap is drawn at 512×512 pixels; if encoding throws, bitmap stays null and
                // a null image is set.
                bitmap = qrCodeGenerator.generateQrBitmap(pass, 512, 512);
            } catch (WriterException exception) {
                exception.printStackTrace();
            }
            // An effectively final copy is needed so the UI-thread lambda can capture it.
            Bitmap finalBitmap = bitmap;
            // host outlives the fragment; a screen left meanwhile has dropped view (onDestroyView)
            host.runOnUiThread(() -> {
                if (view == null) {
                    return;
                }
                view.progressBar.setVisibility(View.GONE);
                view.qrCodeFrame.setVisibility(View.VISIBLE);
                view.qrCodeImage.setImageBitmap(finalBitmap);
            });
        }).start();
    }

    /**
     * Opens the orders list with request_pedidos set to true; unlike openPedidoFragment in the
     * list presenter, it does not record the tag in addedTags.
     */
    public void openMeusPedidos() {

        Bundle bundle = new Bundle();

        Fragment fragment = new MeusPedidosFragment();
        bundle.putBoolean("request_pedidos", true);
        fragment.setArguments(bundle);

        view.activity.presenter
                .showFragment(fragment, MeusPedidosFragment.getScreenTag());
    }

}
