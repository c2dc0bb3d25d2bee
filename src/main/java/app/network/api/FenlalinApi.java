/*
 * Declares the Retrofit calls to the Fenlalin backend, one POST per endpoint. Each call sends its
 * request object as the JSON body and returns a Call typed with its response class. A Retrofit
 * built by ApiClientFactory implements the interface, and the Gson converter it registers turns
 * bodies and replies to and from JSON. Each returned Call runs once, through execute or enqueue,
 * and must be cloned to send the same request again.
 */
package app.network.api;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import api.base.BaseRequest;
import api.base.BaseResponse;
import api.request.fenlalin.FenlalinPhoneRequest;
import api.request.cadastro.RegisterRequest;
import api.request.cartao.CardRequest;
import api.request.cartao_padrao.DefaultCardRequest;
import api.request.cartao_padrao.DefaultCardResponse;
import api.request.categoria.CategoryRequest;
import api.request.categoria.ErrorMessageListResponse;
import api.request.evento.SalesPointListRequest;
import api.request.evento.SalesPointListResponse;
import api.request.metodo_pagamento.FenlalinRequest;
import api.request.metodo_pagamento.PaymentMethodListResponse;
import api.request.login.LoginRequest;
import api.request.login.LoginResponse;
import api.request.adquirente.AcquirerCodeRequest;
import api.request.adquirente.AcquirerCodeResponse;
import api.request.senha.PasswordRequest;
import app.address.AddressCardRequest;
import app.sms.FenlalinIdRequest;
import app.cancellation.CancellationRequest;
import app.cancellation.CancellationResponse;
import app.checkout.ClientTokenRequest;
import app.checkout.ClientTokenResponse;
import app.deliverylocation.DeliveryLocationRequest;
import app.deliverylocation.DeliveryLocationResponse;
import app.device.DeviceSessionRequest;
import app.document.DocumentRequest;
import app.eventpoint.EventPointRequest;
import app.eventpoint.EventPointResponse;
import app.support.faq.FaqRequest;
import app.support.faq.FaqResponse;
import app.eventlocation.EventLocationRequest;
import app.eventlocation.EventLocationResponse;
import app.model.request.OpenOrdersRequest;
import app.model.response.OrderListResponse;
import app.model.response.CountryListResponse;
import app.paymentmethod.PaymentMethodRequest;
import app.paymentmethod.PaymentMethodResponse;
import app.paymentselect.PaymentMethodSelectRequest;
import app.paymentdelete.PaymentMethodDeleteRequest;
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
import app.myvouchers.MyVouchersResponse;
import app.sms.SmsCodeRequest;
import app.sms.SmsCodeResponse;
import app.eventlist.EventListRequest;
import app.eventlist.EventListResponse;
import app.catalog.CatalogRequest;
import app.catalog.CatalogResponse;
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
 * do not always follow the endpoint names: listarMetodoPagamento uses FenlalinRequest.
 * Check the declaration here before reusing a type for
 * another call.
 */
public interface FenlalinApi {

    /**
     * The leading slash makes Retrofit resolve every path here from the root of the base URL's
     * host, discarding any path segments the base URL carries.
     */
    String route = "/Fenlalin";

    // Login | Cadastro

    @POST(route + "/Autenticacao")
    Call<LoginResponse> autenticacao(@Body LoginRequest loginRequest);
    /**
     * Registration uses RegistrationRequest from app.registration, while alterarDados uses the
     * distinct RegisterRequest from api.request.cadastro.
     */
    @POST(route + "/Cadastro")
    Call<RegistrationResponse> cadastro(@Body RegistrationRequest registrationRequest);
    /**
     * Several endpoints, this one included, answer with the plain BaseResponse, so the caller gets
     * nothing beyond what that base type holds.
     */
    @POST(route + "/AlterarTelefone")
    Call<BaseResponse> alterarTelefone(@Body FenlalinPhoneRequest fenlalinPhoneRequest);
    @POST(route + "/ConfirmaCodigoSMS")
    Call<SmsCodeResponse> confirmaCodigoSMS(@Body SmsCodeRequest smsCodeRequest);
    @POST(route + "/EnviaCodigoSMSFenlalin")
    Call<BaseResponse> enviaCodigoSMSFenlalin(@Body FenlalinIdRequest fenlalinIdRequest);


    /**
     * ForgotPasswordRequest is written fully qualified instead of imported; the call behaves the
     * same either way.
     */
    @POST(route + "/EsqueciMinhaSenha")
    Call<BaseResponse> esqueciMinhaSenha(@Body app.forgotpassword.ForgotPasswordRequest forgotPasswordRequest);
    /**
     * Changing the password takes PasswordRequest while the forgot-password call takes
     * ForgotPasswordRequest; both answer with BaseResponse.
     */
    @POST(route + "/AlterarSenhaLogin")
    Call<BaseResponse> alterarSenhaLogin(@Body PasswordRequest passwordRequest);
    @POST(route + "/AlterarDados")
    Call<BaseResponse> alterarDados(@Body RegisterRequest registerRequest);


    // Eventos
    @POST(route + "/ListaEventos")
    Call<EventListResponse> listaEventos(@Body EventListRequest eventListRequest);
    @POST(route + "/ListaLocaisEventos")
    Call<EventLocationResponse> listaLocaisEventos(@Body EventLocationRequest eventLocationRequest);
    @POST(route + "/ListaProdutos")
    Call<CatalogResponse> listaProdutos(@Body CatalogRequest catalogRequest);
    /**
     * finalizaPedido is overloaded and both versions post to the same path. Java picks one by the
     * argument's compile-time type. Gson serializes the body by the declared parameter type, so a
     * PurchaseRequest and a CardPurchaseRequest each send only the fields of their own declared
     * class.
     */
    @POST(route + "/FinalizaPedido")
    Call<PurchaseResponse> finalizaPedido(@Body PurchaseRequest purchaseRequest);
    /**
     * Both overloads share PurchaseResponse as result, so callers read the outcome the same way
     * whichever body they send.
     */
    @POST(route + "/FinalizaPedido")
    Call<PurchaseResponse> finalizaPedido(@Body CardPurchaseRequest cardPurchaseRequest);
    @POST(route + "/VerificaPedidoFinalizado")
    Call<TransactionResponse> verificaPedidoFinalizado(@Body TransactionRequest transactionRequest);
    @POST(route + "/InformacaoVoucher")
    Call<VoucherResponse> informacaoVoucher(@Body VoucherRequest voucherRequest);
    /**
     * The request type here is the fully qualified app.myvouchers.FenlalinRequest.
     * listarMetodoPagamento uses the imported metodo_pagamento FenlalinRequest, and the two share only
     * a simple name.
     */
    @POST(route + "/ListarVoucher")
    Call<MyVouchersResponse> listarVoucher(@Body app.myvouchers.FenlalinRequest fenlalinRequest);
    @POST(route + "/ListaPedidos")
    Call<OrderListResponse> listaPedidos(@Body OpenOrdersRequest openOrdersRequest);
    @POST(route + "/ListaLocaisEntrega")
    Call<DeliveryLocationResponse> listaLocaisEntrega(@Body DeliveryLocationRequest deliveryLocationRequest);
    /**
     * Request and response types come from api.request.evento rather than from an app package like
     * the neighbouring event calls.
     */
    @POST(route + "/ListaPontosVenda")
    Call<SalesPointListResponse> listaPontosVenda(@Body SalesPointListRequest salesPointListRequest);


    // Lista de methodos de pagamento habilitados
    @POST(route + "/ListaFormasPagamentoHabilitadas")
    Call<EventPointResponse> listaFormasPagamentoHabilitadas(@Body EventPointRequest eventPointRequest);
    /**
     * listaPaises sends a plain BaseRequest, so its body holds only what BaseRequest itself
     * declares.
     */
    @POST(route + "/ListaPaises")
    Call<CountryListResponse> listaPaises(@Body BaseRequest baseRequest);
    @POST(route + "/ListarMotivosCancelamento")
    Call<ReasonResponse> listaMotivosCancelamento(@Body ReasonRequest reasonRequest);
    @POST(route + "/IncluirSolicitacaoCancelamento")
    Call<CancellationResponse> incluirSolicitacaoCancelamento(@Body CancellationRequest cancellationRequest);
    /**
     * Checking a cancellation takes TransactionIdRequest and returns TransactionIdResponse rather
     * than a cancellation type, so its body shape follows those classes.
     */
    @POST(route + "/VerificarSolicitacaoCancelamento")
    Call<TransactionIdResponse> verificarSolicitacaoCancelamento(@Body TransactionIdRequest transactionIdRequest);

    // Pagamento Ame
    @POST(route + "/CriaPedidoAme")
    Call<PurchaseAmeResponse> criaPedidoAme(@Body PurchaseAmeRequest purchaseAmeRequest);
    @POST(route + "/VerificaSituacaoPedidoAme")
    Call<TransactionCodeResponse> verificaSituacaoPedidoAme(@Body TransactionCodeRequest transactionCodeRequest);

    // Metodos de pagamento
    @POST(route + "/MetodoPagamentoPadrao")
    Call<DefaultCardResponse> metodoPagamentoPadrao(@Body DefaultCardRequest defaultCardRequest);
    /**
     * The body is a CategoryRequest and the reply an ErrorMessageListResponse; both types are
     * imported from the categoria package.
     */
    @POST(route + "/MensagensErroBraintree")
    Call<ErrorMessageListResponse> mensagensErroBraintree(@Body CategoryRequest categoryRequest);
    @POST(route + "/ObterTokenClienteBraintree")
    Call<ClientTokenResponse> obterTokenClienteBraintree(@Body ClientTokenRequest clientTokenRequest);
    @POST(route + "/ObterCodigoAdquirente")
    Call<AcquirerCodeResponse> obterCodigoAdquirente(@Body AcquirerCodeRequest acquirerCodeRequest);
    @POST(route + "/DadosMetodoPagamento")
    Call<PaymentMethodResponse> dadosMetodoPagamento(@Body PaymentMethodRequest paymentMethodRequest);
    @POST(route + "/DefinirMetodoPagamentoPadrao")
    Call<BaseResponse> definirMetodoPagamentoPadrao(@Body PaymentMethodSelectRequest paymentMethodSelectRequest);
    @POST(route + "/ExcluirMetodoPagamento")
    Call<BaseResponse> excluirMetodoPagamento(@Body PaymentMethodDeleteRequest paymentMethodDeleteRequest);
    /**
     * Adding a method takes AddressCardRequest but altering one takes CardRequest, so the two
     * bodies are different types and not interchangeable.
     */
    @POST(route + "/IncluirMetodoPagamento")
    Call<BaseResponse> incluirMetodoPagamento(@Body AddressCardRequest addressCardRequest);
    @POST(route + "/AlterarMetodoPagamento")
    Call<BaseResponse> alterarMetodoPagamento(@Body CardRequest cardRequest);
    @POST(route + "/ListarMetodoPagamento")
    Call<PaymentMethodListResponse> listarMetodoPagamento(@Body FenlalinRequest fenlalinRequest);
    @POST(route + "/PerguntasFrequentes")
    Call<FaqResponse> perguntasFrequentes(@Body FaqRequest faqRequest);
    @POST(route + "/SalvarFotoPerfil")
    Call<ProfilePhotoResponse> salvarFotoPerfil(@Body ProfilePhotoRequest profilePhotoRequest);
    /**
     * Registering and removing a notification device use different body types,
     * DeviceSessionRequest and TokenRequest.
     */
    @POST(route + "/RegistraDispositivoNotificacao")
    Call<BaseResponse> registraDispositivoNotificacao(@Body DeviceSessionRequest deviceSessionRequest);
    @POST(route + "/RemoveDispositivoNotificacao")
    Call<BaseResponse> removeDispositivoNotificacao(@Body TokenRequest tokenRequest);
    @POST(route + "/ValidaDocumentoExistente")
    Call<BaseResponse> validaDocumento(@Body DocumentRequest documentRequest);


}
