/*
 * Maps ComplementGroup objects to rows of PRODUTO_GRUPO_COMPLEMENTO for greenDAO, with bindValues
 * writing parameters 1 to 7 and readEntity reading columns offset+0 to offset+6 in one shared
 * column order. Each row has its own autoincrement _id plus a nullable PRODUTO_ID value, a code, a
 * name, minimum and maximum quantities and a repeat flag stored as 1 or 0. The DDL declares no
 * foreign key, so nothing in the database itself ties PRODUTO_ID to a PRODUTO row.
 */
package br.com.bravalin.nadapay.data.entities;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.data.ComplementGroup;
import app.data.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table {@link app.data.ComplementGroup}.
*/
public class ProdutoGrupoComplementoDao extends AbstractDao<ComplementGroup, Long> {

    /**
     * The same name is spelled literally in createTable and dropTable, so a rename must change all
     * three.
     */
    public static final String TABLENAME = "PRODUTO_GRUPO_COMPLEMENTO";
public ProdutoGrupoComplementoDao(DaoConfig config) {
        super(config);
    }
    
    public ProdutoGrupoComplementoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** 
     * Creates the underlying database table.
    */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // PRODUTO_ID is the only INTEGER column besides _id without NOT NULL, matching its Long
        // type; codigo and both quantities are primitives and are always written.
        db.execSQL("CREATE TABLE " + constraint + "\"PRODUTO_GRUPO_COMPLEMENTO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: produtoGrupoComplementoId
                "\"PRODUTO_ID\" INTEGER," + // 1: produtoId
                "\"CODIGO\" INTEGER NOT NULL ," + // 2: codigo
                "\"NOME\" TEXT," + // 3: nome
                "\"QUANTIDADE_MINIMA\" INTEGER NOT NULL ," + // 4: quantidade_minima
                "\"QUANTIDADE_MAXIMA\" INTEGER NOT NULL ," + // 5: quantidade_maxima
                "\"PERMITE_REPETICAO\" INTEGER NOT NULL );"); // 6: permite_repeticao
    }

    /** 
     * Drops the underlying database table.
    */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRODUTO_GRUPO_COMPLEMENTO\"");
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, ComplementGroup entity) {
        // Clearing first keeps a null id, produtoId or nome from inheriting the previous entity's
        // value when the statement is reused.
        stmt.clearBindings();
 
        Long produtoGrupoComplementoId = entity.getProdutoGrupoComplementoId();
        if (produtoGrupoComplementoId != null) {
            stmt.bindLong(1, produtoGrupoComplementoId);
        }
 
        // A null produtoId is left unbound and stored as NULL; readEntity turns it back into null
        // through isNull.
        Long produtoId = entity.getProdutoId();
        if (produtoId != null) {
            stmt.bindLong(2, produtoId);
        }
        stmt.bindLong(3, entity.getCodigo());
 
        String nome = entity.getNome();
        if (nome != null) {
            stmt.bindString(4, nome);
        }
        stmt.bindLong(5, entity.getQuantidade_minima());
        stmt.bindLong(6, entity.getQuantidade_maxima());
        // Repeat flag stored as 1 or 0 and read back with getShort != 0.
        stmt.bindLong(7, entity.getPermite_repeticao() ? 1L: 0L);
    }

    /**
     * Mirror of the SQLiteStatement overload; both must bind the same values at the same
     * positions.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, ComplementGroup entity) {
        stmt.clearBindings();
 
        Long produtoGrupoComplementoId = entity.getProdutoGrupoComplementoId();
        if (produtoGrupoComplementoId != null) {
            stmt.bindLong(1, produtoGrupoComplementoId);
        }
 
        Long produtoId = entity.getProdutoId();
        if (produtoId != null) {
            stmt.bindLong(2, produtoId);
        }
        stmt.bindLong(3, entity.getCodigo());
 
        String nome = entity.getNome();
        if (nome != null) {
            stmt.bindString(4, nome);
        }
        stmt.bindLong(5, entity.getQuantidade_minima());
        stmt.bindLong(6, entity.getQuantidade_maxima());
        stmt.bindLong(7, entity.getPermite_repeticao() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ComplementGroup readEntity(Cursor cursor, int offset) {
        // Column offset+1 is checked with isNull before getLong, since getLong returns a primitive
        // and cannot give null; a row whose PRODUTO_ID is NULL therefore yields produtoId null,
        // not 0.
        ComplementGroup entity = new ComplementGroup(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // produtoGrupoComplementoId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // produtoId
            cursor.getInt(offset + 2), // codigo
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // nome
            cursor.getInt(offset + 4), // quantidade_minima
            cursor.getInt(offset + 5), // quantidade_maxima
            cursor.getShort(offset + 6) != 0 // permite_repeticao
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ComplementGroup entity, int offset) {
        // Refreshes an existing group in place with the same column mapping as the constructor
        // path above.
        entity.setProdutoGrupoComplementoId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProdutoId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setCodigo(cursor.getInt(offset + 2));
        entity.setNome(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setQuantidade_minima(cursor.getInt(offset + 4));
        entity.setQuantidade_maxima(cursor.getInt(offset + 5));
        entity.setPermite_repeticao(cursor.getShort(offset + 6) != 0);
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(ComplementGroup entity, long rowId) {
        // Copies the rowid of the new row, which equals _id, into the entity, so hasKey and getKey
        // report it from then on.
        entity.setProdutoGrupoComplementoId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ComplementGroup entity) {
        // Null for a null entity or for one that has no id yet.
        if(entity != null) {
            return entity.getProdutoGrupoComplementoId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ComplementGroup entity) {
        return entity.getProdutoGrupoComplementoId() != null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * Properties of entity ComplementGroup.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 6 match the column indexes; ProdutoId here is an ordinary property on
         * PRODUTO_ID, while the key is ProdutoGrupoComplementoId on _id.
         */
        public final static Property ProdutoGrupoComplementoId = new Property(0, Long.class, "produtoGrupoComplementoId", true, "_id");
        public final static Property ProdutoId = new Property(1, Long.class, "produtoId", false, "PRODUTO_ID");
        public final static Property Codigo = new Property(2, int.class, "codigo", false, "CODIGO");
        public final static Property Nome = new Property(3, String.class, "nome", false, "NOME");
        public final static Property Quantidade_minima = new Property(4, int.class, "quantidade_minima", false, "QUANTIDADE_MINIMA");
        public final static Property Quantidade_maxima = new Property(5, int.class, "quantidade_maxima", false, "QUANTIDADE_MAXIMA");
        public final static Property Permite_repeticao = new Property(6, boolean.class, "permite_repeticao", false, "PERMITE_REPETICAO");
    }

}
