/*
 * Maps Country objects to rows of the PAIS_FENLALIN table through greenDAO's AbstractDao. The
 * static createTable and dropTable methods manage the schema, and the two bindValues overloads
 * write an entity's fields into statement parameters 1 to 5. readKey and both readEntity methods
 * rebuild values from cursor columns starting at a given offset, and updateKeyAfterInsert copies
 * the database-assigned row id back into the entity. Property ordinals, CREATE TABLE column order,
 * bind indices and constructor arguments all follow one order (id, pais_id, sigla, nome_pais,
 * sigla_alpha_3), so adding or moving a column means changing every one of them together.
 */
package br.com.bravalin.nadapay.data.entities;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.data.Country;
import app.data.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PAIS_FENLALIN".
*/
public class PaisFenlalinDao extends AbstractDao<Country, Long> {

    /**
     * Must equal the quoted table name used in the createTable and dropTable SQL, or the DAO and
     * the schema drift apart.
     */
    public static final String TABLENAME = "PAIS_FENLALIN";

    /**
     * Properties of entity Country, for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the ordinal: it is the column index relative to the cursor offset
         * in readEntity and one less than the bind parameter index, and true marks "_id" as the
         * primary key.
         */
        public final static Property PaisFenlalinId = new Property(0, Long.class, "paisFenlalinId", true, "_id");
        /**
         * A primitive int, matching the NOT NULL column, so this value is never absent and is
         * bound without a null check.
         */
        public final static Property Pais_id = new Property(1, int.class, "pais_id", false, "PAIS_ID");
        public final static Property Sigla = new Property(2, String.class, "sigla", false, "SIGLA");
        public final static Property Nome_pais = new Property(3, String.class, "nome_pais", false, "NOME_PAIS");
        public final static Property Sigla_alpha_3 = new Property(4, String.class, "sigla_alpha_3", false, "SIGLA_ALPHA_3");
    }


    public PaisFenlalinDao(DaoConfig config) {
        super(config);
    }
    
    public PaisFenlalinDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement succeeds on an existing table and changes nothing;
        // with false it fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PAIS_FENLALIN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: paisFenlalinId
                "\"PAIS_ID\" INTEGER NOT NULL ," + // 1: pais_id
                "\"SIGLA\" TEXT," + // 2: sigla
                "\"NOME_PAIS\" TEXT," + // 3: nome_pais
                "\"SIGLA_ALPHA_3\" TEXT);"); // 4: sigla_alpha_3
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PAIS_FENLALIN\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Country entity) {
        // Clearing first keeps values from a previously bound entity out of columns this entity
        // leaves null; SQLite treats unbound parameters as NULL.
        stmt.clearBindings();
 
        // A null id is left unbound, so NULL goes into "_id" and AUTOINCREMENT assigns the next
        // row id.
        Long paisFenlalinId = entity.getPaisFenlalinId();
        if (paisFenlalinId != null) {
            stmt.bindLong(1, paisFenlalinId);
        }
        stmt.bindLong(2, entity.getPais_id());
 
        String sigla = entity.getSigla();
        if (sigla != null) {
            stmt.bindString(3, sigla);
        }
 
        String nome_pais = entity.getNome_pais();
        if (nome_pais != null) {
            stmt.bindString(4, nome_pais);
        }
 
        String sigla_alpha_3 = entity.getSigla_alpha_3();
        if (sigla_alpha_3 != null) {
            stmt.bindString(5, sigla_alpha_3);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, Country entity) {
        // Same indices and null handling as the SQLiteStatement overload; the two must be kept
        // identical.
        stmt.clearBindings();
 
        Long paisFenlalinId = entity.getPaisFenlalinId();
        if (paisFenlalinId != null) {
            stmt.bindLong(1, paisFenlalinId);
        }
        stmt.bindLong(2, entity.getPais_id());
 
        String sigla = entity.getSigla();
        if (sigla != null) {
            stmt.bindString(3, sigla);
        }
 
        String nome_pais = entity.getNome_pais();
        if (nome_pais != null) {
            stmt.bindString(4, nome_pais);
        }
 
        String sigla_alpha_3 = entity.getSigla_alpha_3();
        if (sigla_alpha_3 != null) {
            stmt.bindString(5, sigla_alpha_3);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column offset + 0 holds the key; offset lets the entity's columns start partway along a
        // cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Country readEntity(Cursor cursor, int offset) {
        // Column offset + k holds the property with ordinal k; for example, with offset 3, sigla
        // is read from column 5 and sigla_alpha_3 from column 7.
        Country entity = new Country(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // paisFenlalinId
            cursor.getInt(offset + 1), // pais_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // sigla
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // nome_pais
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // sigla_alpha_3
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Country entity, int offset) {
        // Refills an existing Country in place with the same column mapping instead of
        // constructing a new one.
        entity.setPaisFenlalinId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPais_id(cursor.getInt(offset + 1));
        entity.setSigla(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNome_pais(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSigla_alpha_3(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    public final Long updateKeyAfterInsert(Country entity, long rowId) {
        // rowId is the id SQLite assigned on insert; storing it makes hasKey true and getKey
        // return it.
        entity.setPaisFenlalinId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Country entity) {
        // A null entity yields a null key instead of a NullPointerException.
        if(entity != null) {
            return entity.getPaisFenlalinId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Country entity) {
        // Only the id is checked, so an entity that has not yet been inserted, with a null id,
        // reports no key.
        return entity.getPaisFenlalinId() != null;
    }

    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
