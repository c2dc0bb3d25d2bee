/*
 * Maps Order objects to rows of the PEDIDO table through greenDAO's AbstractDao, using fifteen
 * columns that cover identifiers, text details, an image as both a URL and raw bytes, a total and
 * a status. createTable and dropTable manage the schema, and the bindValues overloads write fields
 * into statement parameters 1 to 15. readEntity builds or refills an Order from cursor columns
 * offset through offset + 14, and updateKeyAfterInsert stores the generated _id back on the
 * entity. One column order is shared by the Properties ordinals, the CREATE TABLE text, the bind
 * indices and the constructor arguments, so any schema change must touch all four. Columns
 * declared NOT NULL map to primitive types and are written and read without null checks; every
 * other column is nullable and is skipped when null.
 */
package br.com.bravalin.nadapay.data.entities;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.data.DaoSession;
import app.data.Order;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PEDIDO".
*/
public class PedidoDao extends AbstractDao<Order, Long> {

    /**
     * Must equal the quoted table name in the createTable and dropTable SQL.
     */
    public static final String TABLENAME = "PEDIDO";

    /**
     * Properties of entity Order, for referencing column names.
    */
    public static class Properties {
        /**
         * The ordinal (first argument) is the column index relative to the cursor offset and one
         * less than the bind parameter index; true marks "_id" as the primary key.
         */
        public final static Property PedidoId = new Property(0, Long.class, "pedidoId", true, "_id");
        public final static Property Fenlalin_id = new Property(1, int.class, "fenlalin_id", false, "FENLALIN_ID");
        /**
         * Typed long, unlike the int columns beside it, so it is bound with bindLong and read with
         * getLong over the full 64-bit range.
         */
        public final static Property Codigo_transacao = new Property(2, long.class, "codigo_transacao", false, "CODIGO_TRANSACAO");
        public final static Property Codigo_evento = new Property(3, int.class, "codigo_evento", false, "CODIGO_EVENTO");
        /**
         * The boxed Integer matches a column without NOT NULL: a null here is stored as NULL and
         * read back as null.
         */
        public final static Property Codigo_cliente_data = new Property(4, Integer.class, "codigo_cliente_data", false, "CODIGO_CLIENTE_DATA");
        public final static Property Codigo_ponto = new Property(5, String.class, "codigo_ponto", false, "CODIGO_PONTO");
        public final static Property Data_transacao = new Property(6, String.class, "data_transacao", false, "DATA_TRANSACAO");
        public final static Property Nome_ponto = new Property(7, String.class, "nome_ponto", false, "NOME_PONTO");
        public final static Property Nome_evento = new Property(8, String.class, "nome_evento", false, "NOME_EVENTO");
        public final static Property Imagem_url = new Property(9, String.class, "imagem_url", false, "IMAGEM_URL");
        /**
         * A byte array stored in a BLOB column, bound and read as a whole.
         */
        public final static Property Imagem_byte = new Property(10, byte[].class, "imagem_byte", false, "IMAGEM_BYTE");
        public final static Property Observacao = new Property(11, String.class, "observacao", false, "OBSERVACAO");
        /**
         * A float held in a REAL column: it is widened to double on bind and narrowed back with
         * getFloat on read; the widening is exact, so 12.5f is stored as 12.5 and returns as
         * 12.5f.
         */
        public final static Property Valor_total = new Property(12, float.class, "valor_total", false, "VALOR_TOTAL");
        public final static Property Telefone_suporte_estabelecimento = new Property(13, String.class, "telefone_suporte_estabelecimento", false, "TELEFONE_SUPORTE_ESTABELECIMENTO");
        public final static Property Status_pedido = new Property(14, int.class, "status_pedido", false, "STATUS_PEDIDO");
    }


    public PedidoDao(DaoConfig config) {
        super(config);
    }
    
    public PedidoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement succeeds on an existing table and changes nothing;
        // otherwise creating an existing table fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals and the bind indices below.
        db.execSQL("CREATE TABLE " + constraint + "\"PEDIDO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: pedidoId
                "\"FENLALIN_ID\" INTEGER NOT NULL ," + // 1: fenlalin_id
                "\"CODIGO_TRANSACAO\" INTEGER NOT NULL ," + // 2: codigo_transacao
                "\"CODIGO_EVENTO\" INTEGER NOT NULL ," + // 3: codigo_evento
                "\"CODIGO_CLIENTE_DATA\" INTEGER," + // 4: codigo_cliente_data
                "\"CODIGO_PONTO\" TEXT," + // 5: codigo_ponto
                "\"DATA_TRANSACAO\" TEXT," + // 6: data_transacao
                "\"NOME_PONTO\" TEXT," + // 7: nome_ponto
                "\"NOME_EVENTO\" TEXT," + // 8: nome_evento
                "\"IMAGEM_URL\" TEXT," + // 9: imagem_url
                "\"IMAGEM_BYTE\" BLOB," + // 10: imagem_byte
                "\"OBSERVACAO\" TEXT," + // 11: observacao
                "\"VALOR_TOTAL\" REAL NOT NULL ," + // 12: valor_total
                "\"TELEFONE_SUPORTE_ESTABELECIMENTO\" TEXT," + // 13: telefone_suporte_estabelecimento
                "\"STATUS_PEDIDO\" INTEGER NOT NULL );"); // 14: status_pedido
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PEDIDO\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Order entity) {
        // Clearing first keeps values from a previously bound Order out of columns this one leaves
        // null, since SQLite treats unbound parameters as NULL.
        stmt.clearBindings();
 
        // A null id is left unbound, so NULL goes into "_id" and AUTOINCREMENT assigns a new row
        // id.
        Long pedidoId = entity.getPedidoId();
        if (pedidoId != null) {
            stmt.bindLong(1, pedidoId);
        }
        // FENLALIN_ID, CODIGO_TRANSACAO and CODIGO_EVENTO are NOT NULL and primitive, so they
        // bind without a null check.
        stmt.bindLong(2, entity.getFenlalin_id());
        stmt.bindLong(3, entity.getCodigo_transacao());
        stmt.bindLong(4, entity.getCodigo_evento());
 
        // The Integer is unboxed and widened to long for bindLong; a null is skipped so the column
        // stays NULL.
        Integer codigo_cliente_data = entity.getCodigo_cliente_data();
        if (codigo_cliente_data != null) {
            stmt.bindLong(5, codigo_cliente_data);
        }
 
        String codigo_ponto = entity.getCodigo_ponto();
        if (codigo_ponto != null) {
            stmt.bindString(6, codigo_ponto);
        }
 
        String data_transacao = entity.getData_transacao();
        if (data_transacao != null) {
            stmt.bindString(7, data_transacao);
        }
 
        String nome_ponto = entity.getNome_ponto();
        if (nome_ponto != null) {
            stmt.bindString(8, nome_ponto);
        }
 
        String nome_evento = entity.getNome_evento();
        if (nome_evento != null) {
            stmt.bindString(9, nome_evento);
        }
 
        String imagem_url = entity.getImagem_url();
        if (imagem_url != null) {
            stmt.bindString(10, imagem_url);
        }
 
        // Bound only when non-null; an empty array is not null and is stored as a zero-length blob
        // rather than NULL.
        byte[] imagem_byte = entity.getImagem_byte();
        if (imagem_byte != null) {
            stmt.bindBlob(11, imagem_byte);
        }
 
        String observacao = entity.getObservacao();
        if (observacao != null) {
            stmt.bindString(12, observacao);
        }
        // The float total is widened to double because the statement binds only doubles for real
        // values.
        stmt.bindDouble(13, entity.getValor_total());
 
        String telefone_suporte_estabelecimento = entity.getTelefone_suporte_estabelecimento();
        if (telefone_suporte_estabelecimento != null) {
            stmt.bindString(14, telefone_suporte_estabelecimento);
        }
        // The last parameter, index 15, is ordinal 14 plus one, matching the final CREATE TABLE
        // column.
        stmt.bindLong(15, entity.getStatus_pedido());
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, Order entity) {
        // Same indices and null handling as the SQLiteStatement overload; the two must be kept
        // identical.
        stmt.clearBindings();
 
        Long pedidoId = entity.getPedidoId();
        if (pedidoId != null) {
            stmt.bindLong(1, pedidoId);
        }
        stmt.bindLong(2, entity.getFenlalin_id());
        stmt.bindLong(3, entity.getCodigo_transacao());
        stmt.bindLong(4, entity.getCodigo_evento());
 
        Integer codigo_cliente_data = entity.getCodigo_cliente_data();
        if (codigo_cliente_data != null) {
            stmt.bindLong(5, codigo_cliente_data);
        }
 
        String codigo_ponto = entity.getCodigo_ponto();
        if (codigo_ponto != null) {
            stmt.bindString(6, codigo_ponto);
        }
 
        String data_transacao = entity.getData_transacao();
        if (data_transacao != null) {
            stmt.bindString(7, data_transacao);
        }
 
        String nome_ponto = entity.getNome_ponto();
        if (nome_ponto != null) {
            stmt.bindString(8, nome_ponto);
        }
 
        String nome_evento = entity.getNome_evento();
        if (nome_evento != null) {
            stmt.bindString(9, nome_evento);
        }
 
        String imagem_url = entity.getImagem_url();
        if (imagem_url != null) {
            stmt.bindString(10, imagem_url);
        }
 
        byte[] imagem_byte = entity.getImagem_byte();
        if (imagem_byte != null) {
            stmt.bindBlob(11, imagem_byte);
        }
 
        String observacao = entity.getObservacao();
        if (observacao != null) {
            stmt.bindString(12, observacao);
        }
        stmt.bindDouble(13, entity.getValor_total());
 
        String telefone_suporte_estabelecimento = entity.getTelefone_suporte_estabelecimento();
        if (telefone_suporte_estabelecimento != null) {
            stmt.bindString(14, telefone_suporte_estabelecimento);
        }
        stmt.bindLong(15, entity.getStatus_pedido());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column offset + 0 holds the key; offset lets the Order's columns start partway along a
        // cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Order readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow ordinal order; with offset 0, imagem_byte comes from column
        // 10 and status_pedido from column 14.
        Order entity = new Order(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // pedidoId
            cursor.getInt(offset + 1), // fenlalin_id
            cursor.getLong(offset + 2), // codigo_transacao
            cursor.getInt(offset + 3), // codigo_evento
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // codigo_cliente_data
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // codigo_ponto
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // data_transacao
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // nome_ponto
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // nome_evento
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // imagem_url
            cursor.isNull(offset + 10) ? null : cursor.getBlob(offset + 10), // imagem_byte
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // observacao
            cursor.getFloat(offset + 12), // valor_total
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // telefone_suporte_estabelecimento
            cursor.getInt(offset + 14) // status_pedido
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Order entity, int offset) {
        // Refills an existing Order in place with the same column mapping instead of constructing
        // a new one.
        entity.setPedidoId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFenlalin_id(cursor.getInt(offset + 1));
        entity.setCodigo_transacao(cursor.getLong(offset + 2));
        entity.setCodigo_evento(cursor.getInt(offset + 3));
        entity.setCodigo_cliente_data(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setCodigo_ponto(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setData_transacao(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setNome_ponto(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setNome_evento(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setImagem_url(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // Nullable blob: a NULL column becomes a null array, while a stored zero-length blob comes
        // back as an empty array.
        entity.setImagem_byte(cursor.isNull(offset + 10) ? null : cursor.getBlob(offset + 10));
        entity.setObservacao(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        // Narrows the REAL value back to float, the reverse of the bindDouble widening.
        entity.setValor_total(cursor.getFloat(offset + 12));
        entity.setTelefone_suporte_estabelecimento(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setStatus_pedido(cursor.getInt(offset + 14));
     }
    
    @Override
    public final Long updateKeyAfterInsert(Order entity, long rowId) {
        // rowId is the id SQLite assigned on insert; storing it makes hasKey true and getKey
        // return it.
        entity.setPedidoId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Order entity) {
        // A null entity yields a null key instead of a NullPointerException.
        if(entity != null) {
            return entity.getPedidoId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Order entity) {
        // Only the id is checked, so an Order that has not yet been inserted, with a null
        // pedidoId, reports no key.
        return entity.getPedidoId() != null;
    }

    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
