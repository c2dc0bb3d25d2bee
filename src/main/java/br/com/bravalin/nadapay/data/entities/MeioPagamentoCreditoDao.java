/*
 * Persists CreditCardPayment objects in MEIO_PAGAMENTO_CREDITO through greenDAO's AbstractDao,
 * which drives the overrides below. Writes go through one of the two bindValues overloads, each of
 * which binds seven parameters in column order. Reads go through readKey and the two readEntity
 * methods, which take the same seven columns starting at a cursor offset. After an insert,
 * updateKeyAfterInsert copies SQLite's row id into the object, and getKey and hasKey report
 * whether the object has one. Primitive fields map to NOT NULL INTEGER columns, while Long and
 * String fields map to nullable columns and round-trip null.
 */
package br.com.bravalin.nadapay.data.entities;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.data.CreditCardPayment;
import app.data.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MEIO_PAGAMENTO_CREDITO".
 */
public class MeioPagamentoCreditoDao extends AbstractDao<CreditCardPayment, Long> {

    /**
     * Maps CreditCardPayment rows to this table, keyed by the Long _id column.
     */
    public static final String TABLENAME = "MEIO_PAGAMENTO_CREDITO";

    /**
     * Properties of entity CreditCardPayment.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals are column positions. Ordinal n is bound at parameter n+1 and read at cursor
         * offset+n. Reordering here needs the same change in createTable, in both bindValues and
         * in both readEntity methods.
         */
        public final static Property PagamentoCreditoId = new Property(0, Long.class, "pagamentoCreditoId", true, "_id");
        public final static Property PedidoId = new Property(1, Long.class, "pedidoId", false, "PEDIDO_ID");
        /**
         * A primitive long, bound and read as a 64-bit INTEGER with no narrowing.
         */
        public final static Property Codigo_transacao = new Property(2, long.class, "codigo_transacao", false, "CODIGO_TRANSACAO");
        /**
         * metodo_pagamento_id and codigo_bandeira are ints in NOT NULL columns, so an unset value
         * is stored as 0.
         */
        public final static Property Metodo_pagamento_id = new Property(3, int.class, "metodo_pagamento_id", false, "METODO_PAGAMENTO_ID");
        public final static Property Codigo_bandeira = new Property(4, int.class, "codigo_bandeira", false, "CODIGO_BANDEIRA");
        /**
         * These two String properties are the only TEXT columns, and both accept NULL.
         */
        public final static Property Nome_bandeira = new Property(5, String.class, "nome_bandeira", false, "NOME_BANDEIRA");
        public final static Property Ultimos_digitos = new Property(6, String.class, "ultimos_digitos", false, "ULTIMOS_DIGITOS");
    }


    public MeioPagamentoCreditoDao(DaoConfig config) {
        super(config);
    }
    
    public MeioPagamentoCreditoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, the plain CREATE fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order in this statement is the ordinal order used for binding and reading, so
        // a new column must go at the same position everywhere.
        db.execSQL("CREATE TABLE " + constraint + "\"MEIO_PAGAMENTO_CREDITO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: pagamentoCreditoId
                "\"PEDIDO_ID\" INTEGER," + // 1: pedidoId
                "\"CODIGO_TRANSACAO\" INTEGER NOT NULL ," + // 2: codigo_transacao
                "\"METODO_PAGAMENTO_ID\" INTEGER NOT NULL ," + // 3: metodo_pagamento_id
                "\"CODIGO_BANDEIRA\" INTEGER NOT NULL ," + // 4: codigo_bandeira
                "\"NOME_BANDEIRA\" TEXT," + // 5: nome_bandeira
                "\"ULTIMOS_DIGITOS\" TEXT);"); // 6: ultimos_digitos
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, the plain DROP fails if the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MEIO_PAGAMENTO_CREDITO\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, CreditCardPayment entity) {
        // Parameters 1, 2, 6 and 7 may be skipped below. Clearing first makes each skipped one
        // NULL for this row.
        stmt.clearBindings();
 
        // A null id is left unbound, so the AUTOINCREMENT column assigns one on insert.
        Long pagamentoCreditoId = entity.getPagamentoCreditoId();
        if (pagamentoCreditoId != null) {
            stmt.bindLong(1, pagamentoCreditoId);
        }
 
        // PEDIDO_ID is nullable and declares no foreign key, so the value is stored as given or
        // left NULL.
        Long pedidoId = entity.getPedidoId();
        if (pedidoId != null) {
            stmt.bindLong(2, pedidoId);
        }
        // Primitive fields map to NOT NULL columns, so they are always bound. The ints widen to
        // long here and are read back with getInt.
        stmt.bindLong(3, entity.getCodigo_transacao());
        // Widened from int, so reading the value back with getInt returns the original int.
        stmt.bindLong(4, entity.getMetodo_pagamento_id());
        stmt.bindLong(5, entity.getCodigo_bandeira());
 
        String nome_bandeira = entity.getNome_bandeira();
        // Example: a null nome_bandeira leaves parameter 6 unbound, so the row stores NULL and
        // readEntity returns null again, not an empty string.
        if (nome_bandeira != null) {
            stmt.bindString(6, nome_bandeira);
        }
 
        String ultimos_digitos = entity.getUltimos_digitos();
        // The same pattern for ultimos_digitos at parameter 7, the last column.
        if (ultimos_digitos != null) {
            stmt.bindString(7, ultimos_digitos);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, CreditCardPayment entity) {
        // Clearing first makes each slot skipped below for a null field bind as NULL. Otherwise it
        // would keep the value from the previous entity bound on this statement.
        stmt.clearBindings();
 
        Long pagamentoCreditoId = entity.getPagamentoCreditoId();
        // Binds exactly as the DatabaseStatement overload above does, but against the platform
        // SQLiteStatement. The two must stay identical.
        if (pagamentoCreditoId != null) {
            stmt.bindLong(1, pagamentoCreditoId);
        }
 
        Long pedidoId = entity.getPedidoId();
        if (pedidoId != null) {
            stmt.bindLong(2, pedidoId);
        }
        // These three binds run on every call, so the NOT NULL constraints on their columns are
        // always satisfied.
        stmt.bindLong(3, entity.getCodigo_transacao());
        stmt.bindLong(4, entity.getMetodo_pagamento_id());
        stmt.bindLong(5, entity.getCodigo_bandeira());
 
        String nome_bandeira = entity.getNome_bandeira();
        if (nome_bandeira != null) {
            stmt.bindString(6, nome_bandeira);
        }
 
        String ultimos_digitos = entity.getUltimos_digitos();
        if (ultimos_digitos != null) {
            stmt.bindString(7, ultimos_digitos);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets this entity's columns start anywhere in a wider row, such as after
        // another table's columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CreditCardPayment readEntity(Cursor cursor, int offset) {
        // Nullable columns come back as null. NOT NULL columns are read straight into primitives.
        CreditCardPayment entity = new CreditCardPayment(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // pagamentoCreditoId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // pedidoId
            cursor.getLong(offset + 2), // codigo_transacao
            cursor.getInt(offset + 3), // metodo_pagamento_id
            cursor.getInt(offset + 4), // codigo_bandeira
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // nome_bandeira
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // ultimos_digitos
        );
        // Each call returns a new instance; the in-place variant below refills an existing one
        // instead.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CreditCardPayment entity, int offset) {
        // Refills an existing instance in place, using the same column order as the constructor
        // above.
        entity.setPagamentoCreditoId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Every field is overwritten in column order, so nothing from the instance's earlier state
        // survives.
        entity.setPedidoId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        // getLong is used for the long field and getInt for the two int fields below, matching how
        // each was bound.
        entity.setCodigo_transacao(cursor.getLong(offset + 2));
        entity.setMetodo_pagamento_id(cursor.getInt(offset + 3));
        entity.setCodigo_bandeira(cursor.getInt(offset + 4));
        entity.setNome_bandeira(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUltimos_digitos(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(CreditCardPayment entity, long rowId) {
        // The row id returned by insert becomes the entity's key; an INTEGER PRIMARY KEY column
        // holds the row id.
        entity.setPagamentoCreditoId(rowId);
        // Returned so the caller receives the same key that is now stored on the object.
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CreditCardPayment entity) {
        // Accepts null and returns null, so it can be called before the entity is checked.
        if(entity != null) {
            return entity.getPagamentoCreditoId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(CreditCardPayment entity) {
        // Unlike getKey, this needs a non-null entity.
        return entity.getPagamentoCreditoId() != null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        // Entities are mutable, so keys and fields can be written back into them after insert or
        // load.
        return true;
    }
    
}
