/*
 * Maps WithdrawnProduct objects to rows of the PRODUTO_RETIRADA table for greenDAO, with schema
 * statements, parameter binding, cursor reading and key handling. bindValues writes the 12 fields
 * to parameters 1 to 12, and the readEntity methods read them back from 12 consecutive cursor
 * columns starting at an offset. Because of this, the Properties ordinals, the CREATE TABLE order,
 * the bind indexes and the offsets must change together. Besides product data, each row holds an
 * optional pedidoId and a codigo_transacao, and the two money fields are Java floats stored in
 * REAL columns.
 */
package br.com.bravalin.nadapay.data.entities;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.data.DaoSession;
import app.data.WithdrawnProduct;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Keyed by the Long _id column; a null key lets SQLite assign the id on insert.
 */
public class ProdutoRetiradaDao extends AbstractDao<WithdrawnProduct, Long> {

    /**
     * Table name constant; createTable and dropTable repeat it literally.
     */
    public static final String TABLENAME = "PRODUTO_RETIRADA";

    /**
     * Properties of entity WithdrawnProduct, mapping its fields to table columns.
     */
    public static class Properties {
        public final static Property ProdutoRetiradaId = new Property(0, Long.class, "produtoRetiradaId", true, "_id");
        public final static Property Codigo_categoria = new Property(1, int.class, "codigo_categoria", false, "CODIGO_CATEGORIA");
        public final static Property Codigo_produto = new Property(2, int.class, "codigo_produto", false, "CODIGO_PRODUTO");
        public final static Property Codigo_transacao_produto = new Property(3, int.class, "codigo_transacao_produto", false, "CODIGO_TRANSACAO_PRODUTO");
        public final static Property Nome_produto = new Property(4, String.class, "nome_produto", false, "NOME_PRODUTO");
        public final static Property Quantidade = new Property(5, int.class, "quantidade", false, "QUANTIDADE");
        public final static Property Imagem_url = new Property(6, String.class, "imagem_url", false, "IMAGEM_URL");
        /**
         * A float property stored in a REAL column: it is bound as a double and narrowed back with
         * getFloat when read, so 2.5f is written as 2.5 and read back as 2.5f.
         */
        public final static Property Valor_unitario = new Property(7, float.class, "valor_unitario", false, "VALOR_UNITARIO");
        /**
         * The only nullable Long besides the key; when null it is left unbound and stored as NULL,
         * and it is read back as null.
         */
        public final static Property PedidoId = new Property(8, Long.class, "pedidoId", false, "PEDIDO_ID");
        /**
         * A primitive long, so the column is NOT NULL and a zero value is stored as 0 rather than
         * NULL.
         */
        public final static Property Codigo_transacao = new Property(9, long.class, "codigo_transacao", false, "CODIGO_TRANSACAO");
        public final static Property Valor_total = new Property(10, float.class, "valor_total", false, "VALOR_TOTAL");
        public final static Property Imagem_byte = new Property(11, byte[].class, "imagem_byte", false, "IMAGEM_BYTE");
    }


    public ProdutoRetiradaDao(DaoConfig config) {
        super(config);
    }

    public ProdutoRetiradaDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, creating a table that already exists makes SQLite raise an
        // error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // NOT NULL appears exactly on the columns backed by Java primitives; PEDIDO_ID, the text
        // columns and the BLOB accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"PRODUTO_RETIRADA\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + //0: produtoRetiradaId
                "\"CODIGO_CATEGORIA\" INTEGER NOT NULL ," + //1: codigo_categoria
                "\"CODIGO_PRODUTO\" INTEGER NOT NULL ," + //2: codigo_produto
                "\"CODIGO_TRANSACAO_PRODUTO\" INTEGER NOT NULL ," + //3: codigo_transacao_produto
                "\"NOME_PRODUTO\" TEXT," + //4: nome_produto
                "\"QUANTIDADE\" INTEGER NOT NULL ," + //5: quantidade
                "\"IMAGEM_URL\" TEXT," + //6: imagem_url
                "\"VALOR_UNITARIO\" REAL NOT NULL ," + //7: valor_unitario
                "\"PEDIDO_ID\" INTEGER," + //8: pedidoId
                "\"CODIGO_TRANSACAO\" INTEGER NOT NULL ," + //9: codigo_transacao
                "\"VALOR_TOTAL\" REAL NOT NULL ," + //10: valor_total
                "\"IMAGEM_BYTE\" BLOB);"); // 11: imagem_byte
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table raises a SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRODUTO_RETIRADA\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, WithdrawnProduct entity) {
        // Resets all parameters to NULL so that the values skipped below when null (id, name,
        // image URL, pedidoId, image bytes) do not inherit values from a previously bound entity.
        stmt.clearBindings();

        Long produtoRetiradaId = entity.getProdutoRetiradaId();
        // Left unbound when null, so the insert supplies NULL for _id and SQLite picks the
        // AUTOINCREMENT id.
        if (produtoRetiradaId != null) {
            stmt.bindLong(1, produtoRetiradaId);
        }
        stmt.bindLong(2, entity.getCodigo_categoria());
        stmt.bindLong(3, entity.getCodigo_produto());
        stmt.bindLong(4, entity.getCodigo_transacao_produto());
 
        String nome_produto = entity.getNome_produto();
        if (nome_produto != null) {
            stmt.bindString(5, nome_produto);
        }
        stmt.bindLong(6, entity.getQuantidade());
 
        String imagem_url = entity.getImagem_url();
        if (imagem_url != null) {
            stmt.bindString(7, imagem_url);
        }
        // The float is widened to double for the REAL column; widening is exact, so reading back
        // with getFloat restores the same float.
        stmt.bindDouble(8, entity.getValor_unitario());
 
        Long pedidoId = entity.getPedidoId();
        if (pedidoId != null) {
            stmt.bindLong(9, pedidoId);
        }
        // codigo_transacao is a full long and is bound without narrowing.
        stmt.bindLong(10, entity.getCodigo_transacao());
        stmt.bindDouble(11, entity.getValor_total());
 
        byte[] imagem_byte = entity.getImagem_byte();
        if (imagem_byte != null) {
            stmt.bindBlob(12, imagem_byte);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, WithdrawnProduct entity) {
        // Mirrors the SQLiteStatement overload through greenDAO's DatabaseStatement; its indexes
        // and null checks must match that overload.
        stmt.clearBindings();

        Long produtoRetiradaId = entity.getProdutoRetiradaId();
        if (produtoRetiradaId != null) {
            stmt.bindLong(1, produtoRetiradaId);
        }
        stmt.bindLong(2, entity.getCodigo_categoria());
        stmt.bindLong(3, entity.getCodigo_produto());
        stmt.bindLong(4, entity.getCodigo_transacao_produto());
 
        String nome_produto = entity.getNome_produto();
        if (nome_produto != null) {
            stmt.bindString(5, nome_produto);
        }
        stmt.bindLong(6, entity.getQuantidade());
 
        String imagem_url = entity.getImagem_url();
        if (imagem_url != null) {
            stmt.bindString(7, imagem_url);
        }
        stmt.bindDouble(8, entity.getValor_unitario());
 
        Long pedidoId = entity.getPedidoId();
        if (pedidoId != null) {
            stmt.bindLong(9, pedidoId);
        }
        stmt.bindLong(10, entity.getCodigo_transacao());
        stmt.bindDouble(11, entity.getValor_total());
 
        byte[] imagem_byte = entity.getImagem_byte();
        if (imagem_byte != null) {
            stmt.bindBlob(12, imagem_byte);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads _id from the first column of the entity's block, returning null for a NULL value.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public WithdrawnProduct readEntity(Cursor cursor, int offset) {
        // Builds the entity from columns offset to offset + 11; with offset 0, pedidoId is column
        // 8 and imagem_byte is column 11, and with offset 4 they move to columns 12 and 15.
        WithdrawnProduct entity = new WithdrawnProduct(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // produtoRetiradaId
            cursor.getInt(offset + 1), // codigo_categoria
            cursor.getInt(offset + 2), // codigo_produto
            cursor.getInt(offset + 3), // codigo_transacao_produto
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // nome_produto
            cursor.getInt(offset + 5), // quantidade
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // imagem_url
            cursor.getFloat(offset + 7), // valor_unitario
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // pedidoId
            cursor.getLong(offset + 9), // codigo_transacao
            cursor.getFloat(offset + 10), // valor_total
            cursor.isNull(offset + 11) ? null : cursor.getBlob(offset + 11) // imagem_byte
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, WithdrawnProduct entity, int offset) {
        // Updates an existing instance from the same layout as the constructor form; both must
        // list the columns in the same order.
        entity.setProdutoRetiradaId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCodigo_categoria(cursor.getInt(offset + 1));
        entity.setCodigo_produto(cursor.getInt(offset + 2));
        entity.setCodigo_transacao_produto(cursor.getInt(offset + 3));
        entity.setNome_produto(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setQuantidade(cursor.getInt(offset + 5));
        entity.setImagem_url(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // Reads the REAL back as a float, narrowing the stored double.
        entity.setValor_unitario(cursor.getFloat(offset + 7));
        entity.setPedidoId(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setCodigo_transacao(cursor.getLong(offset + 9));
        entity.setValor_total(cursor.getFloat(offset + 10));
        entity.setImagem_byte(cursor.isNull(offset + 11) ? null : cursor.getBlob(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(WithdrawnProduct entity, long rowId) {
        // Stores the generated row id in the entity and returns it, so the entity is keyed after
        // insert.
        entity.setProdutoRetiradaId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(WithdrawnProduct entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getProdutoRetiradaId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WithdrawnProduct entity) {
        // Expects a non-null entity and reports whether an id has been set.
        return entity.getProdutoRetiradaId() != null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        // Allows rows of this entity to be updated after insertion.
        return true;
    }
    
}
