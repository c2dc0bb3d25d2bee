/*
 * Maps TransactionStatus objects to rows of the STATUS_TRANSACAO table through greenDAO's
 * AbstractDao, with the Long id as the key. The static methods create and drop the table; the
 * bindValues overloads copy the seven entity fields into statement parameters 1 to 7, and the
 * readEntity overloads copy cursor columns offset+0 to offset+6 back. After an insert,
 * updateKeyAfterInsert stores the generated row id in the entity. The Properties ordinals, the
 * CREATE TABLE column order, the bind positions and the cursor offsets must all stay in the same
 * order.
 */
package br.com.bravalin.nadapay.data.entities;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.data.DaoSession;
import app.data.TransactionStatus;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Status transação
 */
public class StatusTransacaoDao extends AbstractDao<TransactionStatus, Long> {

    /**
     * The same name is written quoted inside createTable and dropTable, so a rename has to change
     * all three.
     */
    public static final String TABLENAME = "STATUS_TRANSACAO";

    /**
     * Properties of entity TransactionStatus.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * The first constructor argument is the column ordinal, so parameters are bound at
         * ordinal+1 and columns are read at offset+ordinal. The true flag marks the primary key,
         * which is stored in "_id".
         */
        public final static Property StatusTransacaoId = new Property(0, Long.class, "statusTransacaoId", true, "_id");
        public final static Property Pedido_id = new Property(1, Long.class, "pedido_id", false, "PEDIDO_ID");
        /**
         * Primitive types here match NOT NULL columns in createTable, and their getters are bound
         * without a null check.
         */
        public final static Property Codigo_transacao = new Property(2, long.class, "codigo_transacao", false, "CODIGO_TRANSACAO");
        public final static Property Codigo_status_transacao = new Property(3, int.class, "codigo_status_transacao", false, "CODIGO_STATUS_TRANSACAO");
        public final static Property Descricao_status_transacao = new Property(4, String.class, "descricao_status_transacao", false, "DESCRICAO_STATUS_TRANSACAO");
        public final static Property Codigo_motivo_cancelamento = new Property(5, int.class, "codigo_motivo_cancelamento", false, "CODIGO_MOTIVO_CANCELAMENTO");
        public final static Property Detalhe_motivo_cancelamento = new Property(6, String.class, "detalhe_motivo_cancelamento", false, "DETALHE_MOTIVO_CANCELAMENTO");
    }


    public StatusTransacaoDao(DaoConfig config) {
        super(config);
    }

    public StatusTransacaoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, creating a table that already exists does nothing instead of
        // making execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Nullable columns (_id, PEDIDO_ID and the two TEXT columns) hold the Long and String
        // fields; NOT NULL columns hold the primitive ones.
        db.execSQL("CREATE TABLE " + constraint + "\"STATUS_TRANSACAO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: statusTransacaoId
                "\"PEDIDO_ID\" INTEGER," + // 1: pedido_id
                "\"CODIGO_TRANSACAO\" INTEGER NOT NULL ," + // 2: codigo_transacao
                "\"CODIGO_STATUS_TRANSACAO\" INTEGER NOT NULL ," + // 3: codigo_status_transacao
                "\"DESCRICAO_STATUS_TRANSACAO\" TEXT," + // 4: descricao_status_transacao
                "\"CODIGO_MOTIVO_CANCELAMENTO\" INTEGER NOT NULL ," + // 5: codigo_motivo_cancelamento
                "\"DETALHE_MOTIVO_CANCELAMENTO\" TEXT);"); // 6: detalhe_motivo_cancelamento
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STATUS_TRANSACAO\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, TransactionStatus entity) {
        // Resets every parameter to NULL, so a field skipped below because it is null is stored as
        // NULL rather than keeping a value bound for an earlier entity.
        stmt.clearBindings();

        Long statusTransacaoId = entity.getStatusTransacaoId();
        if (statusTransacaoId != null) {
            // When the id is null, parameter 1 stays NULL, and SQLite then assigns the next key
            // because _id is INTEGER PRIMARY KEY AUTOINCREMENT.
            stmt.bindLong(1, statusTransacaoId);
        }

        Long pedido_id = entity.getPedido_id();
        if (pedido_id != null) {
            stmt.bindLong(2, pedido_id);
        }
        stmt.bindLong(3, entity.getCodigo_transacao());
        // The int codes at positions 4 and 6 are widened to long by bindLong; readEntity reads
        // them back with getInt.
        stmt.bindLong(4, entity.getCodigo_status_transacao());

        String descricao_status_transacao = entity.getDescricao_status_transacao();
        if (descricao_status_transacao != null) {
            stmt.bindString(5, descricao_status_transacao);
        }
        stmt.bindLong(6, entity.getCodigo_motivo_cancelamento());

        String detalhe_motivo_cancelamento = entity.getDetalhe_motivo_cancelamento();
        if (detalhe_motivo_cancelamento != null) {
            stmt.bindString(7, detalhe_motivo_cancelamento);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, TransactionStatus entity) {
        // Same bindings as the DatabaseStatement overload, applied to a raw SQLiteStatement; a
        // column change must be made in both.
        stmt.clearBindings();

        Long statusTransacaoId = entity.getStatusTransacaoId();
        if (statusTransacaoId != null) {
            stmt.bindLong(1, statusTransacaoId);
        }

        Long pedido_id = entity.getPedido_id();
        if (pedido_id != null) {
            stmt.bindLong(2, pedido_id);
        }
        stmt.bindLong(3, entity.getCodigo_transacao());
        stmt.bindLong(4, entity.getCodigo_status_transacao());

        String descricao_status_transacao = entity.getDescricao_status_transacao();
        if (descricao_status_transacao != null) {
            stmt.bindString(5, descricao_status_transacao);
        }
        stmt.bindLong(6, entity.getCodigo_motivo_cancelamento());

        String detalhe_motivo_cancelamento = entity.getDetalhe_motivo_cancelamento();
        if (detalhe_motivo_cancelamento != null) {
            stmt.bindString(7, detalhe_motivo_cancelamento);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor row, so the key can be
        // read even when other columns come before it; a NULL _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TransactionStatus readEntity(Cursor cursor, int offset) {
        // Example: with offset 2, the description is read from cursor column 6 and the
        // cancellation detail from column 8.
        TransactionStatus entity = new TransactionStatus(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // statusTransacaoId
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // pedido_id
                cursor.getLong(offset + 2), // codigo_transacao
                cursor.getInt(offset + 3), // codigo_status_transacao
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // descricao_status_transacao
                cursor.getInt(offset + 5), // codigo_motivo_cancelamento
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // detalhe_motivo_cancelamento
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TransactionStatus entity, int offset) {
        // Overwrites every field of an existing instance, using the same column mapping as the
        // constructor variant above.
        entity.setStatusTransacaoId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPedido_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setCodigo_transacao(cursor.getLong(offset + 2));
        entity.setCodigo_status_transacao(cursor.getInt(offset + 3));
        entity.setDescricao_status_transacao(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCodigo_motivo_cancelamento(cursor.getInt(offset + 5));
        entity.setDetalhe_motivo_cancelamento(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(TransactionStatus entity, long rowId) {
        // Because _id is INTEGER PRIMARY KEY, the SQLite row id returned by the insert is the key
        // itself, so the entity receives its new id here.
        entity.setStatusTransacaoId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TransactionStatus entity) {
        // A null entity yields a null key instead of an exception; hasKey below has no such guard.
        if(entity != null) {
            return entity.getStatusTransacaoId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TransactionStatus entity) {
        // A null id means no key has been assigned yet, for example before the first insert.
        return entity.getStatusTransacaoId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
