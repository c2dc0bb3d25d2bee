/*
 * Maps DeliveryType objects to rows of the TIPO_ENTREGA table through greenDAO's AbstractDao,
 * keyed by a Long id. The static methods create and drop the ten-column table. The bindValues
 * overloads write fields into statement parameters 1 to 10, and the readEntity overloads read
 * cursor columns offset+0 to offset+9 back. updateKeyAfterInsert copies the generated row id into
 * the entity. The Properties ordinals, the column order in createTable, the bind positions and the
 * cursor offsets have to change together, or values will land in the wrong columns.
 */
package br.com.bravalin.nadapay.data.entities;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.data.DaoSession;
import app.data.DeliveryType;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Tipo de entrega
 */
public class TipoEntregaDao extends AbstractDao<DeliveryType, Long> {

    /**
     * Repeated quoted in createTable and dropTable; renaming the table requires editing all three
     * places.
     */
    public static final String TABLENAME = "TIPO_ENTREGA";

    /**
     * Properties of entity DeliveryType.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal gives the column position: parameter ordinal+1 when binding, cursor column
         * offset+ordinal when reading. The true flag marks the key column "_id".
         */
        public final static Property TipoEntregaId = new Property(0, Long.class, "tipoEntregaId", true, "_id");
        public final static Property PedidoId = new Property(1, Long.class, "pedidoId", false, "PEDIDO_ID");
        public final static Property Codigo_transacao = new Property(2, long.class, "codigo_transacao", false, "CODIGO_TRANSACAO");
        public final static Property Codigo_tipo_entrega = new Property(3, int.class, "codigo_tipo_entrega", false, "CODIGO_TIPO_ENTREGA");
        public final static Property Tempo_minimo = new Property(4, int.class, "tempo_minimo", false, "TEMPO_MINIMO");
        public final static Property Tempo_maximo = new Property(5, int.class, "tempo_maximo", false, "TEMPO_MAXIMO");
        /**
         * float in the entity but a REAL column: it is widened to double when bound and narrowed
         * by getFloat when read, so 5.5f is stored as 5.5 and comes back as 5.5f.
         */
        public final static Property Taxa_entrega = new Property(6, float.class, "taxa_entrega", false, "TAXA_ENTREGA");
        public final static Property Descricao = new Property(7, String.class, "descricao", false, "DESCRICAO");
        public final static Property Local_entrega = new Property(8, String.class, "local_entrega", false, "LOCAL_ENTREGA");
        public final static Property Observacao_local_entrega = new Property(9, String.class, "observacao_local_entrega", false, "OBSERVACAO_LOCAL_ENTREGA");
    }


    public TipoEntregaDao(DaoConfig config) {
        super(config);
    }

    public TipoEntregaDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true turns a repeated create into a no-op instead of an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The four columns without NOT NULL (_id, PEDIDO_ID, DESCRICAO, LOCAL_ENTREGA,
        // OBSERVACAO_LOCAL_ENTREGA) match the Long and String fields; the primitive fields all map
        // to NOT NULL columns.
        db.execSQL("CREATE TABLE " + constraint + "\"TIPO_ENTREGA\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: tipoEntregaId
                "\"PEDIDO_ID\" INTEGER," + // 1: pedidoId
                "\"CODIGO_TRANSACAO\" INTEGER NOT NULL ," + // 2: codigo_transacao
                "\"CODIGO_TIPO_ENTREGA\" INTEGER NOT NULL ," + // 3: codigo_tipo_entrega
                "\"TEMPO_MINIMO\" INTEGER NOT NULL ," + // 4: tempo_minimo
                "\"TEMPO_MAXIMO\" INTEGER NOT NULL ," + // 5: tempo_maximo
                "\"TAXA_ENTREGA\" REAL NOT NULL ," + // 6: taxa_entrega
                "\"DESCRICAO\" TEXT," + // 7: descricao
                "\"LOCAL_ENTREGA\" TEXT," + // 8: local_entrega
                "\"OBSERVACAO_LOCAL_ENTREGA\" TEXT);"); // 9: observacao_local_entrega
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a table that is absent makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TIPO_ENTREGA\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, DeliveryType entity) {
        // Clearing first leaves every skipped parameter NULL; without it, a null string or id
        // could keep the value bound for a previous entity.
        stmt.clearBindings();

        Long tipoEntregaId = entity.getTipoEntregaId();
        if (tipoEntregaId != null) {
            // A null id leaves parameter 1 NULL so SQLite generates the next AUTOINCREMENT key on
            // insert.
            stmt.bindLong(1, tipoEntregaId);
        }

        Long pedidoId = entity.getPedidoId();
        if (pedidoId != null) {
            stmt.bindLong(2, pedidoId);
        }
        stmt.bindLong(3, entity.getCodigo_transacao());
        stmt.bindLong(4, entity.getCodigo_tipo_entrega());
        // The time bounds are bound as two independent ints; nothing here checks that the minimum
        // is below the maximum.
        stmt.bindLong(5, entity.getTempo_minimo());
        stmt.bindLong(6, entity.getTempo_maximo());
        // Position 7 is the float fee, bound with bindDouble because statements have no float
        // binding.
        stmt.bindDouble(7, entity.getTaxa_entrega());

        String descricao = entity.getDescricao();
        if (descricao != null) {
            stmt.bindString(8, descricao);
        }

        String local_entrega = entity.getLocal_entrega();
        if (local_entrega != null) {
            stmt.bindString(9, local_entrega);
        }

        String observacao_local_entrega = entity.getObservacao_local_entrega();
        if (observacao_local_entrega != null) {
            // Position 10 is the last parameter, matching ordinal 9 of the last Properties entry.
            stmt.bindString(10, observacao_local_entrega);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, DeliveryType entity) {
        // Mirrors the DatabaseStatement overload for a raw SQLiteStatement; both must list the
        // same positions.
        stmt.clearBindings();

        Long tipoEntregaId = entity.getTipoEntregaId();
        if (tipoEntregaId != null) {
            stmt.bindLong(1, tipoEntregaId);
        }

        Long pedidoId = entity.getPedidoId();
        if (pedidoId != null) {
            stmt.bindLong(2, pedidoId);
        }
        stmt.bindLong(3, entity.getCodigo_transacao());
        stmt.bindLong(4, entity.getCodigo_tipo_entrega());
        stmt.bindLong(5, entity.getTempo_minimo());
        stmt.bindLong(6, entity.getTempo_maximo());
        stmt.bindDouble(7, entity.getTaxa_entrega());

        String descricao = entity.getDescricao();
        if (descricao != null) {
            stmt.bindString(8, descricao);
        }

        String local_entrega = entity.getLocal_entrega();
        if (local_entrega != null) {
            stmt.bindString(9, local_entrega);
        }

        String observacao_local_entrega = entity.getObservacao_local_entrega();
        if (observacao_local_entrega != null) {
            stmt.bindString(10, observacao_local_entrega);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets the key be read when this entity's columns start partway into the row; a
        // NULL _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DeliveryType readEntity(Cursor cursor, int offset) {
        // Example: with offset 0, the fee comes from column 6 and the delivery-place note from
        // column 9. NOT NULL columns are read without an isNull check; nullable ones become null.
        DeliveryType entity = new DeliveryType(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // tipoEntregaId
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // pedidoId
                cursor.getLong(offset + 2), // codigo_transacao
                cursor.getInt(offset + 3), // codigo_tipo_entrega
                cursor.getInt(offset + 4), // tempo_minimo
                cursor.getInt(offset + 5), // tempo_maximo
                cursor.getFloat(offset + 6), // taxa_entrega
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // descricao
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // local_entrega
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // observacao_local_entrega
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DeliveryType entity, int offset) {
        // Refills an existing instance column by column, using the same offsets as the constructor
        // variant.
        entity.setTipoEntregaId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPedidoId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setCodigo_transacao(cursor.getLong(offset + 2));
        entity.setCodigo_tipo_entrega(cursor.getInt(offset + 3));
        entity.setTempo_minimo(cursor.getInt(offset + 4));
        entity.setTempo_maximo(cursor.getInt(offset + 5));
        entity.setTaxa_entrega(cursor.getFloat(offset + 6));
        entity.setDescricao(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLocal_entrega(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setObservacao_local_entrega(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(DeliveryType entity, long rowId) {
        // Since _id is INTEGER PRIMARY KEY, the row id from the insert equals the key, so storing
        // it here gives the entity its new id.
        entity.setTipoEntregaId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DeliveryType entity) {
        // Returns null for a null entity rather than failing; hasKey below dereferences the entity
        // directly.
        if(entity != null) {
            return entity.getTipoEntregaId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DeliveryType entity) {
        // A null id means no key has been assigned yet, for example before the first insert.
        return entity.getTipoEntregaId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true marks rows of this table as updatable in place through this DAO.
        return true;
    }
    
}
