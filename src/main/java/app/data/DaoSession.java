package app.data;

import br.com.bravalin.nadapay.data.entities.ConfiguracaoDao;
import br.com.bravalin.nadapay.data.entities.EventoGaleriaDao;
import br.com.bravalin.nadapay.data.entities.FormaPagamentoDao;
import br.com.bravalin.nadapay.data.entities.FotoPerfilDao;
import br.com.bravalin.nadapay.data.entities.InfoDeviceDao;
import br.com.bravalin.nadapay.data.entities.LocalEntregaDao;
import br.com.bravalin.nadapay.data.entities.RenriTorAMEDao;
import br.com.bravalin.nadapay.data.entities.RenriTorCreditoDao;
import br.com.bravalin.nadapay.data.entities.RenriTorDao;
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

/**
 * Master of DAO: knows all DAOs.
*/
public class DaoSession extends p.a.a.c_2 {

    /**
     * Each config below belongs to exactly one DAO. It is built in the constructor, handed to that
     * DAO, and passed to clear(). Adding an entity needs five things kept in the same order: a
     * config field, a DAO field, its construction, a registerDao call and a line in clear().
     */
    public final p.a.a.j.a produtoDaoConfig;
    public final p.a.a.j.a situacaoPedidoDaoConfig;
    public final p.a.a.j.a renriTorDaoConfig;
    public final p.a.a.j.a tipoEntregaDaoConfig;
    public final p.a.a.j.a configuracaoDaoConfig;
    public final p.a.a.j.a infoDeviceDaoConfig;
    public final p.a.a.j.a produtoRetiradaDaoConfig;
    public final p.a.a.j.a fotoPerfilDaoConfig;
    public final p.a.a.j.a pedidoDaoConfig;
    public final p.a.a.j.a paisFenlalinDaoConfig;
    public final p.a.a.j.a statusTransacaoDaoConfig;
    public final p.a.a.j.a localEntregaDaoConfig;
    public final p.a.a.j.a eventoGaleriaDaoConfig;
    public final p.a.a.j.a produtoPendenteDaoConfig;
    public final p.a.a.j.a produtoComplementoDaoConfig;
    public final p.a.a.j.a mensagemErroDaoConfig;
    public final p.a.a.j.a renriTorAMEDaoConfig;
    public final p.a.a.j.a produtoGrupoComplementoDaoConfig;
    public final p.a.a.j.a pagamentoTransacaoDaoConfig;
    public final p.a.a.j.a formaPagamentoDaoConfig;
    public final p.a.a.j.a perfilDaoConfig;
    public final p.a.a.j.a renriTorCreditoDaoConfig;

    /**
     * DAO fields are final and built once per session, so every getter returns the same instance
     * for the life of this session.
     */
    public final ProdutoDao produtoDao;
    public final SituacaoPedidoDao situacaoPedidoDao;
    public final RenriTorDao renriTorDao;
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
    public final RenriTorAMEDao renriTorAMEDao;
    public final ProdutoGrupoComplementoDao produtoGrupoComplementoDao;
    public final PagamentoTransacaoDao pagamentoTransacaoDao;
    public final FormaPagamentoDao formaPagamentoDao;
    public final PerfilDao perfilDao;
    public final RenriTorCreditoDao renriTorCreditoDao;

    /**
     * Builds one config per DAO from the daoConfigMap entry keyed by that DAO class, applies the
     * same type to each, then creates and registers the DAOs. The map needs an entry for all 22
     * DAO classes. A missing key makes get return null, and that null is what reaches the config
     * constructor.
     */
    public DaoSession(p.a.a.h.a db, p.a.a.i.d_2 type, Map<Class<? extends p.a.a.a<?, ?>>,
            p.a.a.j.a> daoConfigMap) {
        // The base class receives the database first, before any config or DAO exists.
        super(db);

        // The field holds a new config built from the map entry, not the entry itself. a(type) is
        // then called on that new object with the type shared by every DAO.
        produtoDaoConfig = new p.a.a.j.a(daoConfigMap.get(ProdutoDao.class));
        produtoDaoConfig.a(type);

        situacaoPedidoDaoConfig = new p.a.a.j.a(daoConfigMap.get(SituacaoPedidoDao.class));
        situacaoPedidoDaoConfig.a(type);

        renriTorDaoConfig = new p.a.a.j.a(daoConfigMap.get(RenriTorDao.class));
        renriTorDaoConfig.a(type);

        tipoEntregaDaoConfig = new p.a.a.j.a(daoConfigMap.get(TipoEntregaDao.class));
        tipoEntregaDaoConfig.a(type);

        configuracaoDaoConfig = new p.a.a.j.a(daoConfigMap.get(ConfiguracaoDao.class));
        configuracaoDaoConfig.a(type);

        infoDeviceDaoConfig = new p.a.a.j.a(daoConfigMap.get(InfoDeviceDao.class));
        infoDeviceDaoConfig.a(type);

        produtoRetiradaDaoConfig = new p.a.a.j.a(daoConfigMap.get(ProdutoRetiradaDao.class));
        produtoRetiradaDaoConfig.a(type);

        fotoPerfilDaoConfig = new p.a.a.j.a(daoConfigMap.get(FotoPerfilDao.class));
        fotoPerfilDaoConfig.a(type);

        pedidoDaoConfig = new p.a.a.j.a(daoConfigMap.get(PedidoDao.class));
        pedidoDaoConfig.a(type);

        paisFenlalinDaoConfig = new p.a.a.j.a(daoConfigMap.get(PaisFenlalinDao.class));
        paisFenlalinDaoConfig.a(type);

        statusTransacaoDaoConfig = new p.a.a.j.a(daoConfigMap.get(StatusTransacaoDao.class));
        statusTransacaoDaoConfig.a(type);

        localEntregaDaoConfig = new p.a.a.j.a(daoConfigMap.get(LocalEntregaDao.class));
        localEntregaDaoConfig.a(type);

        eventoGaleriaDaoConfig = new p.a.a.j.a(daoConfigMap.get(EventoGaleriaDao.class));
        eventoGaleriaDaoConfig.a(type);

        produtoPendenteDaoConfig = new p.a.a.j.a(daoConfigMap.get(ProdutoPendenteDao.class));
        produtoPendenteDaoConfig.a(type);

        produtoComplementoDaoConfig = new p.a.a.j.a(daoConfigMap.get(ProdutoComplementoDao.class));
        produtoComplementoDaoConfig.a(type);

        mensagemErroDaoConfig = new p.a.a.j.a(daoConfigMap.get(MensagemErroDao.class));
        mensagemErroDaoConfig.a(type);

        renriTorAMEDaoConfig = new p.a.a.j.a(daoConfigMap.get(RenriTorAMEDao.class));
        renriTorAMEDaoConfig.a(type);

        produtoGrupoComplementoDaoConfig = new p.a.a.j.a(daoConfigMap.get(ProdutoGrupoComplementoDao.class));
        produtoGrupoComplementoDaoConfig.a(type);

        pagamentoTransacaoDaoConfig = new p.a.a.j.a(daoConfigMap.get(PagamentoTransacaoDao.class));
        pagamentoTransacaoDaoConfig.a(type);

        formaPagamentoDaoConfig = new p.a.a.j.a(daoConfigMap.get(FormaPagamentoDao.class));
        formaPagamentoDaoConfig.a(type);

        perfilDaoConfig = new p.a.a.j.a(daoConfigMap.get(PerfilDao.class));
        perfilDaoConfig.a(type);

        renriTorCreditoDaoConfig = new p.a.a.j.a(daoConfigMap.get(RenriTorCreditoDao.class));
        renriTorCreditoDaoConfig.a(type);

        // All configs are finished before any DAO is created, so each DAO receives a config on
        // which a(type) has already run. Each DAO also receives this session.
        produtoDao = new ProdutoDao(produtoDaoConfig, this);
        situacaoPedidoDao = new SituacaoPedidoDao(situacaoPedidoDaoConfig, this);
        renriTorDao = new RenriTorDao(renriTorDaoConfig, this);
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
        renriTorAMEDao = new RenriTorAMEDao(renriTorAMEDaoConfig, this);
        produtoGrupoComplementoDao = new ProdutoGrupoComplementoDao(
                produtoGrupoComplementoDaoConfig, this);
        pagamentoTransacaoDao = new PagamentoTransacaoDao(pagamentoTransacaoDaoConfig, this);
        formaPagamentoDao = new FormaPagamentoDao(formaPagamentoDaoConfig, this);
        perfilDao = new PerfilDao(perfilDaoConfig, this);
        renriTorCreditoDao = new RenriTorCreditoDao(renriTorCreditoDaoConfig, this);

        // Each DAO is registered under its entity class, not its DAO class: Product maps to
        // produtoDao and Order to pedidoDao. Registration runs last, after every DAO field is
        // assigned.
        registerDao(Product.class, produtoDao);
        registerDao(OrderSituation.class, situacaoPedidoDao);
        registerDao(PaymentCard.class, renriTorDao);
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
        registerDao(PaymentAmeDetail.class, renriTorAMEDao);
        registerDao(ComplementGroup.class, produtoGrupoComplementoDao);
        registerDao(PaymentTransaction.class, pagamentoTransacaoDao);
        registerDao(FormaPagamento.class, formaPagamentoDao);
        registerDao(Perfil.class, perfilDao);
        registerDao(CreditCardPayment.class, renriTorCreditoDao);
    }

    /**
     * Calls b() on every config in declaration order. A config added to the constructor but left
     * out of this list is skipped here.
     */
    public void clear() {
        produtoDaoConfig.b();
        situacaoPedidoDaoConfig.b();
        renriTorDaoConfig.b();
        tipoEntregaDaoConfig.b();
        configuracaoDaoConfig.b();
        infoDeviceDaoConfig.b();
        produtoRetiradaDaoConfig.b();
        fotoPerfilDaoConfig.b();
        pedidoDaoConfig.b();
        paisFenlalinDaoConfig.b();
        statusTransacaoDaoConfig.b();
        localEntregaDaoConfig.b();
        eventoGaleriaDaoConfig.b();
        produtoPendenteDaoConfig.b();
        produtoComplementoDaoConfig.b();
        mensagemErroDaoConfig.b();
        renriTorAMEDaoConfig.b();
        produtoGrupoComplementoDaoConfig.b();
        pagamentoTransacaoDaoConfig.b();
        formaPagamentoDaoConfig.b();
        perfilDaoConfig.b();
        renriTorCreditoDaoConfig.b();
    }

    /**
     * Getters return the final fields directly, and no DAO is created on demand.
     */
    public ProdutoDao getProdutoDao() {
        return produtoDao;
    }

    public SituacaoPedidoDao getSituacaoPedidoDao() {
        return situacaoPedidoDao;
    }

    public RenriTorDao getRenriTorDao() {
        return renriTorDao;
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

    public RenriTorAMEDao getRenriTorAMEDao() {
        return renriTorAMEDao;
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

    public RenriTorCreditoDao getRenriTorCreditoDao() {
        return renriTorCreditoDao;
    }

}
