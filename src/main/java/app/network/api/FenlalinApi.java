package app.network.api;

import r.b_2;
import app.annotations.a;
import app.annotations.l_2;

import api.base.BaseRequest;
import api.base.BaseResponse;
import api.request.fenlalin.FenlalinPhoneRequest;
import api.request.cadastro.RegisterRequest;
import api.request.cartao.CardRequest;
import api.request.cartao_remocao.CardRemoveRequest;
import api.request.cartao_remocao.CardResponse;
import api.request.categoria.CategoryRequest;
import api.request.categoria.CategoryResponse;
import app.api.request.evento.EventRequest;
import app.api.request.evento.EventResponse;
import app.api.request.fidelidade.FenlalinRequest;
import api.request.fidelidade.FenlalinResponse;
import app.api.request.login.LoginRequest;
import api.request.login.LoginResponse;
import api.request.logout.LogoutRequest;
import api.request.logout.LogoutResponse;
import api.request.senha.PasswordRequest;
import app.address.AddressCardRequest;
import app.calnonor.FenlalinIdRequest;
import app.cancellation.CancellationRequest;
import app.cancellation.CancellationResponse;
import app.checkout.CheckoutRequest;
import app.checkout.CheckoutResponse;
import app.device2.DeviceSessionRequest;
import app.document.DocumentRequest;
import app.eventpoint.EventPointRequest;
import app.eventpoint.EventPointResponse;
import app.forgotpassword.ForgotPasswordRequest;
import app.generic.GenericRequest;
import app.generic.GenericResponse;
import app.methodlist.MethodListRequest;
import app.methodlist.MethodListResponse;
import app.model.request.OpenOrdersRequest;
import app.model.request.ProductResponse;
import app.model.response.VoucherListResponse;
import app.paymentmethod.PaymentMethodRequest;
import app.paymentmethod.PaymentMethodResponse;
import app.paymentselect.PaymentMethodSelectRequest;
import app.paymentupdate.PaymentMethodUpdateRequest;
import app.profilephoto.ProfilePhotoRequest;
import app.profilephoto.ProfilePhotoResponse;
import app.purchase.PurchaseRequest;
import app.purchase.PurchaseResponse;
import app.purchase.ame.PurchaseAmeRequest;
import app.purchase.ame.PurchaseAmeResponse;
import app.purchase.card.CardPurchaseRequest;
import app.reason.ReasonRequest;
import app.reason.ReasonResponse;
import app.registration.RegistrationRequest;
import app.registration.RegistrationResponse;
import app.service.ServiceResponse;
import app.sms.SmsCodeRequest;
import app.sms.SmsCodeResponse;
import app.state.StateRequest;
import app.state.StateResponse;
import app.ticket.TicketRequest;
import app.ticket.TicketResponse;
import app.token.TokenRequest;
import app.transaction.TransactionRequest;
import app.transaction.TransactionResponse;
import app.transactioncode.TransactionCodeRequest;
import app.transactioncode.TransactionCodeResponse;
import app.transactionid.TransactionIdRequest;
import app.transactionid.TransactionIdResponse;
import app.voucher.VoucherRequest;
import app.voucher.VoucherResponse;

/**
 * Each method pairs one path under route with a request type and a response type. The type names
 * do not follow the endpoint names: listaEventos uses StateRequest and StateResponse, and
 * listaPaises returns VoucherListResponse. Check the declaration here before reusing a type for
 * another call.
 */
public interface FenlalinApi {

    /**
     * Interface fields are implicitly static and final, so this is a constant expression and can
     * appear inside annotation values. Every path below is route plus a segment, so changing it
     * moves all of them.
     */
    String route = "/Fenlalin";

    // Login | Cadastro

    @l_2(route + "/Autenticacao")
    b_2<LoginResponse> autenticacao(@a LoginRequest loginRequest);
    @l_2(route + "/Cadastro")
    b_2<RegistrationResponse> cadastro(@a RegistrationRequest registrationRequest);
    @l_2(route + "/AlterarTelefone")
    b_2<BaseResponse> alterarTelefone(@a FenlalinPhoneRequest registrationRequest);
    @l_2(route + "/ConfirmaCodigoSMS")
    b_2<SmsCodeResponse> confirmaCodigoSMS(@a SmsCodeRequest smsCodeRequest);
    @l_2(route + "/EnviaCodigoSMSFenlalin")
    b_2<BaseResponse> enviaCodigoSMSFenlalin(@a FenlalinIdRequest fenlalinIdRequest);


    @l_2(route + "/EsqueciMinhaSenha")
    b_2<BaseResponse> esqueciMinhaSenha(@a ForgotPasswordRequest forgotPasswordRequest);
    @l_2(route + "/AlterarSenhaLogin")
    b_2<BaseResponse> alterarSenhaLogin(@a PasswordRequest passwordRequest);
    @l_2(route + "/AlterarDados")
    b_2<BaseResponse> alterarDados(@a RegisterRequest registerRequest);


    // Eventos
    @l_2(route + "/ListaEventos")
    b_2<StateResponse> listaEventos(@a StateRequest stateRequest);
    @l_2(route + "/ListaLocaisEventos")
    b_2<MethodListResponse> listaLocaisEventos(@a MethodListRequest methodListRequest);
    @l_2(route + "/ListaProdutos")
    b_2<TicketResponse> listaProdutos(@a TicketRequest ticketRequest);
    /**
     * Two overloads share the FinalizaPedido path. The compile-time type of the argument picks the
     * overload, so PurchaseRequest and CardPurchaseRequest both reach the same path, each with its
     * own request type.
     */
    @l_2(route + "/FinalizaPedido")
    b_2<PurchaseResponse> finalizaPedido(@a PurchaseRequest purchaseRequest);
    @l_2(route + "/FinalizaPedido")
    b_2<PurchaseResponse> finalizaPedido(@a CardPurchaseRequest cardPurchaseRequest);
    @l_2(route + "/VerificaPedidoFinalizado")
    b_2<TransactionResponse> verificaPedidoFinalizado(@a TransactionRequest transactionRequest);
    @l_2(route + "/InformacaoVoucher")
    b_2<VoucherResponse> informacaoVoucher(@a VoucherRequest voucherRequest);
    /**
     * The request type here is the fully qualified app.service.FenlalinRequest.
     * listarMetodoPagamento uses the imported fidelidade FenlalinRequest, and the two share only
     * a simple name.
     */
    @l_2(route + "/ListarVoucher")
    b_2<ServiceResponse> listarVoucher(@a app.service.FenlalinRequest fenlalinRequest);
    @l_2(route + "/ListaPedidos")
    b_2<ProductResponse> listaPedidos(@a OpenOrdersRequest openOrdersRequest);
    /**
     * These are the fully qualified app.event types. listaPontosVenda below uses the imported
     * app.api.request.evento classes with the same simple names, so editing the imports changes
     * only the unqualified declarations.
     */
    @l_2(route + "/ListaLocaisEntrega")
    b_2<app.event.EventResponse> listaLocaisEntrega(@a app.event.EventRequest eventRequest);
    @l_2(route + "/ListaPontosVenda")
    b_2<EventResponse> listaPontosVenda(@a EventRequest eventRequest);


    // Lista de methodos de pagamento habilitados
    @l_2(route + "/ListaFormasPagamentoHabilitadas")
    b_2<EventPointResponse> listaFormasPagamentoHabilitadas(@a EventPointRequest eventPointRequest);
    @l_2(route + "/ListaPaises")
    b_2<VoucherListResponse> listaPaises(@a BaseRequest baseRequest);
    /**
     * The method is named lista, but the path segment is ListarMotivosCancelamento. Match server
     * paths against the string, not the method name.
     */
    @l_2(route + "/ListarMotivosCancelamento")
    b_2<ReasonResponse> listaMotivosCancelamento(@a ReasonRequest reasonRequest);
    @l_2(route + "/IncluirSolicitacaoCancelamento")
    b_2<CancellationResponse> incluirSolicitacaoCancelamento(@a CancellationRequest cancellationRequest);
    @l_2(route + "/VerificarSolicitacaoCancelamento")
    b_2<TransactionIdResponse> verificarSolicitacaoCancelamento(@a TransactionIdRequest transactionIdRequest);

    // Pagamento Ame
    @l_2(route + "/CriaPedidoAme")
    b_2<PurchaseAmeResponse> criaPedidoAme(@a PurchaseAmeRequest purchaseAmeRequest);
    @l_2(route + "/VerificaSituacaoPedidoAme")
    b_2<TransactionCodeResponse> verificaSituacaoPedidoAme(@a TransactionCodeRequest transactionCodeRequest);

    // Metodos de pagamento
    @l_2(route + "/MetodoPagamentoPadrao")
    b_2<CardResponse> metodoPagamentoPadrao(@a CardRemoveRequest cardRemoveRequest);
    @l_2(route + "/MensagensErroBraintree")
    b_2<CategoryResponse> mensagensErroBraintree(@a CategoryRequest categoryRequest);
    @l_2(route + "/ObterTokenClienteBraintree")
    b_2<CheckoutResponse> obterTokenClienteBraintree(@a CheckoutRequest checkoutRequest);
    @l_2(route + "/ObterCodigoAdquirente")
    b_2<LogoutResponse> obterCodigoAdquirente(@a LogoutRequest logoutRequest);
    @l_2(route + "/DadosMetodoPagamento")
    b_2<PaymentMethodResponse> dadosMetodoPagamento(@a PaymentMethodRequest paymentMethodRequest);
    @l_2(route + "/DefinirMetodoPagamentoPadrao")
    b_2<BaseResponse> definirMetodoPagamentoPadrao(@a PaymentMethodSelectRequest paymentMethodSelectRequest);
    @l_2(route + "/ExcluirMetodoPagamento")
    b_2<BaseResponse> excluirMetodoPagamento(@a PaymentMethodUpdateRequest paymentMethodUpdateRequest);
    @l_2(route + "/IncluirMetodoPagamento")
    b_2<BaseResponse> incluirMetodoPagamento(@a AddressCardRequest addressCardRequest);
    @l_2(route + "/AlterarMetodoPagamento")
    b_2<BaseResponse> alterarMetodoPagamento(@a CardRequest cardRequest);
    @l_2(route + "/ListarMetodoPagamento")
    b_2<FenlalinResponse> listarMetodoPagamento(@a FenlalinRequest fenlalinRequest);
    @l_2(route + "/PerguntasFrequentes")
    b_2<GenericResponse> perguntasFrequentes(@a GenericRequest genericRequest);
    @l_2(route + "/SalvarFotoPerfil")
    b_2<ProfilePhotoResponse> salvarFotoPerfil(@a ProfilePhotoRequest profilePhotoRequest);
    @l_2(route + "/RegistraDispositivoNotificacao")
    b_2<BaseResponse> registraDispositivoNotificacao(@a DeviceSessionRequest deviceSessionRequest);
    @l_2(route + "/RemoveDispositivoNotificacao")
    b_2<BaseResponse> removeDispositivoNotificacao(@a TokenRequest tokenRequest);
    /**
     * The method name is shorter than its path ValidaDocumentoExistente; search by the path string
     * when tracing this call.
     */
    @l_2(route + "/ValidaDocumentoExistente")
    b_2<BaseResponse> validaDocumento(@a DocumentRequest documentRequest);


}
