/*
 * Loads one event and point's pending products, with their complements, from the local database
 * when it is built, and opens the private preferences. Later calls clear pending products,
 * complements and delivery locations, or compare and save the fenlalin id in preferences. The data
 * access objects come from dataService, inherited from ServiceHolder.
 */
package app.pedido.finaliza.callbacks;

import android.content.Context;
import android.content.SharedPreferences;

import br.com.bravalin.nadapay.data.entities.ProdutoComplementoDao;
import br.com.bravalin.nadapay.data.entities.ProdutoPendenteDao;

import app.data.ComplementItem;
import app.data.PendingProduct;
import app.ui.base.ServiceHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Papel: centraliza o acesso aos dados locais do pedido, preferências e limpeza depois do processamento.
 */
public class PedidoLocalStore extends ServiceHolder {

    /**
     * The initial empty list is replaced in the constructor by the query result.
     */
    public List<PendingProduct> pendingItems = new ArrayList<>();
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;

    public PedidoLocalStore(int codigo_evento, String codigo_ponto, Context context) {
        QueryBuilder<PendingProduct> qb = dataService.getProdutoPendenteDao().queryBuilder();
        // The conditions are combined with AND. For example, event 5 and point "A" keep only
        // products of that event and point with quantity above zero.
        qb.where(ProdutoPendenteDao.Properties.Codigo_evento.eq(codigo_evento), ProdutoPendenteDao.Properties.Quantidade.gt(0), ProdutoPendenteDao.Properties.Codigo_ponto.eq(codigo_ponto));
        pendingItems = qb.list();

        for (PendingProduct pdel : pendingItems) {
            Long produtoPendenteId = pdel.getProdutoPendenteId();
            QueryBuilder<ComplementItem> pcpqb = dataService.getProdutoComplementoDao().queryBuilder();
            // Only complements of this product that have no transaction code and a quantity above
            // zero are loaded.
            pcpqb.where(ProdutoComplementoDao.Properties.ProdutoId.eq(produtoPendenteId), ProdutoComplementoDao.Properties.Codigo_transacao.isNull(), ProdutoComplementoDao.Properties.Quantidade.gt(0));
            // Ascending id order gives each product's complement list a stable order.
            pcpqb.orderAsc(ProdutoComplementoDao.Properties.ProdutoComplementoId);
            List<ComplementItem> listag = pcpqb.list();
            // desvincula os grupos carregados antes de anexar os complementos ao produto
            for (ComplementItem pcdel : listag) {
                pcdel.grupoComplemento = null;
            }
            pdel.lista_complemento = listag;
            // Only the flat complement list is attached; the group list is set to null.
            pdel.lista_grupo_complemento = null;
        }

        // The private "UserPrefs" file holds the fenlalin_id read by isFenlalinChanged.
        prefs = context.getSharedPreferences("UserPrefs", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
    }

    /**
     * Deletes every pending product and every complement row. It then queries complements with a
     * null transaction code and deletes those in one transaction.
     */
    public void clearPendingProducts() {
        dataService.getProdutoPendenteDao().deleteAll();
        dataService.getProdutoComplementoDao().deleteAll();

        QueryBuilder<ComplementItem> pcpqb = dataService.getProdutoComplementoDao().queryBuilder();

        pcpqb.where(ProdutoComplementoDao.Properties.Codigo_transacao.isNull());

        final List<ComplementItem> pcList = pcpqb.list();
        dataService.getProdutoComplementoDao().deleteInTx(pcList);
    }

    /**
     * A stored 0, which is also the default when the key is absent, counts as changed, so the
     * first check returns true. With 12 stored, a new id of 12 gives false and 15 gives true.
     */
    public boolean isFenlalinChanged(int newFenlalinId) {
        int oldFenlalinId = prefs.getInt("fenlalin_id", 0);
        if (oldFenlalinId == 0) return true;
        return newFenlalinId != oldFenlalinId;
    }

    public void saveFenlalinId(int fenlalinId) {
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        prefsEditor.putInt("fenlalin_id", fenlalinId).apply();
    }

    public void clearLocalEntrega() {
        // Deletes every stored delivery location row, whatever the event or point.
        dataService.getLocalEntregaDao().deleteAll();
    }
}
