/*
 * Maps Product objects to rows of the SQLite table PRODUTO for greenDAO, which calls these methods
 * from its AbstractDao base class. Writing goes through bindValues, which fills statement
 * parameters 1 to 19 in column order, and reading goes through readKey and the two readEntity
 * methods, which take columns offset+0 to offset+18 in that same order. The column order is shared
 * by createTable, both bindValues overloads, both readEntity methods and the ordinals in
 * Properties, so adding, removing or moving a column means changing all of them together. Booleans
 * are stored as INTEGER 1 or 0, and byte arrays as BLOBs.
 */
package br.com.bravalin.nadapay.data.entities;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.data.DaoSession;
import app.data.Product;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table {@link app.data.Product}.
*/
public class ProdutoDao extends AbstractDao<Product, Long> {

    /**
     * Table name given to greenDAO; createTable and dropTable spell the same name as a literal
     * instead of using this constant, so a rename must change all three.
     */
    public static final String TABLENAME = "PRODUTO";
/**
 * Builds the DAO without a session; the two-argument constructor below also hands the DaoSession
 * to the base class.
 */
public ProdutoDao(DaoConfig config) {
        super(config);
    }
    
    public ProdutoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** 
     * Creates the underlying database table.
    */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, the statement becomes CREATE TABLE IF NOT EXISTS "PRODUTO" (...),
        // which does nothing when the table already exists instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The trailing comments give each column's index as read by readEntity; the matching bind
        // parameter is that index plus one. Primitive fields get NOT NULL columns, while the
        // String fields, the byte[] fields and the Long key may hold NULL. AUTOINCREMENT on _id
        // makes SQLite hand out ids larger than any used before in this table, so the id of a
        // deleted product is not reused.
        db.execSQL("CREATE TABLE " + constraint + "\"PRODUTO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: produtoId
                "\"CODIGO_EVENTO\" INTEGER NOT NULL ," + // 1: codigo_evento
                "\"CODIGO_PRODUTO\" INTEGER NOT NULL ," + // 2: codigo_produto
                "\"CODIGO_CATEGORIA\" INTEGER NOT NULL ," + // 3: codigo_categoria
                "\"CODIGO_CARDAPIO\" INTEGER NOT NULL ," + // 4: codigo_cardapio
                "\"CODIGO_PONTO\" TEXT," + // 5: codigo_ponto
                "\"VALOR\" REAL NOT NULL ," + // 6: valor
                "\"NOME_PRODUTO\" TEXT," + // 7: nome_produto
                "\"DESCRICAO\" TEXT," + // 8: descricao
                "\"CODIGO_CATEGORIA_EXIBICAO\" INTEGER NOT NULL ," + // 9: codigo_categoria_exibicao
                "\"THUMBNAIL_URL\" TEXT," + // 10: thumbnail_url
                "\"THUMBNAIL_BYTE\" BLOB," + // 11: thumbnail_byte
                "\"IMAGEM_URL\" TEXT," + // 12: imagem_url
                "\"IMAGEM_BYTE\" BLOB," + // 13: imagem_byte
                "\"DISPONIVEL\" INTEGER NOT NULL ," + // 14: disponivel
                "\"QUANTIDADE\" INTEGER NOT NULL ," + // 15: quantidade
                "\"QUANTIDADE_MAXIMA\" INTEGER NOT NULL ," + // 16: quantidade_maxima
                "\"QUANTIDADE_MINIMA\" INTEGER NOT NULL ," + // 17: quantidade_minima
                "\"ALCOOLICO\" INTEGER NOT NULL );"); // 18: alcoolico
    }

    /** 
     * Drops the underlying database table.
    */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error instead of
        // being ignored.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRODUTO\"");
    }

    /**
     * Overload for the platform SQLiteStatement; it must stay identical to the DatabaseStatement
     * overload below, since both write the same entity into the same parameter positions.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, Product entity) {
        // Statements are reused, and a null field below is skipped rather than bound, so without
        // this clear the previous entity's value would stay in that parameter instead of NULL.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, so on insert SQLite assigns the next _id, which
        // updateKeyAfterInsert then copies back into the entity.
        Long produtoId = entity.getProdutoId();
        if (produtoId != null) {
            stmt.bindLong(1, produtoId);
        }
        stmt.bindLong(2, entity.getCodigo_evento());
        stmt.bindLong(3, entity.getCodigo_produto());
        stmt.bindLong(4, entity.getCodigo_categoria());
        stmt.bindLong(5, entity.getCodigo_cardapio());
 
        String codigo_ponto = entity.getCodigo_ponto();
        if (codigo_ponto != null) {
            stmt.bindString(6, codigo_ponto);
        }
        // valor goes into the REAL column as a double, so amounts carry binary floating-point
        // rounding; 0.1, for example, is not stored exactly.
        stmt.bindDouble(7, entity.getValor());
 
        String nome_produto = entity.getNome_produto();
        if (nome_produto != null) {
            stmt.bindString(8, nome_produto);
        }
 
        String descricao = entity.getDescricao();
        if (descricao != null) {
            stmt.bindString(9, descricao);
        }
        stmt.bindLong(10, entity.getCodigo_categoria_exibicao());
 
        String thumbnail_url = entity.getThumbnail_url();
        if (thumbnail_url != null) {
            stmt.bindString(11, thumbnail_url);
        }
 
        byte[] thumbnail_byte = entity.getThumbnail_byte();
        if (thumbnail_byte != null) {
            stmt.bindBlob(12, thumbnail_byte);
        }
 
        String imagem_url = entity.getImagem_url();
        if (imagem_url != null) {
            stmt.bindString(13, imagem_url);
        }
 
        byte[] imagem_byte = entity.getImagem_byte();
        if (imagem_byte != null) {
            stmt.bindBlob(14, imagem_byte);
        }
        // true is stored as 1 and false as 0; readEntity turns any non-zero value back into true.
        stmt.bindLong(15, entity.getDisponivel() ? 1L: 0L);
        stmt.bindLong(16, entity.getQuantidade());
        stmt.bindLong(17, entity.getQuantidade_maxima());
        stmt.bindLong(18, entity.getQuantidade_minima());
        stmt.bindLong(19, entity.getAlcoolico() ? 1L: 0L);
    }

    /**
     * Same binding as above for greenDAO's DatabaseStatement; parameter n always holds the
     * Properties entry with ordinal n-1, for example Quantidade (ordinal 15) goes to parameter 16.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, Product entity) {
        stmt.clearBindings();
 
        Long produtoId = entity.getProdutoId();
        if (produtoId != null) {
            stmt.bindLong(1, produtoId);
        }
        stmt.bindLong(2, entity.getCodigo_evento());
        stmt.bindLong(3, entity.getCodigo_produto());
        stmt.bindLong(4, entity.getCodigo_categoria());
        stmt.bindLong(5, entity.getCodigo_cardapio());
 
        String codigo_ponto = entity.getCodigo_ponto();
        if (codigo_ponto != null) {
            stmt.bindString(6, codigo_ponto);
        }
        stmt.bindDouble(7, entity.getValor());
 
        String nome_produto = entity.getNome_produto();
        if (nome_produto != null) {
            stmt.bindString(8, nome_produto);
        }
 
        String descricao = entity.getDescricao();
        if (descricao != null) {
            stmt.bindString(9, descricao);
        }
        stmt.bindLong(10, entity.getCodigo_categoria_exibicao());
 
        String thumbnail_url = entity.getThumbnail_url();
        if (thumbnail_url != null) {
            stmt.bindString(11, thumbnail_url);
        }
 
        byte[] thumbnail_byte = entity.getThumbnail_byte();
        if (thumbnail_byte != null) {
            stmt.bindBlob(12, thumbnail_byte);
        }
 
        String imagem_url = entity.getImagem_url();
        if (imagem_url != null) {
            stmt.bindString(13, imagem_url);
        }
 
        byte[] imagem_byte = entity.getImagem_byte();
        if (imagem_byte != null) {
            stmt.bindBlob(14, imagem_byte);
        }
        stmt.bindLong(15, entity.getDisponivel() ? 1L: 0L);
        stmt.bindLong(16, entity.getQuantidade());
        stmt.bindLong(17, entity.getQuantidade_maxima());
        stmt.bindLong(18, entity.getQuantidade_minima());
        stmt.bindLong(19, entity.getAlcoolico() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column offset+0 is _id; the offset lets the entity's columns start after other columns
        // in a wider cursor row, so with offset 4 the key is read from column 4.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Product readEntity(Cursor cursor, int offset) {
        // Builds a new Product through its all-fields constructor, whose argument order must match
        // the column order. Nullable columns are checked with isNull so they come back as null,
        // while NOT NULL columns are read directly. With offset 2, nome_produto is read from
        // column 9 and alcoolico from column 20.
        Product entity = new Product(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // produtoId
            cursor.getInt(offset + 1), // codigo_evento
            cursor.getInt(offset + 2), // codigo_produto
            cursor.getInt(offset + 3), // codigo_categoria
            cursor.getInt(offset + 4), // codigo_cardapio
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // codigo_ponto
            cursor.getDouble(offset + 6), // valor
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // nome_produto
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // descricao
            cursor.getInt(offset + 9), // codigo_categoria_exibicao
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // thumbnail_url
            cursor.isNull(offset + 11) ? null : cursor.getBlob(offset + 11), // thumbnail_byte
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // imagem_url
            cursor.isNull(offset + 13) ? null : cursor.getBlob(offset + 13), // imagem_byte
            cursor.getShort(offset + 14) != 0, // disponivel
            cursor.getInt(offset + 15), // quantidade
            cursor.getInt(offset + 16), // quantidade_maxima
            cursor.getInt(offset + 17), // quantidade_minima
            cursor.getShort(offset + 18) != 0 // alcoolico
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Product entity, int offset) {
        // Fills an existing Product in place with the same column mapping as the constructor path
        // above, so the two methods must be changed in step.
        entity.setProdutoId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCodigo_evento(cursor.getInt(offset + 1));
        entity.setCodigo_produto(cursor.getInt(offset + 2));
        entity.setCodigo_categoria(cursor.getInt(offset + 3));
        entity.setCodigo_cardapio(cursor.getInt(offset + 4));
        entity.setCodigo_ponto(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setValor(cursor.getDouble(offset + 6));
        entity.setNome_produto(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDescricao(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCodigo_categoria_exibicao(cursor.getInt(offset + 9));
        entity.setThumbnail_url(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setThumbnail_byte(cursor.isNull(offset + 11) ? null : cursor.getBlob(offset + 11));
        entity.setImagem_url(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setImagem_byte(cursor.isNull(offset + 13) ? null : cursor.getBlob(offset + 13));
        entity.setDisponivel(cursor.getShort(offset + 14) != 0);
        entity.setQuantidade(cursor.getInt(offset + 15));
        entity.setQuantidade_maxima(cursor.getInt(offset + 16));
        entity.setQuantidade_minima(cursor.getInt(offset + 17));
        entity.setAlcoolico(cursor.getShort(offset + 18) != 0);
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(Product entity, long rowId) {
        // Stores the rowid SQLite returned for the insert as the entity's id; since _id is an
        // INTEGER PRIMARY KEY it is the rowid itself, so both values are the same number.
        entity.setProdutoId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Product entity) {
        // Returns null both for a null entity and for an entity that has no id yet.
        if(entity != null) {
            return entity.getProdutoId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Product entity) {
        // True once the entity has an id, either set before insert or assigned by
        // updateKeyAfterInsert.
        return entity.getProdutoId() != null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * Properties of entity Product.
    */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, primary-key flag and column name,
         * and the ordinal must equal the column index used by readEntity. Only ProdutoId is
         * flagged as the primary key, and it maps to the _id column. These constants are what
         * query conditions are built from, for example Properties.Valor.gt(10).
         */
        public final static Property ProdutoId = new Property(0, Long.class, "produtoId", true, "_id");
        public final static Property Codigo_evento = new Property(1, int.class, "codigo_evento", false, "CODIGO_EVENTO");
        public final static Property Codigo_produto = new Property(2, int.class, "codigo_produto", false, "CODIGO_PRODUTO");
        public final static Property Codigo_categoria = new Property(3, int.class, "codigo_categoria", false, "CODIGO_CATEGORIA");
        public final static Property Codigo_cardapio = new Property(4, int.class, "codigo_cardapio", false, "CODIGO_CARDAPIO");
        public final static Property Codigo_ponto = new Property(5, String.class, "codigo_ponto", false, "CODIGO_PONTO");
        public final static Property Valor = new Property(6, double.class, "valor", false, "VALOR");
        public final static Property Nome_produto = new Property(7, String.class, "nome_produto", false, "NOME_PRODUTO");
        public final static Property Descricao = new Property(8, String.class, "descricao", false, "DESCRICAO");
        public final static Property Codigo_categoria_exibicao = new Property(9, int.class, "codigo_categoria_exibicao", false, "CODIGO_CATEGORIA_EXIBICAO");
        public final static Property Thumbnail_url = new Property(10, String.class, "thumbnail_url", false, "THUMBNAIL_URL");
        public final static Property Thumbnail_byte = new Property(11, byte[].class, "thumbnail_byte", false, "THUMBNAIL_BYTE");
        public final static Property Imagem_url = new Property(12, String.class, "imagem_url", false, "IMAGEM_URL");
        public final static Property Imagem_byte = new Property(13, byte[].class, "imagem_byte", false, "IMAGEM_BYTE");
        public final static Property Disponivel = new Property(14, boolean.class, "disponivel", false, "DISPONIVEL");
        public final static Property Quantidade = new Property(15, int.class, "quantidade", false, "QUANTIDADE");
        public final static Property Quantidade_maxima = new Property(16, int.class, "quantidade_maxima", false, "QUANTIDADE_MAXIMA");
        public final static Property Quantidade_minima = new Property(17, int.class, "quantidade_minima", false, "QUANTIDADE_MINIMA");
        public final static Property Alcoolico = new Property(18, boolean.class, "alcoolico", false, "ALCOOLICO");
    }

}
