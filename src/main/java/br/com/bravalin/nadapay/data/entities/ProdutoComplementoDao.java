/*
 * Maps ComplementItem objects to the SQLite table PRODUTO_COMPLEMENTO through greenDAO's
 * AbstractDao, with a Long key in _id. The schema in createTable, the Property ordinals, the
 * 1-based bind indices in both bindValues overloads and the cursor offsets in the readers all
 * share one column order. The four Long references and codigo_transacao are nullable, while
 * codigo, quantidade and the two float amounts are primitives stored in NOT NULL columns. An
 * insert leaves the key NULL when it is absent so that SQLite generates it, and
 * updateKeyAfterInsert writes it back into the entity.
 */
package br.com.bravalin.nadapay.data.entities;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.data.DaoSession;
import app.data.ComplementItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "PRODUTO_COMPLEMENTO".
*/
public class ProdutoComplementoDao extends AbstractDao<ComplementItem, Long> {

    public static final String TABLENAME = "PRODUTO_COMPLEMENTO";

    /**
     * Properties of entity ComplementItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The only property marked as primary key. It maps to _id at ordinal 0, which readKey
         * reads back.
         */
        public final static Property ProdutoComplementoId = new Property(0, Long.class, "produtoComplementoId", true, "_id");
        public final static Property ProdutoGrupoComplementoId = new Property(1, Long.class, "produtoGrupoComplementoId", false, "PRODUTO_GRUPO_COMPLEMENTO_ID");
        public final static Property ProdutoId = new Property(2, Long.class, "produtoId", false, "PRODUTO_ID");
        public final static Property PedidoId = new Property(3, Long.class, "pedidoId", false, "PEDIDO_ID");
        public final static Property Codigo_transacao = new Property(4, Long.class, "codigo_transacao", false, "CODIGO_TRANSACAO");
        /**
         * int-typed like quantidade, so neither can be null, and both map to INTEGER NOT NULL
         * columns.
         */
        public final static Property Codigo = new Property(5, int.class, "codigo", false, "CODIGO");
        public final static Property Quantidade = new Property(6, int.class, "quantidade", false, "QUANTIDADE");
        public final static Property Nome = new Property(7, String.class, "nome", false, "NOME");
        public final static Property Descricao = new Property(8, String.class, "descricao", false, "DESCRICAO");
        /**
         * float amounts stored in REAL NOT NULL columns. They are written with bindDouble and read
         * back with getFloat.
         */
        public final static Property Valor_unitario = new Property(9, float.class, "valor_unitario", false, "VALOR_UNITARIO");
        public final static Property Valor_total = new Property(10, float.class, "valor_total", false, "VALOR_TOTAL");
    }


    public ProdutoComplementoDao(DaoConfig config) {
        super(config);
    }
    
    public ProdutoComplementoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // For example, ifNotExists true gives CREATE TABLE IF NOT EXISTS "PRODUTO_COMPLEMENTO"
        // (...), which does nothing when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order must match the Property ordinals and the positional bind indices and cursor
        // offsets used below.
        db.execSQL("CREATE TABLE " + constraint + "\"PRODUTO_COMPLEMENTO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: produtoComplementoId
                "\"PRODUTO_GRUPO_COMPLEMENTO_ID\" INTEGER," + // 1: produtoGrupoComplementoId
                "\"PRODUTO_ID\" INTEGER," + // 2: produtoId
                "\"PEDIDO_ID\" INTEGER," + // 3: pedidoId
                "\"CODIGO_TRANSACAO\" INTEGER," + // 4: codigo_transacao
                "\"CODIGO\" INTEGER NOT NULL ," + // 5: codigo
                "\"QUANTIDADE\" INTEGER NOT NULL ," + // 6: quantidade
                "\"NOME\" TEXT," + // 7: nome
                "\"DESCRICAO\" TEXT," + // 8: descricao
                "\"VALOR_UNITARIO\" REAL NOT NULL ," + // 9: valor_unitario
                "\"VALOR_TOTAL\" REAL NOT NULL );"); // 10: valor_total
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Produces DROP TABLE IF EXISTS when ifExists is true, so a missing table is not an error
        // in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRODUTO_COMPLEMENTO\"";
        db.execSQL(sql);
    }

    /**
     * Must bind the same values at the same indices as the SQLiteStatement overload below.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, ComplementItem entity) {
        // Resets all eleven parameters, so skipped null fields end up NULL rather than holding a
        // previous entity's values.
        stmt.clearBindings();
 
        // A null key stays unbound, so SQLite assigns one on insert.
        Long produtoComplementoId = entity.getProdutoComplementoId();
        if (produtoComplementoId != null) {
            stmt.bindLong(1, produtoComplementoId);
        }
 
        Long produtoGrupoComplementoId = entity.getProdutoGrupoComplementoId();
        if (produtoGrupoComplementoId != null) {
            stmt.bindLong(2, produtoGrupoComplementoId);
        }
 
        Long produtoId = entity.getProdutoId();
        if (produtoId != null) {
            stmt.bindLong(3, produtoId);
        }
 
        Long pedidoId = entity.getPedidoId();
        if (pedidoId != null) {
            stmt.bindLong(4, pedidoId);
        }
 
        Long codigo_transacao = entity.getCodigo_transacao();
        if (codigo_transacao != null) {
            stmt.bindLong(5, codigo_transacao);
        }
        // Primitive ints bound with no null check. Ordinals 5 and 6 go to indices 6 and 7.
        stmt.bindLong(6, entity.getCodigo());
        stmt.bindLong(7, entity.getQuantidade());
 
        String nome = entity.getNome();
        if (nome != null) {
            stmt.bindString(8, nome);
        }
 
        String descricao = entity.getDescricao();
        if (descricao != null) {
            stmt.bindString(9, descricao);
        }
        // The float is widened to double, and the widening is exact. So 12.75f is stored as 12.75,
        // and getFloat later returns 12.75f again.
        stmt.bindDouble(10, entity.getValor_unitario());
        stmt.bindDouble(11, entity.getValor_total());
    }

    /**
     * Same binding for a raw Android SQLiteStatement, so column changes must be made in both
     * overloads.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, ComplementItem entity) {
        stmt.clearBindings();
 
        Long produtoComplementoId = entity.getProdutoComplementoId();
        if (produtoComplementoId != null) {
            stmt.bindLong(1, produtoComplementoId);
        }
 
        Long produtoGrupoComplementoId = entity.getProdutoGrupoComplementoId();
        if (produtoGrupoComplementoId != null) {
            stmt.bindLong(2, produtoGrupoComplementoId);
        }
 
        Long produtoId = entity.getProdutoId();
        if (produtoId != null) {
            stmt.bindLong(3, produtoId);
        }
 
        Long pedidoId = entity.getPedidoId();
        if (pedidoId != null) {
            stmt.bindLong(4, pedidoId);
        }
 
        Long codigo_transacao = entity.getCodigo_transacao();
        if (codigo_transacao != null) {
            stmt.bindLong(5, codigo_transacao);
        }
        stmt.bindLong(6, entity.getCodigo());
        stmt.bindLong(7, entity.getQuantidade());
 
        String nome = entity.getNome();
        if (nome != null) {
            stmt.bindString(8, nome);
        }
 
        String descricao = entity.getDescricao();
        if (descricao != null) {
            stmt.bindString(9, descricao);
        }
        stmt.bindDouble(10, entity.getValor_unitario());
        stmt.bindDouble(11, entity.getValor_total());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Key column at offset + 0. A NULL there returns null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ComplementItem readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order, and each is read at offset plus ordinal, so
        // with offset 0 valor_total comes from column 10. The five Long columns and two text
        // columns go through isNull, while the primitives are read directly, relying on their NOT
        // NULL constraints.
        ComplementItem entity = new ComplementItem(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // produtoComplementoId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // produtoGrupoComplementoId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // produtoId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // pedidoId
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // codigo_transacao
            cursor.getInt(offset + 5), // codigo
            cursor.getInt(offset + 6), // quantidade
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // nome
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // descricao
            cursor.getFloat(offset + 9), // valor_unitario
            cursor.getFloat(offset + 10) // valor_total
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ComplementItem entity, int offset) {
        // In-place variant of readEntity, with identical offsets and null handling, so keep the
        // two in step.
        entity.setProdutoComplementoId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProdutoGrupoComplementoId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setProdutoId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setPedidoId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setCodigo_transacao(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setCodigo(cursor.getInt(offset + 5));
        entity.setQuantidade(cursor.getInt(offset + 6));
        entity.setNome(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDescricao(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setValor_unitario(cursor.getFloat(offset + 9));
        entity.setValor_total(cursor.getFloat(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(ComplementItem entity, long rowId) {
        // Copies the row id SQLite generated into the entity, so it is keyed after the insert.
        entity.setProdutoComplementoId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ComplementItem entity) {
        // Null-safe: a null entity yields null.
        if(entity != null) {
            return entity.getProdutoComplementoId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ComplementItem entity) {
        // Requires a non-null entity. It returns true once an id is present.
        return entity.getProdutoComplementoId() != null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        // Tells AbstractDao that entities of this type may be updated through this DAO.
        return true;
    }
    
}
