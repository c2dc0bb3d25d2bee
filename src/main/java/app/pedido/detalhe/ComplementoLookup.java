/*
 * Builds detached copies of a product's complement groups, each with its items attached, for use
 * in the UI. Each stored group becomes a new ComplementGroup tagged GRUPO_COMPLEMENTO. Its items
 * are queried separately and copied into ComplementItem objects tagged COMPLEMENTO. The source
 * rows are never modified.
 */
package app.pedido.detalhe;

import br.com.bravalin.nadapay.data.entities.ProdutoComplementoDao;
import br.com.bravalin.nadapay.data.entities.ProdutoGrupoComplementoDao;

import app.data.ComplementGroup;
import app.data.ComplementItem;
import app.model.Complement;
import app.ui.base.ServiceHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class ComplementoLookup extends ServiceHolder {

    public List<Complement> complementos = new ArrayList<>();

    public List<ComplementGroup> grupos = new ArrayList<>();

    /**
     * Returns one copied group per stored group of produtoId, in query order. A product with no
     * groups yields an empty list.
     */
    public final List<ComplementGroup> buscarGruposComplemento(Long produtoId) {
        QueryBuilder<ComplementGroup> builder = dataService.getProdutoGrupoComplementoDao().queryBuilder();
        WhereCondition condition = ProdutoGrupoComplementoDao.Properties.ProdutoId.eq(produtoId);
        // The empty array fills the varargs of extra conditions, so the product id is the only
        // filter on groups.
        builder.where(condition, new WhereCondition[0]);
        List<ComplementGroup> complementoList = builder.list();

        if (complementoList == null) return null;

        List<ComplementGroup> resultList = new ArrayList<>();
        for (ComplementGroup group : complementoList) {
            ComplementGroup complementGroup = new ComplementGroup(null, null, group.codigo, group.nome,
                    group.quantidade_minima, group.quantidade_maxima, group.permite_repeticao);
            complementGroup.tipoComplemento = Complement.ComplementType.GRUPO_COMPLEMENTO;
            // The stored group's id is read from the query result rather than from the copy, whose
            // leading constructor arguments are null.
            Long idGrupo = group.getProdutoGrupoComplementoId();
            QueryBuilder<ComplementItem> complQueryBuilder = dataService.getProdutoComplementoDao().queryBuilder();
            WhereCondition cond = ProdutoComplementoDao.Properties.ProdutoGrupoComplementoId.eq(idGrupo);
            // Items must match this group and this product and have a null Codigo_transacao. Items
            // carrying a transaction code are left out.
            complQueryBuilder.where(cond, ProdutoComplementoDao.Properties.ProdutoId.eq(produtoId),
                    ProdutoComplementoDao.Properties.Codigo_transacao.isNull());
            List<ComplementItem> complementosItens = complQueryBuilder.list();

            // The raw List lets ComplementItem copies declared as Complement be added and then
            // assigned to lista_complemento.
            List complList;

            if (complementosItens != null) {
                complList = new ArrayList<>();
                for (ComplementItem compl : complementosItens) {
                    Complement item = new ComplementItem(null,
                            null,
                            null,
                            null,
                            null,
                            compl.codigo,
                            compl.quantidade,
                            compl.nome,
                            compl.descricao,
                            compl.valor_unitario,
                            compl.valor_total);

                    item.tipoComplemento = Complement.ComplementType.COMPLEMENTO;
                    complList.add(item);
                }
            } else {
                // A null item result leaves the group's lista_complemento null rather than empty.
                complList = null;
            }
            complementGroup.lista_complemento = complList;
            resultList.add(complementGroup);
        }
        return resultList;
    }

    public ComplementoLookup() {
        // list allocated and discarded; has no effect
        new ArrayList<>();
    }
}
