/*
 * Maps ConfigSettings rows in CONFIGURACAO for greenDAO: an autoincrement _id key plus one
 * nullable text column. createTable and dropTable manage the schema. The bindValues overloads copy
 * entity fields into statement parameters, readKey and readEntity rebuild values from a cursor
 * row, and updateKeyAfterInsert writes the new row id back. Column order must agree everywhere:
 * Properties ordinal n is cursor column offset+n and statement parameter n+1.
 */
package br.com.bravalin.nadapay.data.entities;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.data.DaoSession;
import app.data.ConfigSettings;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CONFIGURACAO".
 */
public class ConfiguracaoDao extends AbstractDao<ConfigSettings, Long> {

    public static final String TABLENAME = "CONFIGURACAO";

    /**
     * Properties of entity ConfigSettings.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the primary-key flag tie this property to the _id column read at offset+0
         * and bound as parameter 1.
         */
        public final static Property ConfiguracaoId = new Property(0, Long.class, "configuracaoId", true, "_id");
        public final static Property Telefone_suporte_bravalin = new Property(1, String.class, "telefone_suporte_bravalin", false, "TELEFONE_SUPORTE_BRAVALIN");
    };

    public ConfiguracaoDao(DaoConfig config) {
        super(config);
    }
    
    public ConfiguracaoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table already exists instead
        // of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CONFIGURACAO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: configuracaoId
                "\"TELEFONE_SUPORTE_BRAVALIN\" TEXT);"); // 1: telefone_suporte_bravalin
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONFIGURACAO\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, ConfigSettings entity) {
        // Clearing first matters because statements are reused: a field left unbound below stays
        // NULL rather than keeping the previous entity's value.
        stmt.clearBindings();
 
        Long configuracaoId = entity.getConfiguracaoId();
        if (configuracaoId != null) {
            // When the id is null, parameter 1 stays NULL, so on insert SQLite picks a new _id.
            stmt.bindLong(1, configuracaoId);
        }
 
        String telefone_suporte_bravalin = entity.getTelefone_suporte_bravalin();
        if (telefone_suporte_bravalin != null) {
            stmt.bindString(2, telefone_suporte_bravalin);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload above, for the Android SQLiteStatement type;
     * both must change together.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, ConfigSettings entity) {
        stmt.clearBindings();
 
        Long configuracaoId = entity.getConfiguracaoId();
        if (configuracaoId != null) {
            stmt.bindLong(1, configuracaoId);
        }
 
        String telefone_suporte_bravalin = entity.getTelefone_suporte_bravalin();
        if (telefone_suporte_bravalin != null) {
            stmt.bindString(2, telefone_suporte_bravalin);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row; with offset 0 the key is column
        // 0, with offset 2 it is column 2.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ConfigSettings readEntity(Cursor cursor, int offset) {
        // Arguments follow column order: offset+0 is the id, offset+1 the phone text; NULL cells
        // become null fields.
        ConfigSettings entity = new ConfigSettings(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // configuracaoId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // telefone_suporte_bravalin
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ConfigSettings entity, int offset) {
        // Overwrites both fields of an existing entity, setting them to null for NULL cells.
        entity.setConfiguracaoId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTelefone_suporte_bravalin(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    public final Long updateKeyAfterInsert(ConfigSettings entity, long rowId) {
        // Copies the id SQLite assigned on insert into the entity, so getKey and hasKey see it
        // afterwards.
        entity.setConfiguracaoId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ConfigSettings entity) {
        if(entity != null) {
            return entity.getConfiguracaoId();
        } else {
            return null;
        }
    }
    
    @Override
    public boolean hasKey(ConfigSettings entity) {
        // Unlike getKey, this has no null check, so the entity passed in must not be null.
        return entity.getConfiguracaoId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
