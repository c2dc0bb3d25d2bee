/*
 * greenDAO schema master that ties together a fixed set of 22 DAO classes: the constructor
 * registers each one, two static helpers create or drop each table, and newSession hands the
 * shared database and DAO configuration map to a DaoSession. The nested open helpers use the same
 * SCHEMA_VERSION: a new database file gets every table created. A higher version number on an
 * existing file makes DevOpenHelper drop every table and create it again, so stored rows do not
 * survive an upgrade.
 */
package app.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

import br.com.bravalin.nadapay.data.entities.ConfiguracaoDao;
import br.com.bravalin.nadapay.data.entities.EventoGaleriaDao;
import br.com.bravalin.nadapay.data.entities.FormaPagamentoDao;
import br.com.bravalin.nadapay.data.entities.FotoPerfilDao;
import br.com.bravalin.nadapay.data.entities.InfoDeviceDao;
import br.com.bravalin.nadapay.data.entities.LocalEntregaDao;
import br.com.bravalin.nadapay.data.entities.MeioPagamentoAMEDao;
import br.com.bravalin.nadapay.data.entities.MeioPagamentoCreditoDao;
import br.com.bravalin.nadapay.data.entities.MeioPagamentoDao;
import br.com.bravalin.nadapay.data.entities.MensagemErroDao;
import br.com.bravalin.nadapay.data.entities.PagamentoTransacaoDao;
import br.com.bravalin.nadapay.data.entities.PaisFenlalinDao;
import br.com.bravalin.nadapay.data.entities.PedidoDao;
import br.com.bravalin.nadapay.data.entities.PerfilDao;
import br.com.bravalin.nadapay.data.entities.ProdutoComplementoDao;
import br.com.bravalin.nadapay.data.entities.ProdutoDao;
import br.com.bravalin.nadapay.data.entities.ProdutoGrupoComplementoDao;
import br.com.bravalin.nadapay.data.entities.ProdutoPendenteDao;
import br.com.bravalin.nadapay.data.entities.ProdutoRetiradaDao;
import br.com.bravalin.nadapay.data.entities.SituacaoPedidoDao;
import br.com.bravalin.nadapay.data.entities.StatusTransacaoDao;
import br.com.bravalin.nadapay.data.entities.TipoEntregaDao;

public class NadapayDaoMaster extends AbstractDaoMaster {
    /**
     * The same value goes to AbstractDaoMaster and to the open helpers, which compare it with the
     * version stored in the database file to choose between onCreate and onUpgrade. The onCreate
     * log message writes the number out as text, so it does not follow this constant.
     */
    public static final int SCHEMA_VERSION = 82;

    /**
     * Wraps the raw Android SQLiteDatabase in greenDAO's StandardDatabase, then runs the Database
     * constructor below.
     */
    public NadapayDaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * Each registerDaoClass call adds that DAO's configuration to daoConfigMap, which every
     * session built here receives. A DAO left out of this list gets no configuration in those
     * sessions, even if its table exists.
     */
    public NadapayDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(ProdutoDao.class);
        registerDaoClass(SituacaoPedidoDao.class);
        registerDaoClass(MeioPagamentoDao.class);
        registerDaoClass(TipoEntregaDao.class);
        registerDaoClass(ConfiguracaoDao.class);
        registerDaoClass(InfoDeviceDao.class);
        registerDaoClass(ProdutoRetiradaDao.class);
        registerDaoClass(FotoPerfilDao.class);
        registerDaoClass(PedidoDao.class);
        registerDaoClass(PaisFenlalinDao.class);
        registerDaoClass(StatusTransacaoDao.class);
        registerDaoClass(LocalEntregaDao.class);
        registerDaoClass(EventoGaleriaDao.class);
        registerDaoClass(ProdutoPendenteDao.class);
        registerDaoClass(ProdutoComplementoDao.class);
        registerDaoClass(MensagemErroDao.class);
        registerDaoClass(MeioPagamentoAMEDao.class);
        registerDaoClass(ProdutoGrupoComplementoDao.class);
        registerDaoClass(PagamentoTransacaoDao.class);
        registerDaoClass(FormaPagamentoDao.class);
        registerDaoClass(PerfilDao.class);
        registerDaoClass(MeioPagamentoCreditoDao.class);
    }

    /**
     * With ifNotExists true, each CREATE TABLE tolerates a table that is already present, so the
     * call can run against an existing schema. onCreate passes false because it only runs on a
     * fresh database.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        ProdutoDao.createTable(db, ifNotExists);
        SituacaoPedidoDao.createTable(db, ifNotExists);
        MeioPagamentoDao.createTable(db, ifNotExists);
        TipoEntregaDao.createTable(db, ifNotExists);
        ConfiguracaoDao.createTable(db, ifNotExists);
        InfoDeviceDao.createTable(db, ifNotExists);
        ProdutoRetiradaDao.createTable(db, ifNotExists);
        FotoPerfilDao.createTable(db, ifNotExists);
        PedidoDao.createTable(db, ifNotExists);
        PaisFenlalinDao.createTable(db, ifNotExists);
        StatusTransacaoDao.createTable(db, ifNotExists);
        LocalEntregaDao.createTable(db, ifNotExists);
        EventoGaleriaDao.createTable(db, ifNotExists);
        ProdutoPendenteDao.createTable(db, ifNotExists);
        ProdutoComplementoDao.createTable(db, ifNotExists);
        MensagemErroDao.createTable(db, ifNotExists);
        MeioPagamentoAMEDao.createTable(db, ifNotExists);
        ProdutoGrupoComplementoDao.createTable(db, ifNotExists);
        PagamentoTransacaoDao.createTable(db, ifNotExists);
        FormaPagamentoDao.createTable(db, ifNotExists);
        PerfilDao.createTable(db, ifNotExists);
        MeioPagamentoCreditoDao.createTable(db, ifNotExists);
    }

    /**
     * With ifExists true, each DROP TABLE skips a missing table. onUpgrade passes true because an
     * older file may lack tables added in later versions.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        ProdutoDao.dropTable(db, ifExists);
        SituacaoPedidoDao.dropTable(db, ifExists);
        MeioPagamentoDao.dropTable(db, ifExists);
        TipoEntregaDao.dropTable(db, ifExists);
        ConfiguracaoDao.dropTable(db, ifExists);
        InfoDeviceDao.dropTable(db, ifExists);
        ProdutoRetiradaDao.dropTable(db, ifExists);
        FotoPerfilDao.dropTable(db, ifExists);
        PedidoDao.dropTable(db, ifExists);
        PaisFenlalinDao.dropTable(db, ifExists);
        StatusTransacaoDao.dropTable(db, ifExists);
        LocalEntregaDao.dropTable(db, ifExists);
        EventoGaleriaDao.dropTable(db, ifExists);
        ProdutoPendenteDao.dropTable(db, ifExists);
        ProdutoComplementoDao.dropTable(db, ifExists);
        MensagemErroDao.dropTable(db, ifExists);
        MeioPagamentoAMEDao.dropTable(db, ifExists);
        ProdutoGrupoComplementoDao.dropTable(db, ifExists);
        PagamentoTransacaoDao.dropTable(db, ifExists);
        FormaPagamentoDao.dropTable(db, ifExists);
        PerfilDao.dropTable(db, ifExists);
        MeioPagamentoCreditoDao.dropTable(db, ifExists);
    }

    /**
     * Opens, or creates, the named database through DevOpenHelper and requests it writable, which
     * triggers onCreate or onUpgrade. Any version mismatch therefore wipes every table before the
     * session is returned.
     */
    public static DaoSession newDevSession(Context context, String name) {
        Database db = new DevOpenHelper(context, name).getWritableDb();
        return new NadapayDaoMaster(db).newSession();
    }

    /**
     * The Session identity scope makes repeated loads of the same key within one session return
     * the same entity object. Each session shares this master's database and configuration map.
     */
    @Override
    public DaoSession newSession() {
        return new DaoSession(this.db, IdentityScopeType.Session, this.daoConfigMap);
    }

    /**
     * Lets the caller choose the caching scope. For example, IdentityScopeType.None builds a new
     * entity object on every load.
     */
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(this.db, type, this.daoConfigMap);
    }

    /**
     * Binds the open helper to SCHEMA_VERSION and supplies table creation. It stays abstract so
     * that each subclass decides how an upgrade is handled.
     */
    public static abstract class SchemaOpenHelper extends DatabaseOpenHelper {
        public SchemaOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public SchemaOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        /**
         * The open helper calls this only when the database file is new. Tables are created
         * without IF NOT EXISTS, since none can exist yet.
         */
        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version 82");
            NadapayDaoMaster.createAllTables(db, false);
        }
    }

    public static class DevOpenHelper extends SchemaOpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        /**
         * Any version increase is handled destructively. For example, a file stored at 81 opened
         * with 82 has all 22 tables dropped and rebuilt empty, with no data migrated.
         */
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all" +
                    " tables");
            NadapayDaoMaster.dropAllTables(db, true);
            // The rebuild runs only after the drop. Because onCreate creates tables without IF NOT
            // EXISTS, it would fail on tables that were still present.
            onCreate(db);
        }
    }
}
