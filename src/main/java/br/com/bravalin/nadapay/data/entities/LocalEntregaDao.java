/*
 * Maps DeliveryLocation objects to the LOCAL_ENTREGA SQLite table for greenDAO's AbstractDao,
 * which uses these methods to create and drop the table, bind statement parameters and build
 * objects from cursor rows. The five columns share one order across the Properties ordinals, the
 * CREATE TABLE list, the 1-based bind positions and the readEntity offsets. Changing one without
 * the others would shift values into the wrong fields. descricao, qr_code and observacao are
 * nullable text, while codigo_local_entrega is a primitive int in a NOT NULL INTEGER column that
 * is bound and read for every row. The Long key in _id may be null before insert and is set from
 * SQLite's row id afterwards.
 */
package br.com.bravalin.nadapay.data.entities;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.data.DaoSession;
import app.data.DeliveryLocation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class LocalEntregaDao extends AbstractDao<DeliveryLocation, Long> {

    public static final String TABLENAME = "LOCAL_ENTREGA";

    /**
     * Properties of entity DeliveryLocation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property LocalEntregaId = new Property(0, Long.class, "localEntregaId", true, "_id");
        /**
         * Typed as primitive int, so the column is INTEGER NOT NULL and an unset value is stored
         * as Java's default of 0 rather than as NULL.
         */
        public final static Property Codigo_local_entrega = new Property(1, int.class, "codigo_local_entrega", false, "CODIGO_LOCAL_ENTREGA");
        public final static Property Descricao = new Property(2, String.class, "descricao", false, "DESCRICAO");
        public final static Property Qr_code = new Property(3, String.class, "qr_code", false, "QR_CODE");
        public final static Property Observacao = new Property(4, String.class, "observacao", false, "OBSERVACAO");
    }


    public LocalEntregaDao(DaoConfig config) {
        super(config);
    }
    
    public LocalEntregaDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"LOCAL_ENTREGA\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: localEntregaId
                "\"CODIGO_LOCAL_ENTREGA\" INTEGER NOT NULL ," + // 1: codigo_local_entrega
                "\"DESCRICAO\" TEXT," + // 2: descricao
                "\"QR_CODE\" TEXT," + // 3: qr_code
                "\"OBSERVACAO\" TEXT);"); // 4: observacao
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCAL_ENTREGA\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, DeliveryLocation entity) {
        // Clears old bindings so that each null string below leaves its position NULL instead of
        // keeping the last entity's value.
        stmt.clearBindings();
 
        Long localEntregaId = entity.getLocalEntregaId();
        if (localEntregaId != null) {
            stmt.bindLong(1, localEntregaId);
        }
        // Bound unconditionally and widened from int to long by bindLong, so position 2 is set on
        // every call even though the clear above reset it.
        stmt.bindLong(2, entity.getCodigo_local_entrega());
 
        String descricao = entity.getDescricao();
        if (descricao != null) {
            stmt.bindString(3, descricao);
        }
 
        String qr_code = entity.getQr_code();
        if (qr_code != null) {
            stmt.bindString(4, qr_code);
        }
 
        String observacao = entity.getObservacao();
        if (observacao != null) {
            stmt.bindString(5, observacao);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload on a raw Android statement. Both must bind the same
     * positions in the same way.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, DeliveryLocation entity) {
        stmt.clearBindings();
 
        Long localEntregaId = entity.getLocalEntregaId();
        if (localEntregaId != null) {
            stmt.bindLong(1, localEntregaId);
        }
        stmt.bindLong(2, entity.getCodigo_local_entrega());
 
        String descricao = entity.getDescricao();
        if (descricao != null) {
            stmt.bindString(3, descricao);
        }
 
        String qr_code = entity.getQr_code();
        if (qr_code != null) {
            stmt.bindString(4, qr_code);
        }
 
        String observacao = entity.getObservacao();
        if (observacao != null) {
            stmt.bindString(5, observacao);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key at the entity's starting offset, which lets the same code work when these
        // columns sit inside a larger joined row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DeliveryLocation readEntity(Cursor cursor, int offset) {
        DeliveryLocation entity = new DeliveryLocation(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // localEntregaId
            cursor.getInt(offset + 1), // codigo_local_entrega
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // descricao
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // qr_code
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // observacao
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DeliveryLocation entity, int offset) {
        // Updates an existing object field by field, using the same offsets as the constructor
        // version above, so both read paths stay in step.
        entity.setLocalEntregaId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCodigo_local_entrega(cursor.getInt(offset + 1));
        entity.setDescricao(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setQr_code(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setObservacao(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(DeliveryLocation entity, long rowId) {
        // Example: inserting an entity whose id is null lets SQLite choose, say, 12. The entity
        // then holds 12, and the same value is returned as the key.
        entity.setLocalEntregaId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DeliveryLocation entity) {
        // Returns null for a null entity. hasKey below instead dereferences its argument, so it
        // needs a non-null one.
        if(entity != null) {
            return entity.getLocalEntregaId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(DeliveryLocation entity) {
        return entity.getLocalEntregaId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
