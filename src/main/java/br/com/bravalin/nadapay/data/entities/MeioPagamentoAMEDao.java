/*
 * Persists PaymentAmeDetail objects in the MEIO_PAGAMENTO_AME table through greenDAO's
 * AbstractDao, which calls the overrides below. createTable and dropTable manage the schema. One
 * of the two bindValues overloads fills each insert or update statement column by column, and
 * readKey and readEntity rebuild objects from a cursor row. After an insert, updateKeyAfterInsert
 * writes the generated row id back into the object, and getKey and hasKey let the base class tell
 * saved objects from new ones. Every method shares the same column positions: ordinal n in
 * Properties is statement parameter n+1 and cursor column offset+n.
 */
package br.com.bravalin.nadapay.data.entities;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.data.DaoSession;
import app.data.PaymentAmeDetail;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps PaymentAmeDetail entities to MEIO_PAGAMENTO_AME rows, keyed by the Long row id.
 */
public class MeioPagamentoAMEDao extends AbstractDao<PaymentAmeDetail, Long> {

    /**
     * The same literal is hard-coded in createTable and dropTable, so a rename must touch all
     * three places.
     */
    public static final String TABLENAME = "MEIO_PAGAMENTO_AME";

    /**
     * Properties of entity PaymentAmeDetail.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Key property backed by the AUTOINCREMENT _id column; it is null on an object until that
         * object is inserted or loaded.
         */
        public final static Property MeioPagamentoAmeId = new Property(0, Long.class, "meioPagamentoAmeId", true, "_id");
        /**
         * pedidoId is a nullable Long in a plain INTEGER column. No foreign key is declared, so
         * the database does not check it against another table.
         */
        public final static Property PedidoId = new Property(1, Long.class, "pedidoId", false, "PEDIDO_ID");
        /**
         * codigo_transacao is a long and transacao_ame_id is an int. Both columns are NOT NULL and
         * hold 0 when unset.
         */
        public final static Property Codigo_transacao = new Property(2, long.class, "codigo_transacao", false, "CODIGO_TRANSACAO");
        public final static Property Transacao_ame_id = new Property(3, int.class, "transacao_ame_id", false, "TRANSACAO_AME_ID");
    }


    public MeioPagamentoAMEDao(DaoConfig config) {
        super(config);
    }
    
    public MeioPagamentoAMEDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty prefix gives a plain CREATE TABLE, which fails if the table already exists. The
        // prefixed form leaves an existing table and its rows untouched.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MEIO_PAGAMENTO_AME\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: meioPagamentoAmeId
                "\"PEDIDO_ID\" INTEGER," + // 1: pedidoId
                "\"CODIGO_TRANSACAO\" INTEGER NOT NULL ," + // 2: codigo_transacao
                "\"TRANSACAO_AME_ID\" INTEGER NOT NULL );"); // 3: transacao_ame_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without the IF EXISTS prefix, dropping a missing table fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MEIO_PAGAMENTO_AME\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, PaymentAmeDetail entity) {
        // Required because a null pedidoId is skipped, not bound. Without clearing, a reused
        // statement would keep the previous entity's pedidoId.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound, so it is NULL after clearBindings and the
        // AUTOINCREMENT column assigns the id on insert. An id that is set is written as given.
        Long meioPagamentoAmeId = entity.getMeioPagamentoAmeId();
        if (meioPagamentoAmeId != null) {
            stmt.bindLong(1, meioPagamentoAmeId);
        }
 
        Long pedidoId = entity.getPedidoId();
        if (pedidoId != null) {
            stmt.bindLong(2, pedidoId);
        }
        // Bound without null checks because primitives always have a value. The int
        // transacao_ame_id is widened to long.
        stmt.bindLong(3, entity.getCodigo_transacao());
        stmt.bindLong(4, entity.getTransacao_ame_id());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, PaymentAmeDetail entity) {
        // Cleared for the same reason as in the DatabaseStatement overload: slots skipped for null
        // values must become NULL.
        stmt.clearBindings();
 
        Long meioPagamentoAmeId = entity.getMeioPagamentoAmeId();
        if (meioPagamentoAmeId != null) {
            stmt.bindLong(1, meioPagamentoAmeId);
        }
 
        Long pedidoId = entity.getPedidoId();
        if (pedidoId != null) {
            stmt.bindLong(2, pedidoId);
        }
        // Mirrors the DatabaseStatement overload; change both together.
        stmt.bindLong(3, entity.getCodigo_transacao());
        stmt.bindLong(4, entity.getTransacao_ame_id());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column offset+0 is _id. A NULL there yields a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PaymentAmeDetail readEntity(Cursor cursor, int offset) {
        // pedidoId keeps its isNull check so a NULL column reads back as null rather than 0.
        PaymentAmeDetail entity = new PaymentAmeDetail(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // meioPagamentoAmeId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // pedidoId
            cursor.getLong(offset + 2), // codigo_transacao
            cursor.getInt(offset + 3) // transacao_ame_id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PaymentAmeDetail entity, int offset) {
        // Uses the same column order as the constructor call above, and both must follow
        // Properties.
        entity.setMeioPagamentoAmeId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPedidoId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        // Read with getLong to match the long it was bound from, so large transaction codes
        // round-trip unchanged.
        entity.setCodigo_transacao(cursor.getLong(offset + 2));
        // getInt matches the int field, and this DAO only ever writes the column from an int.
        entity.setTransacao_ame_id(cursor.getInt(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(PaymentAmeDetail entity, long rowId) {
        // Stores the SQLite-assigned id so later updates and deletes target this row.
        entity.setMeioPagamentoAmeId(rowId);
        // The returned value is the key the base class associates with this entity.
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PaymentAmeDetail entity) {
        // A null entity gives a null key instead of throwing, unlike hasKey.
        if(entity != null) {
            return entity.getMeioPagamentoAmeId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(PaymentAmeDetail entity) {
        // entity must be non-null. False means the entity has not been inserted yet.
        return entity.getMeioPagamentoAmeId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true lets the base class write generated ids into entities and refill existing
        // instances.
        return true;
    }
    
}
