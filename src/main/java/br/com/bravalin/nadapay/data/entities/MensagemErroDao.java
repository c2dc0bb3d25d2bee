/*
 * Maps ErrorMessage objects to and from rows of the MENSAGEM_ERRO SQLite table for greenDAO, which
 * calls these methods when it inserts, updates and loads entities. createTable and dropTable
 * manage the schema. bindValues writes the four fields into a prepared statement in column order.
 * readKey and the readEntity methods rebuild values from a cursor row, starting at a given column
 * offset. The Property ordinals, the bind indices (ordinal plus one) and the cursor offsets must
 * all stay aligned with the column order in createTable.
 */
package br.com.bravalin.nadapay.data.entities;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.data.DaoSession;
import app.data.ErrorMessage;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MENSAGEM_ERRO".
 */
public class MensagemErroDao extends AbstractDao<ErrorMessage, Long> {

    public static final String TABLENAME = "MENSAGEM_ERRO";

    /**
     * Properties of entity ErrorMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key stored in "_id". Each ordinal is the column's position,
         * which the cursor reads use as offset plus ordinal.
         */
        public final static Property MensagemErroId = new Property(0, Long.class, "mensagemErroId", true, "_id");
        public final static Property Codigo = new Property(1, String.class, "codigo", false, "CODIGO");
        public final static Property Categoria = new Property(2, String.class, "categoria", false, "CATEGORIA");
        public final static Property Descricao = new Property(3, String.class, "descricao", false, "DESCRICAO");
    }


    public MensagemErroDao(DaoConfig config) {
        super(config);
    }
    
    public MensagemErroDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the statement becomes "CREATE TABLE IF NOT EXISTS ...", so
        // running it against an existing table does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MENSAGEM_ERRO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: mensagemErroId
                "\"CODIGO\" TEXT," + // 1: codigo
                "\"CATEGORIA\" TEXT," + // 2: categoria
                "\"DESCRICAO\" TEXT);"); // 3: descricao
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is true, dropping a table that is absent does nothing instead of raising
        // an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MENSAGEM_ERRO\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, ErrorMessage entity) {
        // The statement can be reused for several entities, and null fields are skipped rather
        // than bound. Without clearing first, a null field would keep the previous entity's value
        // instead of becoming NULL.
        stmt.clearBindings();
 
        Long mensagemErroId = entity.getMensagemErroId();
        // A null id leaves parameter 1 as NULL, so SQLite's AUTOINCREMENT chooses the key when the
        // row is inserted.
        if (mensagemErroId != null) {
            stmt.bindLong(1, mensagemErroId);
        }
 
        String codigo = entity.getCodigo();
        if (codigo != null) {
            stmt.bindString(2, codigo);
        }
 
        String categoria = entity.getCategoria();
        if (categoria != null) {
            stmt.bindString(3, categoria);
        }
 
        String descricao = entity.getDescricao();
        if (descricao != null) {
            stmt.bindString(4, descricao);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, ErrorMessage entity) {
        // This overload does the same binding on a raw Android SQLiteStatement. It must change
        // together with the DatabaseStatement overload whenever the columns change.
        stmt.clearBindings();
 
        Long mensagemErroId = entity.getMensagemErroId();
        if (mensagemErroId != null) {
            stmt.bindLong(1, mensagemErroId);
        }
 
        String codigo = entity.getCodigo();
        if (codigo != null) {
            stmt.bindString(2, codigo);
        }
 
        String categoria = entity.getCategoria();
        if (categoria != null) {
            stmt.bindString(3, categoria);
        }
 
        String descricao = entity.getDescricao();
        if (descricao != null) {
            stmt.bindString(4, descricao);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row. It is 0 for a plain query
        // and larger when other columns come first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ErrorMessage readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull, so an SQL NULL becomes a Java null rather than a
        // default value.
        ErrorMessage entity = new ErrorMessage(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // mensagemErroId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // codigo
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // categoria
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // descricao
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ErrorMessage entity, int offset) {
        // Refills an existing instance instead of allocating a new one. All four fields are
        // overwritten, and a NULL column sets its field to null.
        entity.setMensagemErroId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCodigo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCategoria(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDescricao(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(ErrorMessage entity, long rowId) {
        // rowId is the SQLite rowid of the new row, which equals "_id" for an INTEGER PRIMARY KEY
        // column. Storing it lets the object refer to its row after the insert.
        entity.setMensagemErroId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ErrorMessage entity) {
        // Returns null for a null entity instead of dereferencing it.
        if(entity != null) {
            return entity.getMensagemErroId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ErrorMessage entity) {
        // Unlike getKey, this dereferences entity, so it must not be null. A null id means the
        // object has no row yet.
        return entity.getMensagemErroId() != null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        // Returning true lets this DAO update rows that are already stored.
        return true;
    }
    
}
