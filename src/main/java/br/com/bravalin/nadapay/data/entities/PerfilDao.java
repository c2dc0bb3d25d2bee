/*
 * Maps Perfil objects to the SQLite table PERFIL through greenDAO's AbstractDao, keyed by a Long
 * stored in the _id column. createTable and dropTable manage the schema. The two bindValues
 * overloads write an entity's twenty fields into a prepared statement, and readKey and the two
 * readEntity methods read them back from a cursor. Column position is the shared contract: the
 * Property ordinals, the column order in createTable, the statement indices (ordinal plus one) and
 * the cursor offsets (offset plus ordinal) must all stay aligned. After an insert,
 * updateKeyAfterInsert copies the generated row id into the entity, and getKey and hasKey then
 * report it.
 */
package br.com.bravalin.nadapay.data.entities;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.data.DaoSession;
import app.data.Perfil;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "PERFIL".
*/
public class PerfilDao extends AbstractDao<Perfil, Long> {

    /**
     * Same name that createTable and dropTable quote into their SQL, so all three must change
     * together if the table is renamed.
     */
    public static final String TABLENAME = "PERFIL";

    /**
     * Properties of entity Perfil.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The only property flagged as primary key (fourth argument true). It maps to _id, and its
         * ordinal 0 is why readKey reads the column at offset + 0.
         */
        public final static Property PerfilId = new Property(0, Long.class, "perfilId", true, "_id");
        /**
         * Primitive int, so it can never hold null. It matches the INTEGER NOT NULL column and is
         * bound and read without null checks.
         */
        public final static Property Fenlalin_id = new Property(1, int.class, "fenlalin_id", false, "FENLALIN_ID");
        public final static Property Tipo_documento = new Property(2, String.class, "tipo_documento", false, "TIPO_DOCUMENTO");
        public final static Property Documento = new Property(3, String.class, "documento", false, "DOCUMENTO");
        public final static Property Nome = new Property(4, String.class, "nome", false, "NOME");
        public final static Property Sobrenome = new Property(5, String.class, "sobrenome", false, "SOBRENOME");
        public final static Property Email = new Property(6, String.class, "email", false, "EMAIL");
        public final static Property Telefone = new Property(7, String.class, "telefone", false, "TELEFONE");
        public final static Property Sexo = new Property(8, String.class, "sexo", false, "SEXO");
        public final static Property Token_autenticacao = new Property(9, String.class, "token_autenticacao", false, "TOKEN_AUTENTICACAO");
        public final static Property Data_nascimento = new Property(10, String.class, "data_nascimento", false, "DATA_NASCIMENTO");
        /**
         * Boxed Integer, unlike Fenlalin_id, so it may be null and maps to a nullable INTEGER
         * column.
         */
        public final static Property Pais_id = new Property(11, Integer.class, "pais_id", false, "PAIS_ID");
        public final static Property Logradouro = new Property(12, String.class, "logradouro", false, "LOGRADOURO");
        public final static Property Numero = new Property(13, String.class, "numero", false, "NUMERO");
        public final static Property Complemento = new Property(14, String.class, "complemento", false, "COMPLEMENTO");
        public final static Property Cep = new Property(15, String.class, "cep", false, "CEP");
        public final static Property Bairro = new Property(16, String.class, "bairro", false, "BAIRRO");
        public final static Property Cidade = new Property(17, String.class, "cidade", false, "CIDADE");
        public final static Property Uf = new Property(18, String.class, "uf", false, "UF");
        public final static Property Foto_perfil_id = new Property(19, String.class, "foto_perfil_id", false, "FOTO_PERFIL_ID");
    }


    /**
     * Builds a DAO from the column and statement configuration alone, with no session attached.
     */
    public PerfilDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Builds a DAO that belongs to the given session, which is handed to AbstractDao.
     */
    public PerfilDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Prefix that turns creation into a no-op when the table already exists. With ifNotExists
        // true the SQL starts CREATE TABLE IF NOT EXISTS "PERFIL" (...). With false it starts
        // CREATE TABLE "PERFIL" (...), which SQLite rejects if the table is present.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Property ordinals, because the bind indices and cursor
        // offsets below are positional. Leaving _id NULL on insert lets SQLite's AUTOINCREMENT
        // choose the key.
        db.execSQL("CREATE TABLE " + constraint + "\"PERFIL\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: perfilId
                "\"FENLALIN_ID\" INTEGER NOT NULL ," + // 1: fenlalin_id
                "\"TIPO_DOCUMENTO\" TEXT," + // 2: tipo_documento
                "\"DOCUMENTO\" TEXT," + // 3: documento
                "\"NOME\" TEXT," + // 4: nome
                "\"SOBRENOME\" TEXT," + // 5: sobrenome
                "\"EMAIL\" TEXT," + // 6: email
                "\"TELEFONE\" TEXT," + // 7: telefone
                "\"SEXO\" TEXT," + // 8: sexo
                "\"TOKEN_AUTENTICACAO\" TEXT," + // 9: token_autenticacao
                "\"DATA_NASCIMENTO\" TEXT," + // 10: data_nascimento
                "\"PAIS_ID\" INTEGER," + // 11: pais_id
                "\"LOGRADOURO\" TEXT," + // 12: logradouro
                "\"NUMERO\" TEXT," + // 13: numero
                "\"COMPLEMENTO\" TEXT," + // 14: complemento
                "\"CEP\" TEXT," + // 15: cep
                "\"BAIRRO\" TEXT," + // 16: bairro
                "\"CIDADE\" TEXT," + // 17: cidade
                "\"UF\" TEXT," + // 18: uf
                "\"FOTO_PERFIL_ID\" TEXT);"); // 19: foto_perfil_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true the statement is DROP TABLE IF EXISTS "PERFIL", which succeeds on a
        // missing table. With false, SQLite reports an error when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PERFIL\"";
        db.execSQL(sql);
    }

    /**
     * Overload for greenDAO's DatabaseStatement wrapper. It must bind exactly what the
     * SQLiteStatement overload below binds, in the same positions.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, Perfil entity) {
        // Clears every parameter first, so a null field, which is skipped below, leaves its
        // parameter NULL instead of keeping a value bound for an earlier entity on a reused
        // statement.
        stmt.clearBindings();
 
        // Statement parameters are 1-based while ordinals are 0-based, so ordinal 0 binds at index
        // 1. A null id stays unbound (NULL), and SQLite then generates the key on insert.
        Long perfilId = entity.getPerfilId();
        if (perfilId != null) {
            stmt.bindLong(1, perfilId);
        }
        // Bound unconditionally because the getter returns a primitive int, so the NOT NULL column
        // always receives a value, 0 included.
        stmt.bindLong(2, entity.getFenlalin_id());
 
        String tipo_documento = entity.getTipo_documento();
        if (tipo_documento != null) {
            stmt.bindString(3, tipo_documento);
        }
 
        String documento = entity.getDocumento();
        if (documento != null) {
            stmt.bindString(4, documento);
        }
 
        String nome = entity.getNome();
        if (nome != null) {
            stmt.bindString(5, nome);
        }
 
        String sobrenome = entity.getSobrenome();
        if (sobrenome != null) {
            stmt.bindString(6, sobrenome);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(7, email);
        }
 
        String telefone = entity.getTelefone();
        if (telefone != null) {
            stmt.bindString(8, telefone);
        }
 
        String sexo = entity.getSexo();
        if (sexo != null) {
            stmt.bindString(9, sexo);
        }
 
        String token_autenticacao = entity.getToken_autenticacao();
        if (token_autenticacao != null) {
            stmt.bindString(10, token_autenticacao);
        }
 
        String data_nascimento = entity.getData_nascimento();
        if (data_nascimento != null) {
            stmt.bindString(11, data_nascimento);
        }
 
        // Boxed Integer bound through bindLong, widening to long. For example, 55 binds as 55L at
        // index 12 (ordinal 11 + 1).
        Integer pais_id = entity.getPais_id();
        if (pais_id != null) {
            stmt.bindLong(12, pais_id);
        }
 
        String logradouro = entity.getLogradouro();
        if (logradouro != null) {
            stmt.bindString(13, logradouro);
        }
 
        String numero = entity.getNumero();
        if (numero != null) {
            stmt.bindString(14, numero);
        }
 
        String complemento = entity.getComplemento();
        if (complemento != null) {
            stmt.bindString(15, complemento);
        }
 
        String cep = entity.getCep();
        if (cep != null) {
            stmt.bindString(16, cep);
        }
 
        String bairro = entity.getBairro();
        if (bairro != null) {
            stmt.bindString(17, bairro);
        }
 
        String cidade = entity.getCidade();
        if (cidade != null) {
            stmt.bindString(18, cidade);
        }
 
        String uf = entity.getUf();
        if (uf != null) {
            stmt.bindString(19, uf);
        }
 
        String foto_perfil_id = entity.getFoto_perfil_id();
        if (foto_perfil_id != null) {
            // The last parameter, index 20, which matches the twenty columns created in
            // createTable.
            stmt.bindString(20, foto_perfil_id);
        }
    }

    /**
     * Same binding as the overload above, but for a raw Android SQLiteStatement. Any column added
     * or reordered must be changed in both methods.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, Perfil entity) {
        stmt.clearBindings();
 
        Long perfilId = entity.getPerfilId();
        if (perfilId != null) {
            stmt.bindLong(1, perfilId);
        }
        stmt.bindLong(2, entity.getFenlalin_id());
 
        String tipo_documento = entity.getTipo_documento();
        if (tipo_documento != null) {
            stmt.bindString(3, tipo_documento);
        }
 
        String documento = entity.getDocumento();
        if (documento != null) {
            stmt.bindString(4, documento);
        }
 
        String nome = entity.getNome();
        if (nome != null) {
            stmt.bindString(5, nome);
        }
 
        String sobrenome = entity.getSobrenome();
        if (sobrenome != null) {
            stmt.bindString(6, sobrenome);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(7, email);
        }
 
        String telefone = entity.getTelefone();
        if (telefone != null) {
            stmt.bindString(8, telefone);
        }
 
        String sexo = entity.getSexo();
        if (sexo != null) {
            stmt.bindString(9, sexo);
        }
 
        String token_autenticacao = entity.getToken_autenticacao();
        if (token_autenticacao != null) {
            stmt.bindString(10, token_autenticacao);
        }
 
        String data_nascimento = entity.getData_nascimento();
        if (data_nascimento != null) {
            stmt.bindString(11, data_nascimento);
        }
 
        Integer pais_id = entity.getPais_id();
        if (pais_id != null) {
            stmt.bindLong(12, pais_id);
        }
 
        String logradouro = entity.getLogradouro();
        if (logradouro != null) {
            stmt.bindString(13, logradouro);
        }
 
        String numero = entity.getNumero();
        if (numero != null) {
            stmt.bindString(14, numero);
        }
 
        String complemento = entity.getComplemento();
        if (complemento != null) {
            stmt.bindString(15, complemento);
        }
 
        String cep = entity.getCep();
        if (cep != null) {
            stmt.bindString(16, cep);
        }
 
        String bairro = entity.getBairro();
        if (bairro != null) {
            stmt.bindString(17, bairro);
        }
 
        String cidade = entity.getCidade();
        if (cidade != null) {
            stmt.bindString(18, cidade);
        }
 
        String uf = entity.getUf();
        if (uf != null) {
            stmt.bindString(19, uf);
        }
 
        String foto_perfil_id = entity.getFoto_perfil_id();
        if (foto_perfil_id != null) {
            stmt.bindString(20, foto_perfil_id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column. A NULL there returns null rather than a number, because
        // getLong has no null result.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Perfil readEntity(Cursor cursor, int offset) {
        // Builds the entity through its all-argument constructor, whose parameter order must match
        // the column order. Each column is read at offset plus its ordinal, so with offset 4 the
        // email (ordinal 6) comes from column 10. Nullable columns are tested with isNull so that
        // NULL yields null, while fenlalin_id is read with getInt and no check, relying on its NOT
        // NULL constraint.
        Perfil entity = new Perfil(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // perfilId
            cursor.getInt(offset + 1), // fenlalin_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // tipo_documento
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // documento
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // nome
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // sobrenome
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // email
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // telefone
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // sexo
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // token_autenticacao
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // data_nascimento
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // pais_id
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // logradouro
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // numero
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // complemento
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // cep
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // bairro
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // cidade
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // uf
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19) // foto_perfil_id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Perfil entity, int offset) {
        // Refills an existing entity in place instead of allocating a new one. It uses the same
        // offsets and null rules as the constructor-based readEntity above, so both must change
        // together.
        entity.setPerfilId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFenlalin_id(cursor.getInt(offset + 1));
        entity.setTipo_documento(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDocumento(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNome(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSobrenome(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setEmail(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTelefone(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSexo(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setToken_autenticacao(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setData_nascimento(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPais_id(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setLogradouro(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setNumero(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setComplemento(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setCep(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setBairro(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setCidade(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setUf(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setFoto_perfil_id(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(Perfil entity, long rowId) {
        // Stores the row id SQLite assigned to the inserted row, so the entity carries its key
        // afterwards. The same value is returned, boxed, as the key.
        entity.setPerfilId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Perfil entity) {
        // Accepts a null entity and answers null, unlike hasKey below.
        if(entity != null) {
            return entity.getPerfilId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Perfil entity) {
        // True only once an id is set, for example after an insert. It calls getPerfilId directly,
        // so the entity must not be null.
        return entity.getPerfilId() != null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that entities of this type may be updated through this
        // DAO.
        return true;
    }
    
}
