/*
 * Builds one greenDAO session over a single Database and ties 22 entity DAOs to it. The
 * constructor works in three passes. First it copies each DAO's DaoConfig out of the supplied map
 * and gives each copy an identity scope of the requested type. Then it creates each DAO from its
 * config together with this session. Last, it registers each DAO under an entity class so the
 * inherited generic session methods can find it. The configs and DAOs are public final fields with
 * matching getters, and clear() empties the identity scope of every config without touching the
 * database.
 */
package app.data;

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

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Master of DAO: knows all DAOs.
*/
public class DaoSession extends AbstractDaoSession {

    /**
     * One config per DAO, assigned once in the constructor. Each holds the identity scope that
     * clear() later empties, so a config added here must also be built below, passed to its DAO
     * and listed in clear().
     */
    public final DaoConfig produtoDaoConfig;
    public final DaoConfig situacaoPedidoDaoConfig;
    public final DaoConfig meioPagamentoDaoConfig;
    public final DaoConfig tipoEntregaDaoConfig;
    public final DaoConfig configuracaoDaoConfig;
    public final DaoConfig infoDeviceDaoConfig;
    public final DaoConfig produtoRetiradaDaoConfig;
    public final DaoConfig fotoPerfilDaoConfig;
    public final DaoConfig pedidoDaoConfig;
    public final DaoConfig paisFenlalinDaoConfig;
    public final DaoConfig statusTransacaoDaoConfig;
    public final DaoConfig localEntregaDaoConfig;
    public final DaoConfig eventoGaleriaDaoConfig;
    public final DaoConfig produtoPendenteDaoConfig;
    public final DaoConfig produtoComplementoDaoConfig;
    public final DaoConfig mensagemErroDaoConfig;
    public final DaoConfig meioPagamentoAMEDaoConfig;
    public final DaoConfig produtoGrupoComplementoDaoConfig;
    public final DaoConfig pagamentoTransacaoDaoConfig;
    public final DaoConfig formaPagamentoDaoConfig;
    public final DaoConfig perfilDaoConfig;
    public final DaoConfig meioPagamentoCreditoDaoConfig;

    /**
     * Each DAO is created once per session and is final, so the same instance serves every caller
     * for the life of the session, bound to the config of the matching name and to this session.
     */
    public final ProdutoDao produtoDao;
    public final SituacaoPedidoDao situacaoPedidoDao;
    public final MeioPagamentoDao meioPagamentoDao;
    public final TipoEntregaDao tipoEntregaDao;
    public final ConfiguracaoDao configuracaoDao;
    public final InfoDeviceDao infoDeviceDao;
    public final ProdutoRetiradaDao produtoRetiradaDao;
    public final FotoPerfilDao fotoPerfilDao;
    public final PedidoDao pedidoDao;
    public final PaisFenlalinDao paisFenlalinDao;
    public final StatusTransacaoDao statusTransacaoDao;
    public final LocalEntregaDao localEntregaDao;
    public final EventoGaleriaDao eventoGaleriaDao;
    public final ProdutoPendenteDao produtoPendenteDao;
    public final ProdutoComplementoDao produtoComplementoDao;
    public final MensagemErroDao mensagemErroDao;
    public final MeioPagamentoAMEDao meioPagamentoAMEDao;
    public final ProdutoGrupoComplementoDao produtoGrupoComplementoDao;
    public final PagamentoTransacaoDao pagamentoTransacaoDao;
    public final FormaPagamentoDao formaPagamentoDao;
    public final PerfilDao perfilDao;
    public final MeioPagamentoCreditoDao meioPagamentoCreditoDao;

    /**
     * The map must hold an entry under each of the 22 DAO classes looked up below, keyed by the
     * DAO class and not the entity class. The single type argument is applied to every config
     * alike, so all DAOs in one session share the same caching policy.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        // Must come first as the superclass call; AbstractDaoSession keeps db for the session's
        // own methods, such as getDatabase() and running transactions.
        super(db);

        // The field holds a new config built from the map entry, not the entry itself. initIdentityScope(type) is
        // then called on that new object with the type shared by every DAO.
        produtoDaoConfig = new DaoConfig(daoConfigMap.get(ProdutoDao.class));
        // Traced for ProdutoDao: the entry stored under ProdutoDao.class is copied into
        // produtoDaoConfig, the scope is set on that copy, and only later does new
        // ProdutoDao(produtoDaoConfig, this) read it. The same steps repeat for each of the 22
        // DAOs.
        produtoDaoConfig.initIdentityScope(type);

        situacaoPedidoDaoConfig = new DaoConfig(daoConfigMap.get(SituacaoPedidoDao.class));
        situacaoPedidoDaoConfig.initIdentityScope(type);

        meioPagamentoDaoConfig = new DaoConfig(daoConfigMap.get(MeioPagamentoDao.class));
        meioPagamentoDaoConfig.initIdentityScope(type);

        tipoEntregaDaoConfig = new DaoConfig(daoConfigMap.get(TipoEntregaDao.class));
        tipoEntregaDaoConfig.initIdentityScope(type);

        configuracaoDaoConfig = new DaoConfig(daoConfigMap.get(ConfiguracaoDao.class));
        configuracaoDaoConfig.initIdentityScope(type);

        infoDeviceDaoConfig = new DaoConfig(daoConfigMap.get(InfoDeviceDao.class));
        infoDeviceDaoConfig.initIdentityScope(type);

        produtoRetiradaDaoConfig = new DaoConfig(daoConfigMap.get(ProdutoRetiradaDao.class));
        produtoRetiradaDaoConfig.initIdentityScope(type);

        fotoPerfilDaoConfig = new DaoConfig(daoConfigMap.get(FotoPerfilDao.class));
        fotoPerfilDaoConfig.initIdentityScope(type);

        pedidoDaoConfig = new DaoConfig(daoConfigMap.get(PedidoDao.class));
        pedidoDaoConfig.initIdentityScope(type);

        paisFenlalinDaoConfig = new DaoConfig(daoConfigMap.get(PaisFenlalinDao.class));
        paisFenlalinDaoConfig.initIdentityScope(type);

        statusTransacaoDaoConfig = new DaoConfig(daoConfigMap.get(StatusTransacaoDao.class));
        statusTransacaoDaoConfig.initIdentityScope(type);

        localEntregaDaoConfig = new DaoConfig(daoConfigMap.get(LocalEntregaDao.class));
        localEntregaDaoConfig.initIdentityScope(type);

        eventoGaleriaDaoConfig = new DaoConfig(daoConfigMap.get(EventoGaleriaDao.class));
        eventoGaleriaDaoConfig.initIdentityScope(type);

        produtoPendenteDaoConfig = new DaoConfig(daoConfigMap.get(ProdutoPendenteDao.class));
        produtoPendenteDaoConfig.initIdentityScope(type);

        produtoComplementoDaoConfig = new DaoConfig(daoConfigMap.get(ProdutoComplementoDao.class));
        produtoComplementoDaoConfig.initIdentityScope(type);

        mensagemErroDaoConfig = new DaoConfig(daoConfigMap.get(MensagemErroDao.class));
        mensagemErroDaoConfig.initIdentityScope(type);

        meioPagamentoAMEDaoConfig = new DaoConfig(daoConfigMap.get(MeioPagamentoAMEDao.class));
        meioPagamentoAMEDaoConfig.initIdentityScope(type);

        produtoGrupoComplementoDaoConfig = new DaoConfig(daoConfigMap.get(ProdutoGrupoComplementoDao.class));
        produtoGrupoComplementoDaoConfig.initIdentityScope(type);

        pagamentoTransacaoDaoConfig = new DaoConfig(daoConfigMap.get(PagamentoTransacaoDao.class));
        pagamentoTransacaoDaoConfig.initIdentityScope(type);

        formaPagamentoDaoConfig = new DaoConfig(daoConfigMap.get(FormaPagamentoDao.class));
        formaPagamentoDaoConfig.initIdentityScope(type);

        perfilDaoConfig = new DaoConfig(daoConfigMap.get(PerfilDao.class));
        perfilDaoConfig.initIdentityScope(type);

        // Last of the 22 configs. A new DAO needs its copy-and-init pair in this block, ahead of
        // the DAO constructors, because the compiler rejects reading a blank final field before it
        // has been assigned.
        meioPagamentoCreditoDaoConfig = new DaoConfig(daoConfigMap.get(MeioPagamentoCreditoDao.class));
        meioPagamentoCreditoDaoConfig.initIdentityScope(type);

        // All configs are finished before any DAO is created, so each DAO receives a config on
        // which initIdentityScope(type) has already run. Each DAO also receives this session.
        produtoDao = new ProdutoDao(produtoDaoConfig, this);
        situacaoPedidoDao = new SituacaoPedidoDao(situacaoPedidoDaoConfig, this);
        meioPagamentoDao = new MeioPagamentoDao(meioPagamentoDaoConfig, this);
        tipoEntregaDao = new TipoEntregaDao(tipoEntregaDaoConfig, this);
        configuracaoDao = new ConfiguracaoDao(configuracaoDaoConfig, this);
        infoDeviceDao = new InfoDeviceDao(infoDeviceDaoConfig, this);
        produtoRetiradaDao = new ProdutoRetiradaDao(produtoRetiradaDaoConfig, this);
        fotoPerfilDao = new FotoPerfilDao(fotoPerfilDaoConfig, this);
        pedidoDao = new PedidoDao(pedidoDaoConfig, this);
        paisFenlalinDao = new PaisFenlalinDao(paisFenlalinDaoConfig, this);
        statusTransacaoDao = new StatusTransacaoDao(statusTransacaoDaoConfig, this);
        localEntregaDao = new LocalEntregaDao(localEntregaDaoConfig, this);
        eventoGaleriaDao = new EventoGaleriaDao(eventoGaleriaDaoConfig, this);
        produtoPendenteDao = new ProdutoPendenteDao(produtoPendenteDaoConfig, this);
        produtoComplementoDao = new ProdutoComplementoDao(produtoComplementoDaoConfig, this);
        mensagemErroDao = new MensagemErroDao(mensagemErroDaoConfig, this);
        meioPagamentoAMEDao = new MeioPagamentoAMEDao(meioPagamentoAMEDaoConfig, this);
        produtoGrupoComplementoDao = new ProdutoGrupoComplementoDao(
                produtoGrupoComplementoDaoConfig, this);
        pagamentoTransacaoDao = new PagamentoTransacaoDao(pagamentoTransacaoDaoConfig, this);
        formaPagamentoDao = new FormaPagamentoDao(formaPagamentoDaoConfig, this);
        perfilDao = new PerfilDao(perfilDaoConfig, this);
        meioPagamentoCreditoDao = new MeioPagamentoCreditoDao(meioPagamentoCreditoDaoConfig, this);

        // Each call maps an entity class to its DAO in the session's table. Inherited generic
        // methods such as insert(entity) and load(entityClass, key) look a DAO up in that table by
        // entity class, so an entity class missing from this list cannot go through them.
        registerDao(Product.class, produtoDao);
        registerDao(OrderSituation.class, situacaoPedidoDao);
        registerDao(PaymentCard.class, meioPagamentoDao);
        registerDao(DeliveryType.class, tipoEntregaDao);
        registerDao(ConfigSettings.class, configuracaoDao);
        registerDao(DeviceInfo.class, infoDeviceDao);
        registerDao(WithdrawnProduct.class, produtoRetiradaDao);
        registerDao(FotoPerfil.class, fotoPerfilDao);
        registerDao(Order.class, pedidoDao);
        registerDao(Country.class, paisFenlalinDao);
        registerDao(TransactionStatus.class, statusTransacaoDao);
        registerDao(DeliveryLocation.class, localEntregaDao);
        registerDao(EventoGaleria.class, eventoGaleriaDao);
        registerDao(PendingProduct.class, produtoPendenteDao);
        registerDao(ComplementItem.class, produtoComplementoDao);
        registerDao(ErrorMessage.class, mensagemErroDao);
        registerDao(PaymentAmeDetail.class, meioPagamentoAMEDao);
        registerDao(ComplementGroup.class, produtoGrupoComplementoDao);
        registerDao(PaymentTransaction.class, pagamentoTransacaoDao);
        registerDao(FormaPagamento.class, formaPagamentoDao);
        registerDao(Perfil.class, perfilDao);
        // Last of the 22 registrations. Each call only adds one entity-to-DAO pair and none reads
        // another, so their order does not matter, but all of them must come after the DAOs exist.
        registerDao(CreditCardPayment.class, meioPagamentoCreditoDao);
    }

    /**
     * Calls clearIdentityScope() on every config in declaration order. A config added to the constructor but left
     * out of this list is skipped here.
     */
    public void clear() {
        // Only cached entity instances are dropped. The DAOs, their configs and the rows in the
        // database stay, so the next load through any DAO reads the database again and builds
        // fresh objects.
        produtoDaoConfig.clearIdentityScope();
        situacaoPedidoDaoConfig.clearIdentityScope();
        meioPagamentoDaoConfig.clearIdentityScope();
        tipoEntregaDaoConfig.clearIdentityScope();
        configuracaoDaoConfig.clearIdentityScope();
        infoDeviceDaoConfig.clearIdentityScope();
        produtoRetiradaDaoConfig.clearIdentityScope();
        fotoPerfilDaoConfig.clearIdentityScope();
        pedidoDaoConfig.clearIdentityScope();
        paisFenlalinDaoConfig.clearIdentityScope();
        statusTransacaoDaoConfig.clearIdentityScope();
        localEntregaDaoConfig.clearIdentityScope();
        eventoGaleriaDaoConfig.clearIdentityScope();
        produtoPendenteDaoConfig.clearIdentityScope();
        produtoComplementoDaoConfig.clearIdentityScope();
        mensagemErroDaoConfig.clearIdentityScope();
        meioPagamentoAMEDaoConfig.clearIdentityScope();
        produtoGrupoComplementoDaoConfig.clearIdentityScope();
        pagamentoTransacaoDaoConfig.clearIdentityScope();
        formaPagamentoDaoConfig.clearIdentityScope();
        perfilDaoConfig.clearIdentityScope();
        meioPagamentoCreditoDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the field of the same name unchanged, so using the getter or the public
     * field reaches the same DAO instance.
     */
    public ProdutoDao getProdutoDao() {
        return produtoDao;
    }

    public SituacaoPedidoDao getSituacaoPedidoDao() {
        return situacaoPedidoDao;
    }

    public MeioPagamentoDao getMeioPagamentoDao() {
        return meioPagamentoDao;
    }

    public TipoEntregaDao getTipoEntregaDao() {
        return tipoEntregaDao;
    }

    public ConfiguracaoDao getConfiguracaoDao() {
        return configuracaoDao;
    }

    public InfoDeviceDao getInfoDeviceDao() {
        return infoDeviceDao;
    }

    public ProdutoRetiradaDao getProdutoRetiradaDao() {
        return produtoRetiradaDao;
    }

    public FotoPerfilDao getFotoPerfilDao() {
        return fotoPerfilDao;
    }

    public PedidoDao getPedidoDao() {
        return pedidoDao;
    }

    public PaisFenlalinDao getPaisFenlalinDao() {
        return paisFenlalinDao;
    }

    public StatusTransacaoDao getStatusTransacaoDao() {
        return statusTransacaoDao;
    }

    public LocalEntregaDao getLocalEntregaDao() {
        return localEntregaDao;
    }

    public EventoGaleriaDao getEventoGaleriaDao() {
        return eventoGaleriaDao;
    }

    public ProdutoPendenteDao getProdutoPendenteDao() {
        return produtoPendenteDao;
    }

    public ProdutoComplementoDao getProdutoComplementoDao() {
        return produtoComplementoDao;
    }

    public MensagemErroDao getMensagemErroDao() {
        return mensagemErroDao;
    }

    public MeioPagamentoAMEDao getMeioPagamentoAMEDao() {
        return meioPagamentoAMEDao;
    }

    public ProdutoGrupoComplementoDao getProdutoGrupoComplementoDao() {
        return produtoGrupoComplementoDao;
    }

    public PagamentoTransacaoDao getPagamentoTransacaoDao() {
        return pagamentoTransacaoDao;
    }

    public FormaPagamentoDao getFormaPagamentoDao() {
        return formaPagamentoDao;
    }

    public PerfilDao getPerfilDao() {
        return perfilDao;
    }

    /**
     * Last of the 22 getters. A DAO added to the session needs a field, a config, a registration,
     * a clear() call and a getter like this one to be reachable the same way as the others.
     */
    public MeioPagamentoCreditoDao getMeioPagamentoCreditoDao() {
        return meioPagamentoCreditoDao;
    }

}
