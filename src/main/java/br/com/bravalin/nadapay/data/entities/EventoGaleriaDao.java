/*
 * Maps EventoGaleria rows in EVENTO_GALERIA for greenDAO: an autoincrement _id, a required integer
 * event code, and eight nullable columns (one integer, six texts and one BLOB). The bindValues
 * overloads turn an entity into statement parameters 1 to 10. readKey and readEntity rebuild
 * values from cursor columns offset+0 to offset+9, and updateKeyAfterInsert stores the generated
 * id. Properties ordinals, createTable column order, bind indices and cursor offsets must stay
 * aligned, since each is addressed by position alone.
 */
package br.com.bravalin.nadapay.data.entities;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.data.DaoSession;
import app.data.EventoGaleria;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "EVENTO_GALERIA".
*/
public class EventoGaleriaDao extends AbstractDao<EventoGaleria, Long> {

    public static final String TABLENAME = "EVENTO_GALERIA";

    /**
    * Properties of entity EventoGaleria.<br/>
    * Can be used for referencing column names.
    */
    public static class Properties {
        public final static Property EventoGaleriaId = new Property(0, Long.class, "eventoGaleriaId", true, "_id");
        /**
         * The primitive int type matches the NOT NULL column, so this value is always bound and
         * never read as null.
         */
        public final static Property Codigo_evento = new Property(1, int.class, "codigo_evento", false, "CODIGO_EVENTO");
        /**
         * The boxed Integer allows null, matching the nullable CODIGO_CLIENTE_DATA column.
         */
        public final static Property Codigo_cliente_data = new Property(2, Integer.class, "codigo_cliente_data", false, "CODIGO_CLIENTE_DATA");
        public final static Property Nome = new Property(3, String.class, "nome", false, "NOME");
        public final static Property Data = new Property(4, String.class, "data", false, "DATA");
        public final static Property Uf = new Property(5, String.class, "uf", false, "UF");
        public final static Property Cidade = new Property(6, String.class, "cidade", false, "CIDADE");
        public final static Property Pais = new Property(7, String.class, "pais", false, "PAIS");
        /**
         * Raw image bytes are kept in a BLOB column, separate from the URL text at ordinal 9.
         */
        public final static Property Imagem_byte = new Property(8, byte[].class, "imagem_byte", false, "IMAGEM_BYTE");
        public final static Property Imagem_url = new Property(9, String.class, "imagem_url", false, "IMAGEM_URL");
    };


    public EventoGaleriaDao(DaoConfig config) {
        super(config);
    }
    
    public EventoGaleriaDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as it is instead of raising an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"EVENTO_GALERIA\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: eventoGaleriaId
                "\"CODIGO_EVENTO\" INTEGER NOT NULL ," + // 1: codigo_evento
                "\"CODIGO_CLIENTE_DATA\" INTEGER," + // 2: codigo_cliente_data
                "\"NOME\" TEXT," + // 3: nome
                "\"DATA\" TEXT," + // 4: data
                "\"UF\" TEXT," + // 5: uf
                "\"CIDADE\" TEXT," + // 6: cidade
                "\"PAIS\" TEXT," + // 7: pais
                "\"IMAGEM_BYTE\" BLOB," + // 8: imagem_byte
                "\"IMAGEM_URL\" TEXT);"); // 9: imagem_url
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EVENTO_GALERIA\"";
        // Without ifExists, dropping a table that is not there makes execSQL fail.
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, EventoGaleria entity) {
        // Clearing first means any nullable field skipped below is written as NULL, not as the
        // value bound for a previous entity.
        stmt.clearBindings();
 
        Long eventoGaleriaId = entity.getEventoGaleriaId();
        if (eventoGaleriaId != null) {
            stmt.bindLong(1, eventoGaleriaId);
        }
        // Bound unconditionally because the getter returns a primitive and the column is NOT NULL.
        stmt.bindLong(2, entity.getCodigo_evento());
 
        Integer codigo_cliente_data = entity.getCodigo_cliente_data();
        if (codigo_cliente_data != null) {
            // The Integer is unboxed and widened to long; a null value leaves parameter 3 NULL.
            stmt.bindLong(3, codigo_cliente_data);
        }
 
        String nome = entity.getNome();
        if (nome != null) {
            stmt.bindString(4, nome);
        }
 
        String data = entity.getData();
        if (data != null) {
            stmt.bindString(5, data);
        }
 
        String uf = entity.getUf();
        if (uf != null) {
            stmt.bindString(6, uf);
        }
 
        String cidade = entity.getCidade();
        if (cidade != null) {
            stmt.bindString(7, cidade);
        }
 
        String pais = entity.getPais();
        if (pais != null) {
            stmt.bindString(8, pais);
        }
 
        byte[] imagem_byte = entity.getImagem_byte();
        if (imagem_byte != null) {
            // Bound as a BLOB so the bytes are stored as given; a null array leaves parameter 9
            // NULL.
            stmt.bindBlob(9, imagem_byte);
        }
 
        String imagem_url = entity.getImagem_url();
        if (imagem_url != null) {
            stmt.bindString(10, imagem_url);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload above, for the Android SQLiteStatement type;
     * a change to one must be made in both.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, EventoGaleria entity) {
        stmt.clearBindings();
 
        Long eventoGaleriaId = entity.getEventoGaleriaId();
        if (eventoGaleriaId != null) {
            stmt.bindLong(1, eventoGaleriaId);
        }
        stmt.bindLong(2, entity.getCodigo_evento());
 
        Integer codigo_cliente_data = entity.getCodigo_cliente_data();
        if (codigo_cliente_data != null) {
            stmt.bindLong(3, codigo_cliente_data);
        }
 
        String nome = entity.getNome();
        if (nome != null) {
            stmt.bindString(4, nome);
        }
 
        String data = entity.getData();
        if (data != null) {
            stmt.bindString(5, data);
        }
 
        String uf = entity.getUf();
        if (uf != null) {
            stmt.bindString(6, uf);
        }
 
        String cidade = entity.getCidade();
        if (cidade != null) {
            stmt.bindString(7, cidade);
        }
 
        String pais = entity.getPais();
        if (pais != null) {
            stmt.bindString(8, pais);
        }
 
        byte[] imagem_byte = entity.getImagem_byte();
        if (imagem_byte != null) {
            stmt.bindBlob(9, imagem_byte);
        }
 
        String imagem_url = entity.getImagem_url();
        if (imagem_url != null) {
            stmt.bindString(10, imagem_url);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // With offset 10, for example, this entity's columns span cursor columns 10 to 19, and the
        // key is column 10.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public EventoGaleria readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order. CODIGO_EVENTO at offset+1 is read without an
        // isNull test because it is NOT NULL and maps to a primitive int. Every other column keeps
        // a NULL cell as null; for example, a row with CODIGO_CLIENTE_DATA NULL yields an entity
        // whose codigo_cliente_data is null.
        EventoGaleria entity = new EventoGaleria(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // eventoGaleriaId
            cursor.getInt(offset + 1), // codigo_evento
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // codigo_cliente_data
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // nome
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // data
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // uf
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // cidade
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // pais
            cursor.isNull(offset + 8) ? null : cursor.getBlob(offset + 8), // imagem_byte
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // imagem_url
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, EventoGaleria entity, int offset) {
        // Refreshes an existing entity in the same column order as the constructor call above;
        // every field is overwritten, nulls included.
        entity.setEventoGaleriaId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCodigo_evento(cursor.getInt(offset + 1));
        entity.setCodigo_cliente_data(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setNome(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setData(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUf(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCidade(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPais(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setImagem_byte(cursor.isNull(offset + 8) ? null : cursor.getBlob(offset + 8));
        entity.setImagem_url(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    @Override
    public final Long updateKeyAfterInsert(EventoGaleria entity, long rowId) {
        // Stores the id SQLite generated for the inserted row, so getKey and hasKey report it
        // afterwards.
        entity.setEventoGaleriaId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(EventoGaleria entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getEventoGaleriaId();
        } else {
            return null;
        }
    }
    
    @Override
    public boolean hasKey(EventoGaleria entity) {
        // There is no null check here, so the entity passed in must not be null.
        return entity.getEventoGaleriaId() != null;
    }

    /**
     * Reports that entities of this type may be refreshed and updated in place by the DAO.
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
