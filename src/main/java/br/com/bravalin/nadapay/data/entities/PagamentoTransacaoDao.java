/*
 * Maps PaymentTransaction objects to and from rows of the PAGAMENTO_TRANSACAO SQLite table for
 * greenDAO. createTable and dropTable manage the schema. bindValues writes fields into a prepared
 * statement in column order, and readKey and readEntity read them back from a cursor at a column
 * offset. The id and PEDIDO_ID are nullable Longs. The transaction code and value are primitives
 * held in NOT NULL columns, so they are bound and read without null checks. Property ordinals,
 * bind indices (ordinal plus one) and cursor offsets must stay aligned with createTable's column
 * order.
 */
package br.com.bravalin.nadapay.data.entities;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.data.DaoSession;
import app.data.PaymentTransaction;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class PagamentoTransacaoDao extends AbstractDao<PaymentTransaction, Long> {

    public static final String TABLENAME = "PAGAMENTO_TRANSACAO";

    /**
     * Properties of entity PaymentTransaction.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property PagamentoTransacaoId = new Property(0, Long.class, "pagamentoTransacaoId", true, "_id");
        public final static Property PedidoId = new Property(1, Long.class, "pedidoId", false, "PEDIDO_ID");
        /**
         * The primitive long and float types for these two fields match the NOT NULL columns they
         * map to.
         */
        public final static Property Codigo_transacao = new Property(2, long.class, "codigo_transacao", false, "CODIGO_TRANSACAO");
        public final static Property Valor = new Property(3, float.class, "valor", false, "VALOR");
    }


    public PagamentoTransacaoDao(DaoConfig config) {
        super(config);
    }

    public PagamentoTransacaoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // PEDIDO_ID may be NULL, while CODIGO_TRANSACAO and VALOR are declared NOT NULL, matching
        // the primitive entity fields.
        db.execSQL("CREATE TABLE " + constraint + "\"PAGAMENTO_TRANSACAO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: pagamentoTransacaoId
                "\"PEDIDO_ID\" INTEGER," + // 1: pedidoId
                "\"CODIGO_TRANSACAO\" INTEGER NOT NULL ," + // 2: codigo_transacao
                "\"VALOR\" REAL NOT NULL );"); // 3: valor
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PAGAMENTO_TRANSACAO\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, PaymentTransaction entity) {
        // Clearing first matters because the statement may be reused: a skipped null id or
        // pedidoId would otherwise keep the previous entity's value.
        stmt.clearBindings();

        Long pagamentoTransacaoId = entity.getPagamentoTransacaoId();
        if (pagamentoTransacaoId != null) {
            stmt.bindLong(1, pagamentoTransacaoId);
        }

        Long pedidoId = entity.getPedidoId();
        // A null pedidoId leaves parameter 2 as NULL in the row.
        if (pedidoId != null) {
            stmt.bindLong(2, pedidoId);
        }
        // A primitive value can never be null, so it is always bound and always satisfies the NOT
        // NULL column.
        stmt.bindLong(3, entity.getCodigo_transacao());
        // The float is widened to double for bindDouble. For example, 0.1f is stored as the REAL
        // 0.10000000149011612 and is read back as 0.1f through getFloat.
        stmt.bindDouble(4, entity.getValor());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, PaymentTransaction entity) {
        stmt.clearBindings();

        Long pagamentoTransacaoId = entity.getPagamentoTransacaoId();
        if (pagamentoTransacaoId != null) {
            stmt.bindLong(1, pagamentoTransacaoId);
        }

        Long pedidoId = entity.getPedidoId();
        if (pedidoId != null) {
            stmt.bindLong(2, pedidoId);
        }
        stmt.bindLong(3, entity.getCodigo_transacao());
        stmt.bindDouble(4, entity.getValor());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the id from the first column of this entity's part of the row. It returns null
        // when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public PaymentTransaction readEntity(Cursor cursor, int offset) {
        // Columns 2 and 3 are read without isNull because the schema forbids NULL there.
        PaymentTransaction entity = new PaymentTransaction(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // pagamentoTransacaoId
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // pedidoId
                cursor.getLong(offset + 2), // codigo_transacao
                cursor.getFloat(offset + 3) // valor
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PaymentTransaction entity, int offset) {
        // Overwrites every field of an existing instance from the row, and sets the nullable ones
        // to null when their column is NULL.
        entity.setPagamentoTransacaoId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPedidoId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setCodigo_transacao(cursor.getLong(offset + 2));
        entity.setValor(cursor.getFloat(offset + 3));
    }

    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(PaymentTransaction entity, long rowId) {
        // The SQLite rowid of the inserted row equals "_id", so the entity takes it as its key.
        entity.setPagamentoTransacaoId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(PaymentTransaction entity) {
        if(entity != null) {
            return entity.getPagamentoTransacaoId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(PaymentTransaction entity) {
        // entity must not be null. A null id marks an object that has no row yet.
        return entity.getPagamentoTransacaoId() != null;
    }

    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        // Returning true lets this DAO update rows that are already stored.
        return true;
    }

}
