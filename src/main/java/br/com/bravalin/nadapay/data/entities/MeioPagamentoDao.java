/*
 * Persists PaymentCard objects in MEIO_PAGAMENTO through greenDAO's AbstractDao. Of the eight
 * columns, the key, two ints and a boolean flag are always written, and four strings may be NULL.
 * The base class calls createTable and dropTable for the schema, one of the two bindValues
 * overloads for each insert or update, and readKey or a readEntity method for each loaded row,
 * starting at a cursor offset. Unlike the other two payment DAOs, this table has no order id
 * column. The boolean flag is stored as 0 or 1 and read back as a nonzero test.
 */
package br.com.bravalin.nadapay.data.entities;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.data.DaoSession;
import app.data.PaymentCard;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MEIO_PAGAMENTO".
 */
public class MeioPagamentoDao extends AbstractDao<PaymentCard, Long> {

    /**
     * Maps PaymentCard rows to this table, keyed by the Long _id column.
     */
    public static final String TABLENAME = "MEIO_PAGAMENTO";

    /**
     * Properties of entity PaymentCard.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal n is bound at parameter n+1 and read at cursor offset+n. Column order here, in
         * createTable, in the binds and in the reads must stay identical.
         */
        public final static Property MeioPagamentoId = new Property(0, Long.class, "meioPagamentoId", true, "_id");
        /**
         * An int in a NOT NULL column: an unset value is stored and read back as 0.
         */
        public final static Property Metodo_pagamento_id = new Property(1, int.class, "metodo_pagamento_id", false, "METODO_PAGAMENTO_ID");
        /**
         * The column order interleaves strings and ints, so positions, not types, must match in
         * every method.
         */
        public final static Property Ultimos_digitos = new Property(2, String.class, "ultimos_digitos", false, "ULTIMOS_DIGITOS");
        public final static Property Codigo_bandeira = new Property(3, int.class, "codigo_bandeira", false, "CODIGO_BANDEIRA");
        public final static Property Nome_bandeira = new Property(4, String.class, "nome_bandeira", false, "NOME_BANDEIRA");
        /**
         * nome_titular and vencimento are free TEXT; nothing in this DAO checks their format.
         */
        public final static Property Nome_titular = new Property(5, String.class, "nome_titular", false, "NOME_TITULAR");
        public final static Property Vencimento = new Property(6, String.class, "vencimento", false, "VENCIMENTO");
        /**
         * A boolean property kept in an INTEGER column; see the 1/0 binding and the nonzero read.
         */
        public final static Property Bit_default_card = new Property(7, boolean.class, "bit_default_card", false, "BIT_DEFAULT_CARD");
    }


    public MeioPagamentoDao(DaoConfig config) {
        super(config);
    }
    
    public MeioPagamentoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, the plain CREATE fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Eight columns in ordinal order. _id gets a generated value when inserted as NULL, and
        // the four TEXT columns may stay NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"MEIO_PAGAMENTO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: meioPagamentoId
                "\"METODO_PAGAMENTO_ID\" INTEGER NOT NULL ," + // 1: metodo_pagamento_id
                "\"ULTIMOS_DIGITOS\" TEXT," + // 2: ultimos_digitos
                "\"CODIGO_BANDEIRA\" INTEGER NOT NULL ," + // 3: codigo_bandeira
                "\"NOME_BANDEIRA\" TEXT," + // 4: nome_bandeira
                "\"NOME_TITULAR\" TEXT," + // 5: nome_titular
                "\"VENCIMENTO\" TEXT," + // 6: vencimento
                "\"BIT_DEFAULT_CARD\" INTEGER NOT NULL );"); // 7: bit_default_card
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, the plain DROP fails if the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MEIO_PAGAMENTO\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, PaymentCard entity) {
        // Slots 1, 3, 5, 6 and 7 may be skipped below. Clearing first makes each skipped one NULL
        // for this row.
        stmt.clearBindings();
 
        // A null id stays unbound, so AUTOINCREMENT supplies the key on insert.
        Long meioPagamentoId = entity.getMeioPagamentoId();
        if (meioPagamentoId != null) {
            stmt.bindLong(1, meioPagamentoId);
        }
        // The int is widened to long and always bound, so the NOT NULL column is satisfied.
        stmt.bindLong(2, entity.getMetodo_pagamento_id());
 
        // Only the String columns are nullable here. A null field leaves its slot unbound.
        String ultimos_digitos = entity.getUltimos_digitos();
        if (ultimos_digitos != null) {
            stmt.bindString(3, ultimos_digitos);
        }
        // Position 4 sits between two String binds, so moving it also means moving the column in
        // createTable and in both reads.
        stmt.bindLong(4, entity.getCodigo_bandeira());
 
        String nome_bandeira = entity.getNome_bandeira();
        if (nome_bandeira != null) {
            stmt.bindString(5, nome_bandeira);
        }
 
        String nome_titular = entity.getNome_titular();
        if (nome_titular != null) {
            stmt.bindString(6, nome_titular);
        }
 
        // Example: a card with nome_titular set and vencimento null binds parameter 6 only.
        // Parameter 7 stays NULL and reads back as null.
        String vencimento = entity.getVencimento();
        if (vencimento != null) {
            stmt.bindString(7, vencimento);
        }
        // SQLite has no boolean type, so the flag is stored as 1 or 0 in an INTEGER NOT NULL
        // column.
        stmt.bindLong(8, entity.getBit_default_card() ? 1L: 0L);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, PaymentCard entity) {
        // Clearing first turns every slot skipped for a null String into NULL instead of the
        // previous entity's value.
        stmt.clearBindings();
 
        Long meioPagamentoId = entity.getMeioPagamentoId();
        if (meioPagamentoId != null) {
            stmt.bindLong(1, meioPagamentoId);
        }
        // Same order as the DatabaseStatement overload: parameters 2 and 4 are ints, and 8 is the
        // flag.
        stmt.bindLong(2, entity.getMetodo_pagamento_id());
 
        String ultimos_digitos = entity.getUltimos_digitos();
        if (ultimos_digitos != null) {
            stmt.bindString(3, ultimos_digitos);
        }
        stmt.bindLong(4, entity.getCodigo_bandeira());
 
        String nome_bandeira = entity.getNome_bandeira();
        if (nome_bandeira != null) {
            stmt.bindString(5, nome_bandeira);
        }
 
        String nome_titular = entity.getNome_titular();
        if (nome_titular != null) {
            stmt.bindString(6, nome_titular);
        }
 
        String vencimento = entity.getVencimento();
        if (vencimento != null) {
            stmt.bindString(7, vencimento);
        }
        // Example: getBit_default_card() true binds 1 and false binds 0, and readEntity turns 1
        // back into true.
        stmt.bindLong(8, entity.getBit_default_card() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset is where this entity's first column sits in the cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PaymentCard readEntity(Cursor cursor, int offset) {
        // The flag is read as any nonzero value meaning true, so a stored 2 also loads as true.
        PaymentCard entity = new PaymentCard(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // meioPagamentoId
            cursor.getInt(offset + 1), // metodo_pagamento_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // ultimos_digitos
            cursor.getInt(offset + 3), // codigo_bandeira
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // nome_bandeira
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // nome_titular
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // vencimento
            cursor.getShort(offset + 7) != 0 // bit_default_card
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PaymentCard entity, int offset) {
        // Refills an existing instance in place, in the same column order as the constructor
        // above.
        entity.setMeioPagamentoId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // getInt for the int fields matches their binding, and each field is reassigned, so
        // nothing from the object's earlier state remains.
        entity.setMetodo_pagamento_id(cursor.getInt(offset + 1));
        entity.setUltimos_digitos(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCodigo_bandeira(cursor.getInt(offset + 3));
        entity.setNome_bandeira(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNome_titular(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setVencimento(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // Uses the same nonzero test as the constructor path, so both read methods agree on the
        // flag.
        entity.setBit_default_card(cursor.getShort(offset + 7) != 0);
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(PaymentCard entity, long rowId) {
        // The insert row id becomes the key; _id as INTEGER PRIMARY KEY is the row id.
        entity.setMeioPagamentoId(rowId);
        // Handing back rowId gives the caller the key that was just stored on the object.
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PaymentCard entity) {
        // Tolerates null: a null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getMeioPagamentoId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(PaymentCard entity) {
        // Unlike getKey, this needs a non-null entity.
        return entity.getMeioPagamentoId() != null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        // Entities are mutable, so the key and fields can be set on them after insert or load.
        return true;
    }
    
}
