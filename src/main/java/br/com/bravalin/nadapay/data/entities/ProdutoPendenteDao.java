/*
 * Maps PendingProduct objects to rows of the PRODUTO_PENDENTE SQLite table for greenDAO.
 * createTable and dropTable manage the schema. The two bindValues overloads copy an entity's
 * fields into a prepared statement's parameters 1 to 14, and the readEntity methods and readKey
 * copy a cursor row back, starting at a given column offset. The Properties ordinals, the CREATE
 * TABLE column order, the bind indexes (ordinal plus one) and the cursor offsets all describe one
 * column order, so a change to one must be made in all of them. After an insert,
 * updateKeyAfterInsert writes the generated row id back into the entity.
 */
package br.com.bravalin.nadapay.data.entities;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.data.DaoSession;
import app.data.PendingProduct;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Keyed by a Long that maps to the _id column; a null key leaves id assignment to SQLite on
 * insert, as bindValues shows.
 */
public class ProdutoPendenteDao extends AbstractDao<PendingProduct, Long> {

    /**
     * Table name constant; createTable and dropTable repeat it as a literal, so a rename must
     * touch all three places.
     */
    public static final String TABLENAME = "PRODUTO_PENDENTE";

    /**
     * Properties of entity PendingProduct, mapping its fields to table columns.
     */
    public static class Properties {
        /**
         * Each Property gives its ordinal, Java type, field name, whether it is the primary key,
         * and column name; the ordinal equals the column's position in createTable and its cursor
         * offset in readEntity, and is one less than its statement bind index.
         */
        public final static Property ProdutoPendenteId = new Property(0, Long.class, "produtoPendenteId", true, "_id");
        public final static Property Codigo_evento = new Property(1, int.class, "codigo_evento", false, "CODIGO_EVENTO");
        public final static Property Codigo_produto = new Property(2, int.class, "codigo_produto", false, "CODIGO_PRODUTO");
        public final static Property Codigo_categoria = new Property(3, int.class, "codigo_categoria", false, "CODIGO_CATEGORIA");
        public final static Property Codigo_cardapio = new Property(4, int.class, "codigo_cardapio", false, "CODIGO_CARDAPIO");
        public final static Property Descricao = new Property(5, String.class, "descricao", false, "DESCRICAO");
        public final static Property Quantidade = new Property(6, int.class, "quantidade", false, "QUANTIDADE");
        public final static Property Quantidade_maxima = new Property(7, int.class, "quantidade_maxima", false, "QUANTIDADE_MAXIMA");
        public final static Property Valor = new Property(8, double.class, "valor", false, "VALOR");
        public final static Property Codigo_ponto = new Property(9, String.class, "codigo_ponto", false, "CODIGO_PONTO");
        public final static Property Nome_produto = new Property(10, String.class, "nome_produto", false, "NOME_PRODUTO");
        public final static Property Thumbnail_url = new Property(11, String.class, "thumbnail_url", false, "THUMBNAIL_URL");
        /**
         * Stored as a BLOB and may be null, in which case no bytes are bound and the column stays
         * NULL.
         */
        public final static Property Thumbnail_byte = new Property(12, byte[].class, "thumbnail_byte", false, "THUMBNAIL_BYTE");
        /**
         * A Java boolean kept in an INTEGER column: bindValues writes 1 or 0, and readEntity
         * treats any non-zero value as true.
         */
        public final static Property Alcoolico = new Property(13, boolean.class, "alcoolico", false, "ALCOOLICO");
    }


    public ProdutoPendenteDao(DaoConfig config) {
        super(config);
    }

    public ProdutoPendenteDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table already exists; with
        // false SQLite raises an error in that case.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Primitive fields get NOT NULL columns, while the Long id, the Strings and the byte array
        // get nullable ones, matching the null checks in bindValues and the isNull checks in
        // readEntity.
        db.execSQL("CREATE TABLE " + constraint + "\"PRODUTO_PENDENTE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + //0: produtoPendenteId
                "\"CODIGO_EVENTO\" INTEGER NOT NULL ," + //1: codigo_evento
                "\"CODIGO_PRODUTO\" INTEGER NOT NULL ," + //2: codigo_produto
                "\"CODIGO_CATEGORIA\" INTEGER NOT NULL ," + //3: codigo_categoria
                "\"CODIGO_CARDAPIO\" INTEGER NOT NULL ," + //4: codigo_cardapio
                "\"DESCRICAO\" TEXT," + //5: descricao
                "\"QUANTIDADE\" INTEGER NOT NULL ," + //6: quantidade
                "\"QUANTIDADE_MAXIMA\" INTEGER NOT NULL ," + //7: quantidade_maxima
                "\"VALOR\" REAL NOT NULL ," + //8: valor
                "\"CODIGO_PONTO\" TEXT," + //9: codigo_ponto
                "\"NOME_PRODUTO\" TEXT," + //10: nome_produto
                "\"THUMBNAIL_URL\" TEXT," + //11: thumbnail_url
                "\"THUMBNAIL_BYTE\" BLOB," + //12: thumbnail_byte
                "\"ALCOOLICO\" INTEGER NOT NULL );"); // 13: alcoolico
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes SQLite raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRODUTO_PENDENTE\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, PendingProduct entity) {
        // Clearing first resets every parameter to NULL, so a parameter skipped below because its
        // value is null is written as NULL rather than keeping the previous entity's value when
        // the statement is reused.
        stmt.clearBindings();

        Long produtoPendenteId = entity.getProdutoPendenteId();
        // A null id is left unbound, so the insert passes NULL for _id and SQLite assigns the next
        // AUTOINCREMENT row id, which updateKeyAfterInsert then copies into the entity.
        if (produtoPendenteId != null) {
            stmt.bindLong(1, produtoPendenteId);
        }
        // int fields are widened to long for binding; index 2 corresponds to Properties ordinal 1.
        stmt.bindLong(2, entity.getCodigo_evento());
        stmt.bindLong(3, entity.getCodigo_produto());
        stmt.bindLong(4, entity.getCodigo_categoria());
        stmt.bindLong(5, entity.getCodigo_cardapio());
 
        String descricao = entity.getDescricao();
        if (descricao != null) {
            stmt.bindString(6, descricao);
        }
        stmt.bindLong(7, entity.getQuantidade());
        stmt.bindLong(8, entity.getQuantidade_maxima());
        // valor is bound as a double into the REAL column at index 9, which is ordinal 8.
        stmt.bindDouble(9, entity.getValor());
 
        String codigo_ponto = entity.getCodigo_ponto();
        if (codigo_ponto != null) {
            stmt.bindString(10, codigo_ponto);
        }
 
        String nome_produto = entity.getNome_produto();
        if (nome_produto != null) {
            stmt.bindString(11, nome_produto);
        }
 
        String thumbnail_url = entity.getThumbnail_url();
        if (thumbnail_url != null) {
            stmt.bindString(12, thumbnail_url);
        }
 
        byte[] thumbnail_byte = entity.getThumbnail_byte();
        if (thumbnail_byte != null) {
            stmt.bindBlob(13, thumbnail_byte);
        }
        // The boolean becomes 1L for true and 0L for false, since SQLite has no boolean column
        // type.
        stmt.bindLong(14, entity.getAlcoolico() ? 1L: 0L);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, PendingProduct entity) {
        // Binds exactly as the SQLiteStatement overload does, through greenDAO's DatabaseStatement
        // wrapper; both overloads must keep identical indexes and null checks.
        stmt.clearBindings();

        Long produtoPendenteId = entity.getProdutoPendenteId();
        if (produtoPendenteId != null) {
            stmt.bindLong(1, produtoPendenteId);
        }
        stmt.bindLong(2, entity.getCodigo_evento());
        stmt.bindLong(3, entity.getCodigo_produto());
        stmt.bindLong(4, entity.getCodigo_categoria());
        stmt.bindLong(5, entity.getCodigo_cardapio());
 
        String descricao = entity.getDescricao();
        if (descricao != null) {
            stmt.bindString(6, descricao);
        }
        stmt.bindLong(7, entity.getQuantidade());
        stmt.bindLong(8, entity.getQuantidade_maxima());
        stmt.bindDouble(9, entity.getValor());
 
        String codigo_ponto = entity.getCodigo_ponto();
        if (codigo_ponto != null) {
            stmt.bindString(10, codigo_ponto);
        }
 
        String nome_produto = entity.getNome_produto();
        if (nome_produto != null) {
            stmt.bindString(11, nome_produto);
        }
 
        String thumbnail_url = entity.getThumbnail_url();
        if (thumbnail_url != null) {
            stmt.bindString(12, thumbnail_url);
        }
 
        byte[] thumbnail_byte = entity.getThumbnail_byte();
        if (thumbnail_byte != null) {
            stmt.bindBlob(13, thumbnail_byte);
        }
        stmt.bindLong(14, entity.getAlcoolico() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block; offset lets the block start later in
        // a wider row, so offset 3 reads the _id from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PendingProduct readEntity(Cursor cursor, int offset) {
        // Builds a new entity from 14 consecutive columns starting at offset; with offset 0,
        // descricao comes from column 5 and alcoolico from column 13. Nullable columns are tested
        // with isNull so they become null rather than a default, while primitive ones are read
        // directly.
        PendingProduct entity = new PendingProduct(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // produtoPendenteId
            cursor.getInt(offset + 1), // codigo_evento
            cursor.getInt(offset + 2), // codigo_produto
            cursor.getInt(offset + 3), // codigo_categoria
            cursor.getInt(offset + 4), // codigo_cardapio
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // descricao
            cursor.getInt(offset + 6), // quantidade
            cursor.getInt(offset + 7), // quantidade_maxima
            cursor.getDouble(offset + 8), // valor
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // codigo_ponto
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // nome_produto
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // thumbnail_url
            cursor.isNull(offset + 12) ? null : cursor.getBlob(offset + 12), // thumbnail_byte
            cursor.getShort(offset + 13) != 0 // alcoolico
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PendingProduct entity, int offset) {
        // Refills an existing entity in place using the same column layout as the
        // constructor-based readEntity above, so the two must stay in step.
        entity.setProdutoPendenteId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCodigo_evento(cursor.getInt(offset + 1));
        entity.setCodigo_produto(cursor.getInt(offset + 2));
        entity.setCodigo_categoria(cursor.getInt(offset + 3));
        entity.setCodigo_cardapio(cursor.getInt(offset + 4));
        entity.setDescricao(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setQuantidade(cursor.getInt(offset + 6));
        entity.setQuantidade_maxima(cursor.getInt(offset + 7));
        entity.setValor(cursor.getDouble(offset + 8));
        entity.setCodigo_ponto(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setNome_produto(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setThumbnail_url(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setThumbnail_byte(cursor.isNull(offset + 12) ? null : cursor.getBlob(offset + 12));
        // Reads the INTEGER as a short and compares it with zero, so 0 gives false and 1 or any
        // other non-zero value gives true.
        entity.setAlcoolico(cursor.getShort(offset + 13) != 0);
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(PendingProduct entity, long rowId) {
        // Copies the SQLite-generated row id into the entity and returns it as the key, so the
        // entity carries its key after the first insert.
        entity.setProdutoPendenteId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PendingProduct entity) {
        // Returns null for a null entity instead of failing.
        if(entity != null) {
            return entity.getProdutoPendenteId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PendingProduct entity) {
        // Unlike getKey, this dereferences entity directly, so it expects a non-null argument;
        // true means the entity carries an id.
        return entity.getProdutoPendenteId() != null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        // Returning true declares that stored rows of this entity may be updated.
        return true;
    }
    
}
