/*
 * Maps OrderSituation objects to the SITUACAO_PEDIDO table for greenDAO. createTable and dropTable
 * manage the schema, bindValues writes the five fields to statement parameters 1 to 5, and the
 * readEntity methods and readKey read them from five consecutive cursor columns starting at an
 * offset. Each row pairs an optional pedidoId and a codigo_transacao with a numeric
 * codigo_situacao_pedido and an optional text description. The Properties ordinals, the column
 * order, the bind indexes and the offsets must be changed together.
 */
package br.com.bravalin.nadapay.data.entities;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.data.DaoSession;
import app.data.OrderSituation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Keyed by the Long _id; a null key lets SQLite assign one on insert.
 */
public class SituacaoPedidoDao extends AbstractDao<OrderSituation, Long> {

    public static final String TABLENAME = "SITUACAO_PEDIDO";

    /**
     * Properties of entity OrderSituation, mapping its fields to table columns.
     */
    public static class Properties {
        public final static Property SituacaoPedidoId = new Property(0, Long.class, "situacaoPedidoId", true, "_id");
        /**
         * A nullable Long, so PEDIDO_ID allows NULL and is left unbound when the value is null.
         */
        public final static Property PedidoId = new Property(1, Long.class, "pedidoId", false, "PEDIDO_ID");
        public final static Property Codigo_transacao = new Property(2, long.class, "codigo_transacao", false, "CODIGO_TRANSACAO");
        public final static Property Codigo_situacao_pedido = new Property(3, int.class, "codigo_situacao_pedido", false, "CODIGO_SITUACAO_PEDIDO");
        public final static Property Descricao_situacao_pedido = new Property(4, String.class, "descricao_situacao_pedido", false, "DESCRICAO_SITUACAO_PEDIDO");
    }


    public SituacaoPedidoDao(DaoConfig config) {
        super(config);
    }

    public SituacaoPedidoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, SQLite raises an error if the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only the two columns backed by primitives are NOT NULL; the id, PEDIDO_ID and the
        // description accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"SITUACAO_PEDIDO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + //0: situacaoPedidoId
                "\"PEDIDO_ID\" INTEGER," + //1: pedidoId
                "\"CODIGO_TRANSACAO\" INTEGER NOT NULL ," + //2: codigo_transacao
                "\"CODIGO_SITUACAO_PEDIDO\" INTEGER NOT NULL ," + //3: codigo_situacao_pedido
                "\"DESCRICAO_SITUACAO_PEDIDO\" TEXT);"); // 4: descricao_situacao_pedido
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SITUACAO_PEDIDO\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, OrderSituation entity) {
        // Clearing first makes each value skipped below because it is null bind as NULL, instead
        // of a leftover from a previous entity.
        stmt.clearBindings();

        Long situacaoPedidoId = entity.getSituacaoPedidoId();
        // An unbound id inserts NULL into _id, so SQLite assigns the AUTOINCREMENT value, which
        // updateKeyAfterInsert later copies back.
        if (situacaoPedidoId != null) {
            stmt.bindLong(1, situacaoPedidoId);
        }
 
        Long pedidoId = entity.getPedidoId();
        if (pedidoId != null) {
            stmt.bindLong(2, pedidoId);
        }
        stmt.bindLong(3, entity.getCodigo_transacao());
        stmt.bindLong(4, entity.getCodigo_situacao_pedido());
 
        String descricao_situacao_pedido = entity.getDescricao_situacao_pedido();
        if (descricao_situacao_pedido != null) {
            stmt.bindString(5, descricao_situacao_pedido);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, OrderSituation entity) {
        // Binds exactly as the SQLiteStatement overload does, through greenDAO's
        // DatabaseStatement; keep both in step.
        stmt.clearBindings();

        Long situacaoPedidoId = entity.getSituacaoPedidoId();
        if (situacaoPedidoId != null) {
            stmt.bindLong(1, situacaoPedidoId);
        }
 
        Long pedidoId = entity.getPedidoId();
        if (pedidoId != null) {
            stmt.bindLong(2, pedidoId);
        }
        stmt.bindLong(3, entity.getCodigo_transacao());
        stmt.bindLong(4, entity.getCodigo_situacao_pedido());
 
        String descricao_situacao_pedido = entity.getDescricao_situacao_pedido();
        if (descricao_situacao_pedido != null) {
            stmt.bindString(5, descricao_situacao_pedido);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public OrderSituation readEntity(Cursor cursor, int offset) {
        // Reads columns offset to offset + 4, so offset 0 takes codigo_situacao_pedido from column
        // 3; nullable columns go through isNull so they come back as null, not 0.
        OrderSituation entity = new OrderSituation(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // situacaoPedidoId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // pedidoId
            cursor.getLong(offset + 2), // codigo_transacao
            cursor.getInt(offset + 3), // codigo_situacao_pedido
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // descricao_situacao_pedido
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OrderSituation entity, int offset) {
        // Refills an existing instance using the same column order as the constructor form above.
        entity.setSituacaoPedidoId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPedidoId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setCodigo_transacao(cursor.getLong(offset + 2));
        entity.setCodigo_situacao_pedido(cursor.getInt(offset + 3));
        entity.setDescricao_situacao_pedido(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(OrderSituation entity, long rowId) {
        // Writes the generated row id into the entity and returns it as its key.
        entity.setSituacaoPedidoId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(OrderSituation entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getSituacaoPedidoId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OrderSituation entity) {
        // Expects a non-null entity; returns true once an id has been set.
        return entity.getSituacaoPedidoId() != null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        // Declares that stored rows of this entity may be updated.
        return true;
    }
    
}
