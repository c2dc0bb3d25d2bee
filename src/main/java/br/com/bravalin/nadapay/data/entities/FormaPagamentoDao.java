/*
 * Maps FormaPagamento rows in FORMA_PAGAMENTO for greenDAO: an autoincrement _id, a nullable
 * PEDIDO_ID, three required integer columns (CODIGO_TRANSACAO, PAGAMENTO_TRANSACAO_ID,
 * PAGAMENTO_ID), and a nullable DESCRICAO text. bindValues fills statement parameters 1 to 6 from
 * the entity, readKey and readEntity read cursor columns offset+0 to offset+5, and
 * updateKeyAfterInsert copies the new id back. Positions in Properties, createTable, the bind
 * calls and the reads must match one another.
 */
package br.com.bravalin.nadapay.data.entities;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.data.DaoSession;
import app.data.FormaPagamento;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "FORMA_PAGAMENTO".
*/
public class FormaPagamentoDao extends AbstractDao<FormaPagamento, Long> {

    public static final String TABLENAME = "FORMA_PAGAMENTO";

    /**
    * Properties of entity FormaPagamento.<br/>
    * Can be used for referencing column names.
    */
    public static class Properties {
        public final static Property FormaPagamentoId = new Property(0, Long.class, "formaPagamentoId", true, "_id");
        /**
         * The boxed Long lets an entity have no PEDIDO_ID, matching the nullable column.
         */
        public final static Property PedidoId = new Property(1, Long.class, "pedidoId", false, "PEDIDO_ID");
        /**
         * The long and int primitives here and in the next two properties match the three NOT NULL
         * columns, so they always have a value to bind.
         */
        public final static Property Codigo_transacao = new Property(2, long.class, "codigo_transacao", false, "CODIGO_TRANSACAO");
        public final static Property Pagamento_transacao_id = new Property(3, long.class, "pagamento_transacao_id", false, "PAGAMENTO_TRANSACAO_ID");
        public final static Property Pagamento_id = new Property(4, int.class, "pagamento_id", false, "PAGAMENTO_ID");
        public final static Property Descricao = new Property(5, String.class, "descricao", false, "DESCRICAO");
    };


    public FormaPagamentoDao(DaoConfig config) {
        super(config);
    }
    
    public FormaPagamentoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // An insert must supply the three NOT NULL columns, which the bind methods do
        // unconditionally.
        db.execSQL("CREATE TABLE " + constraint + "\"FORMA_PAGAMENTO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: formaPagamentoId
                "\"PEDIDO_ID\" INTEGER," + // 1: pedidoId
                "\"CODIGO_TRANSACAO\" INTEGER NOT NULL ," + // 2: codigo_transacao
                "\"PAGAMENTO_TRANSACAO_ID\" INTEGER NOT NULL ," + // 3: pagamento_transacao_id
                "\"PAGAMENTO_ID\" INTEGER NOT NULL ," + // 4: pagamento_id
                "\"DESCRICAO\" TEXT);"); // 5: descricao
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FORMA_PAGAMENTO\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, FormaPagamento entity) {
        // Clearing first keeps a skipped nullable field at NULL instead of the previous entity's
        // value.
        stmt.clearBindings();
 
        Long formaPagamentoId = entity.getFormaPagamentoId();
        if (formaPagamentoId != null) {
            stmt.bindLong(1, formaPagamentoId);
        }
 
        Long pedidoId = entity.getPedidoId();
        if (pedidoId != null) {
            // A null pedidoId leaves parameter 2 NULL.
            stmt.bindLong(2, pedidoId);
        }
        // Parameters 3 to 5 are bound unconditionally from primitives; pagamento_id, an int, is
        // widened to long.
        stmt.bindLong(3, entity.getCodigo_transacao());
        stmt.bindLong(4, entity.getPagamento_transacao_id());
        stmt.bindLong(5, entity.getPagamento_id());
 
        String descricao = entity.getDescricao();
        if (descricao != null) {
            stmt.bindString(6, descricao);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for SQLiteStatement; both must be kept identical.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, FormaPagamento entity) {
        stmt.clearBindings();
 
        Long formaPagamentoId = entity.getFormaPagamentoId();
        if (formaPagamentoId != null) {
            stmt.bindLong(1, formaPagamentoId);
        }
 
        Long pedidoId = entity.getPedidoId();
        if (pedidoId != null) {
            stmt.bindLong(2, pedidoId);
        }
        stmt.bindLong(3, entity.getCodigo_transacao());
        stmt.bindLong(4, entity.getPagamento_transacao_id());
        stmt.bindLong(5, entity.getPagamento_id());
 
        String descricao = entity.getDescricao();
        if (descricao != null) {
            stmt.bindString(6, descricao);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the first column of this entity in the row; at offset 0 the key is column 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public FormaPagamento readEntity(Cursor cursor, int offset) {
        // Arguments follow column order. Columns offset+2 to offset+4 are read without isNull
        // tests because they are NOT NULL and map to primitives. The id, PEDIDO_ID and description
        // keep NULL cells as null.
        FormaPagamento entity = new FormaPagamento(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // formaPagamentoId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // pedidoId
            cursor.getLong(offset + 2), // codigo_transacao
            cursor.getLong(offset + 3), // pagamento_transacao_id
            cursor.getInt(offset + 4), // pagamento_id
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // descricao
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FormaPagamento entity, int offset) {
        // Overwrites every field of an existing entity in the same column order as the constructor
        // call above.
        entity.setFormaPagamentoId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPedidoId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setCodigo_transacao(cursor.getLong(offset + 2));
        entity.setPagamento_transacao_id(cursor.getLong(offset + 3));
        entity.setPagamento_id(cursor.getInt(offset + 4));
        entity.setDescricao(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    @Override
    public final Long updateKeyAfterInsert(FormaPagamento entity, long rowId) {
        // Writes the SQLite-assigned row id into the entity; for example, the first insert into an
        // empty table gets 1.
        entity.setFormaPagamentoId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(FormaPagamento entity) {
        if(entity != null) {
            return entity.getFormaPagamentoId();
        } else {
            return null;
        }
    }
    
    @Override
    public boolean hasKey(FormaPagamento entity) {
        // Expects a non-null entity, unlike getKey, which returns null when given one.
        return entity.getFormaPagamentoId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
