/*
 * Maps DeviceInfo objects to the INFO_DEVICE SQLite table for greenDAO's AbstractDao, which calls
 * these methods to create the table, bind insert and update statements and rebuild objects from
 * query rows. The seven columns keep one order across the Properties ordinals, the CREATE TABLE
 * list, the bind positions (ordinal plus one) and the readEntity cursor offsets, so any column
 * change must touch all of them. Text columns may be NULL and map to null fields. Latitude and
 * longitude are primitive doubles stored in NOT NULL columns and are always written and read. The
 * nullable Long key in _id is filled by SQLite on insert and copied back by updateKeyAfterInsert.
 */
package br.com.bravalin.nadapay.data.entities;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.data.DaoSession;
import app.data.DeviceInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class InfoDeviceDao extends AbstractDao<DeviceInfo, Long> {

    public static final String TABLENAME = "INFO_DEVICE";

    /**
     * Properties of entity DeviceInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property InfoDeviceId = new Property(0, Long.class, "infoDeviceId", true, "_id");
        public final static Property Device_id = new Property(1, String.class, "device_id", false, "DEVICE_ID");
        public final static Property Token_firebase = new Property(2, String.class, "token_firebase", false, "TOKEN_FIREBASE");
        public final static Property Iccid = new Property(3, String.class, "iccid", false, "ICCID");
        /**
         * Declared as primitive double, so createTable makes the column NOT NULL and the binders
         * never skip it. An entity whose latitude was never set is stored with Java's default of
         * 0.0.
         */
        public final static Property Latitude = new Property(4, double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(5, double.class, "longitude", false, "LONGITUDE");
        public final static Property Uf = new Property(6, String.class, "uf", false, "UF");
    }


    public InfoDeviceDao(DaoConfig config) {
        super(config);
    }
    
    public InfoDeviceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"INFO_DEVICE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: infoDeviceId
                "\"DEVICE_ID\" TEXT," + // 1: device_id
                "\"TOKEN_FIREBASE\" TEXT," + // 2: token_firebase
                "\"ICCID\" TEXT," + // 3: iccid
                "\"LATITUDE\" REAL NOT NULL ," + // 4: latitude
                "\"LONGITUDE\" REAL NOT NULL ," + // 5: longitude
                "\"UF\" TEXT);"); // 6: uf
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"INFO_DEVICE\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, DeviceInfo entity) {
        // Old bindings are cleared so that each null string below leaves its position NULL instead
        // of carrying a value from the previous entity bound to this statement.
        stmt.clearBindings();
 
        Long infoDeviceId = entity.getInfoDeviceId();
        if (infoDeviceId != null) {
            stmt.bindLong(1, infoDeviceId);
        }
 
        String device_id = entity.getDevice_id();
        if (device_id != null) {
            stmt.bindString(2, device_id);
        }
 
        String token_firebase = entity.getToken_firebase();
        if (token_firebase != null) {
            stmt.bindString(3, token_firebase);
        }
 
        String iccid = entity.getIccid();
        if (iccid != null) {
            stmt.bindString(4, iccid);
        }
        // There is no null check here because the getters return primitives. Positions 5 and 6 are
        // therefore bound on every call, which keeps the NOT NULL constraint met.
        stmt.bindDouble(5, entity.getLatitude());
        stmt.bindDouble(6, entity.getLongitude());
 
        String uf = entity.getUf();
        if (uf != null) {
            stmt.bindString(7, uf);
        }
    }

    /**
     * Makes the same bindings as the overload above, but on a raw Android statement. The two must
     * stay identical, or rows written through one path would differ from rows written through the
     * other.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, DeviceInfo entity) {
        stmt.clearBindings();
 
        Long infoDeviceId = entity.getInfoDeviceId();
        if (infoDeviceId != null) {
            stmt.bindLong(1, infoDeviceId);
        }
 
        String device_id = entity.getDevice_id();
        if (device_id != null) {
            stmt.bindString(2, device_id);
        }
 
        String token_firebase = entity.getToken_firebase();
        if (token_firebase != null) {
            stmt.bindString(3, token_firebase);
        }
 
        String iccid = entity.getIccid();
        if (iccid != null) {
            stmt.bindString(4, iccid);
        }
        stmt.bindDouble(5, entity.getLatitude());
        stmt.bindDouble(6, entity.getLongitude());
 
        String uf = entity.getUf();
        if (uf != null) {
            stmt.bindString(7, uf);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DeviceInfo readEntity(Cursor cursor, int offset) {
        // Each nullable column is tested with isNull first, so a NULL text cell becomes a null
        // field rather than whatever the cursor would return for it.
        DeviceInfo entity = new DeviceInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // infoDeviceId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // device_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // token_firebase
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // iccid
            cursor.getDouble(offset + 4), // latitude
            cursor.getDouble(offset + 5), // longitude
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // uf
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DeviceInfo entity, int offset) {
        // Refills an existing object in place, reading the same columns at the same offsets as the
        // constructor version above.
        entity.setInfoDeviceId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDevice_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setToken_firebase(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIccid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLatitude(cursor.getDouble(offset + 4));
        entity.setLongitude(cursor.getDouble(offset + 5));
        entity.setUf(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(DeviceInfo entity, long rowId) {
        // rowId is the id SQLite assigned, for example 3. Writing it back lets the in-memory
        // object carry the key of the row it was saved to.
        entity.setInfoDeviceId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DeviceInfo entity) {
        if(entity != null) {
            return entity.getInfoDeviceId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(DeviceInfo entity) {
        // Needs a non-null entity, since it calls the getter directly. getKey, by contrast,
        // tolerates null.
        return entity.getInfoDeviceId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
