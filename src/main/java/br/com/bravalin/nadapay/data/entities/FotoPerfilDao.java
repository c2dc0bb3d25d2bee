/*
 * Maps FotoPerfil objects to rows of the FOTO_PERFIL SQLite table for the greenDAO AbstractDao
 * base class, which calls these hooks when it creates the table, binds insert or update statements
 * and rebuilds objects from query rows. One column order is shared by the Properties ordinals, the
 * CREATE TABLE column list, the 1-based bind positions (ordinal plus one) and the cursor offsets
 * in readEntity. Adding or moving a column means changing all of them together. The primary key is
 * the nullable Long in column _id: when it is null on insert, SQLite assigns one and
 * updateKeyAfterInsert copies it back onto the object.
 */
package br.com.bravalin.nadapay.data.entities;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.data.DaoSession;
import app.data.FotoPerfil;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class FotoPerfilDao extends AbstractDao<FotoPerfil, Long> {

    public static final String TABLENAME = "FOTO_PERFIL";

    /**
     * Properties of entity FotoPerfil.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag mark this as the primary key. Its column is _id rather than
         * a name built from the field, while every other property uses the upper-case column name
         * found in createTable.
         */
        public final static Property FotoPerfilId = new Property(0, Long.class, "fotoPerfilId", true, "_id");
        public final static Property ImgInByte = new Property(1, byte[].class, "imgInByte", false, "IMG_IN_BYTE");
        public final static Property ImageID = new Property(2, String.class, "ImageID", false, "IMAGE_ID");
        public final static Property ImageURL = new Property(3, String.class, "ImageURL", false, "IMAGE_URL");
    }


    public FotoPerfilDao(DaoConfig config) {
        super(config);
    }
    
    public FotoPerfilDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing on an existing table, so it can run at
        // every schema setup; with false, executing it fails if the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"FOTO_PERFIL\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: fotoPerfilId
                "\"IMG_IN_BYTE\" BLOB," + // 1: imgInByte
                "\"IMAGE_ID\" TEXT," + // 2: ImageID
                "\"IMAGE_URL\" TEXT);"); // 3: ImageURL
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FOTO_PERFIL\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, FotoPerfil entity) {
        // Clearing first matters because a null field below is simply not bound. Without the
        // clear, a reused statement would keep the previous entity's value at that position
        // instead of writing NULL.
        stmt.clearBindings();
 
        Long fotoPerfilId = entity.getFotoPerfilId();
        if (fotoPerfilId != null) {
            stmt.bindLong(1, fotoPerfilId);
        }
 
        byte[] imgInByte = entity.getImgInByte();
        if (imgInByte != null) {
            stmt.bindBlob(2, imgInByte);
        }
 
        String ImageID = entity.getImageID();
        if (ImageID != null) {
            stmt.bindString(3, ImageID);
        }
 
        String ImageURL = entity.getImageURL();
        if (ImageURL != null) {
            stmt.bindString(4, ImageURL);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, FotoPerfil entity) {
        stmt.clearBindings();
 
        Long fotoPerfilId = entity.getFotoPerfilId();
        if (fotoPerfilId != null) {
            stmt.bindLong(1, fotoPerfilId);
        }
 
        byte[] imgInByte = entity.getImgInByte();
        if (imgInByte != null) {
            stmt.bindBlob(2, imgInByte);
        }
 
        String ImageID = entity.getImageID();
        if (ImageID != null) {
            stmt.bindString(3, ImageID);
        }
 
        String ImageURL = entity.getImageURL();
        if (ImageURL != null) {
            stmt.bindString(4, ImageURL);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read at offset rather than at column 0 because this entity's columns may
        // start later in a wider query row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FotoPerfil readEntity(Cursor cursor, int offset) {
        FotoPerfil entity = new FotoPerfil(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // fotoPerfilId
            cursor.isNull(offset + 1) ? null : cursor.getBlob(offset + 1), // imgInByte
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // ImageID
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // ImageURL
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FotoPerfil entity, int offset) {
        entity.setFotoPerfilId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setImgInByte(cursor.isNull(offset + 1) ? null : cursor.getBlob(offset + 1));
        entity.setImageID(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImageURL(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(FotoPerfil entity, long rowId) {
        // Example: saving an entity with a null id lets SQLite pick the row id, say 7. The entity
        // then holds 7, so the object and its row share the same key.
        entity.setFotoPerfilId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(FotoPerfil entity) {
        if(entity != null) {
            return entity.getFotoPerfilId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(FotoPerfil entity) {
        // Requires a non-null entity because it dereferences it directly, unlike getKey above,
        // which returns null for a null entity.
        return entity.getFotoPerfilId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
