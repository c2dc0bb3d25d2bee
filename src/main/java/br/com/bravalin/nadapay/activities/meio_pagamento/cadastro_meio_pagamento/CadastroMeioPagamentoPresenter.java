/*
 * Drives a card payment-method form, either to create a card or to edit a stored one. start reads
 * the single stored profile and sets masks and layouts by document type and mode. It then calls
 * loadInitialData on a worker thread, which fetches the acquirer code, the stored card in edit
 * mode and the country list for foreign profiles. When the acquirer is
 * PaymentCard.ADQUIRENTE_BRAINTREE in create mode, setupBraintree gets a client token and device
 * data, and syncErrorMessages caches error texts. submitCard then tokenizes the card, and the
 * resulting nonce goes to savePaymentMethod. Worker threads and callbacks share fields such as
 * braintreeToken, deviceData, acquirerCode and countries, so mode and paymentMethodId must be set
 * before start runs.
 */
package br.com.bravalin.nadapay.activities.meio_pagamento.cadastro_meio_pagamento;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import br.com.bravalin.nadapay.App;
import br.com.bravalin.nadapay.R;
import br.com.bravalin.nadapay.data.entities.MensagemErroDao;

import app.ui.base.BasePresenter;
import app.meiopagamento.callback.CadastroBase;
import app.meiopagamento.callback.CepLookupCallback;
import app.meiopagamento.callback.EnderecoSaveCallback;
import app.meiopagamento.callback.MeioPagamentoFetchCallback;
import api.graphql.GraphqlError;
import api.graphql.TokenizeResponse;
import app.address.AddressCardRequest;
import api.request.cartao.CardRequest;
import api.base.BaseRequest;
import api.base.BaseResponse;
import app.checkout.ClientTokenRequest;
import app.checkout.ClientTokenResponse;
import api.request.categoria.CategoryRequest;
import api.request.categoria.ErrorMessageListResponse;
import api.request.adquirente.AcquirerCodeRequest;
import api.request.adquirente.AcquirerCodeResponse;
import app.paymentmethod.PaymentMethodRequest;
import app.model.response.CountryListResponse;
import api.request.cadastro.RegisterRequest;
import app.data.PaymentCard;
import app.data.ErrorMessage;
import app.data.Country;
import app.data.Perfil;
import app.util.DigitsUtils;
import app.util.MaskTextWatcher;
import app.network.api.CepApi;

import com.google.gson.Gson;

import com.braintreepayments.api.BraintreeFragment;
import com.braintreepayments.api.Card;
import com.braintreepayments.api.DataCollector;
import com.braintreepayments.api.exceptions.ErrorWithResponse;
import com.braintreepayments.api.exceptions.InvalidArgumentException;
import com.braintreepayments.api.interfaces.BraintreeErrorListener;
import com.braintreepayments.api.interfaces.BraintreeResponseListener;
import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener;
import com.braintreepayments.api.models.CardBuilder;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The view field comes from BasePresenter. Methods running on worker threads reach it both
 * directly and through runOnUiThread, as with spinner setup and CVV toggling.
 */
public class CadastroMeioPagamentoPresenter extends BasePresenter<CadastroMeioPagamentoActivity> {

  /**
   * Field representing the payment method being added or edited - 0 is not a valid payment method id
   */
  public int paymentMethodId     = 0;
  /**
   * start and savePaymentMethod branch on this value. A value other than the two constants makes
   * savePaymentMethod return without sending anything.
   */
  public FormMode mode           = FormMode.CADASTRAR;
  /**
   * Set in start from the profile's document type. It chooses between the ufs state list and the
   * countries list in every request built here.
   */
  public boolean foreignDocument = false;

  /**
   * Set by setupBraintree, or lazily by submitCard when still null. A null value means no token
   * has been obtained. The create request also sends it as token_braintree.
   */
  public String          braintreeToken;
  /**
   * Holds the last nonce from tokenization. It is assigned before savePaymentMethod is called with
   * the same value.
   */
  public String          nonce;
  /**
   * Written only by the DataCollector completion listener in setupBraintree, and stays null until
   * that listener fires.
   */
  public String          deviceData;
  /**
   * Written by loadAcquirerCode on success. start reads it before loadInitialData runs, so at that
   * point it holds whatever was assigned before start.
   */
  public int             acquirerCode;
  /**
   * Read from a resource array in CPF mode only. The state spinner position is used directly as an
   * index into it.
   */
  public String[]        ufs;
  /**
   * countries and countryNames are parallel: countryNames[i] is the name of countries.get(i),
   * which lets selectedCountryId map a spinner position to an id.
   */
  public List<Country> countries;
  public String[]        countryNames;

  public View.OnFocusChangeListener cepFocusListener = (v, hasFocus) ->
  {
    // A lookup runs only when the field loses focus, for CPF profiles, and when the text is
    // exactly 8 characters.
    if (hasFocus || foreignDocument) return;

    TextView cepView = (TextView) v;

    if (cepView.getText().toString().length() == 8)
    {
      view.showLoadingBar();

      new Thread(() -> {

        // The text is read again inside the thread, so it can differ from the value that passed
        // the length check.
        String cepStr = cepView.getText().toString();

        // enqueue returns at once, so this thread ends right after scheduling the request.
        // CepLookupCallback is given this presenter to handle the result.
        CepApi service = App.viaCepService.create(CepApi.class);

        service.getEnderecoByCEP(cepStr).enqueue(new CepLookupCallback(CadastroMeioPagamentoPresenter.this));

      }).start();
    }
  };

  /**
   * Created in start, so every method that uses the DAOs through dataService must run after start.
   */
  public CadastroBase daoSession;
  /**
   * Only set in start and never refreshed here, so updateProfileAddress copies identity fields
   * from this snapshot.
   */
  public Perfil profile;


  @Override
  public void start() {
    daoSession = new CadastroBase();
    // The first Perfil row is taken as the profile. A row must exist, since profile is
    // dereferenced right away.
    QueryBuilder<Perfil> query = daoSession.dataService.getPerfilDao().queryBuilder();
    query.limit(1);
    // unique() returns the single row found, or null when the table is empty.
    profile = query.unique();

    // A null document type counts as CPF. Any other non-null value switches the form to foreign
    // mode, with a free-text state and a country picker.
    foreignDocument = (profile.getTipo_documento() != null && !profile.getTipo_documento().equals("CPF"));

    // Long press is turned off on the masked and numeric inputs.
    view.validadeInput.setLongClickable(false);
    // Set mask
    view.validadeInput.addTextChangedListener(
        new MaskTextWatcher("##/##", view.validadeInput)
    );

    view.cpfInput.setLongClickable(false);
    // Set mask
    view.cpfInput.addTextChangedListener(
        new MaskTextWatcher("###.###.###-##", view.cpfInput)
    );

    view.cepInput.setLongClickable(false);

    view.numeroInput.setLongClickable(false);

    view.cvvInput.setLongClickable(false);

    // Foreign profiles get a free-text state field and a country picker. CPF profiles get the
    // state spinner.
    if (foreignDocument) {
      view.estadoEstrangeiroLayout.setVisibility(View.VISIBLE);
      view.estadoLayout.setVisibility(View.GONE);
      view.paisLayout.setVisibility(View.VISIBLE);
    } else {
      view.estadoEstrangeiroLayout.setVisibility(View.GONE);
      view.estadoLayout.setVisibility(View.VISIBLE);
      view.paisLayout.setVisibility(View.GONE);

      // ufs is loaded only in CPF mode. Every index into ufs elsewhere is guarded by
      // !foreignDocument.
      ufs = view.getResources().getStringArray(R.array.estado_array);

      // The spinner shows ufs in array order, which is why getEstadoSelectedPosition can index ufs
      // directly.
      view.estadoSpinner.setupCustomSpinner(ufs, "Estado");
    }

    // The address block is shown, and the residential-address checkbox hidden, only when all five
    // profile address fields pass this check.
    boolean enderecoCadastro = !TextUtils.isEmpty(profile.getCep())
        && !TextUtils.isEmpty(profile.getLogradouro())
        && !TextUtils.isEmpty(profile.getBairro())
        && !TextUtils.isEmpty(profile.getCidade())
        && !TextUtils.isEmpty(profile.getUf());

    view.enderecoCadastroLayout.setVisibility(enderecoCadastro ? View.VISIBLE : View.GONE);
    view.enderecoResidencialCheckBox.setVisibility(enderecoCadastro ? View.GONE : View.VISIBLE);

    if (mode == FormMode.EDITAR) {
      view.showTitle(view.getString(R.string.editar_meio_de_pagamento));

      // Edit mode needs a real id. Without one the screen closes after the message, and no data is
      // loaded.
      if (paymentMethodId == 0) {
        view.showMessageWithAction(view.getString(R.string.meio_pagamento_invalido), () -> view.finish(), view.getString(R.string.ok));

        return;
      }
    } else if (mode == FormMode.CADASTRAR) {
      view.showTitle(view.getString(R.string.cadastrar_meio_de_pagamento));

      // The card number mask is added only in create mode. In edit mode fillPaymentMethod shows
      // the masked last digits and disables the field.
      view.numeroCartaoInput.setLongClickable(false);
      // Set mask
      view.numeroCartaoInput.addTextChangedListener(
          new MaskTextWatcher("#### #### #### ########", view.numeroCartaoInput)
      );

      // When the view already reports a default card, the checkbox is locked and dimmed to 30%
      // alpha.
      boolean canEditEnderecoResidencial = !view.isCartaoPadrao();

      view.cartaoPadraoCheckBox.setEnabled(canEditEnderecoResidencial);
      view.cartaoPadraoCheckBox.setAlpha(canEditEnderecoResidencial ? 1f : 0.3f);

      // This sets the initial CVV visibility. loadAcquirerCode later calls showCvvField or
      // hideCvvField from the fetched code.
      if (acquirerCode == PaymentCard.ADQUIRENTE_BRAINTREE) {
        view.cvvLayout.setVisibility(View.VISIBLE);
      } else {
        view.cvvLayout.setVisibility(View.GONE);
      }

    }

    // loadInitialData joins threads, so it runs on its own thread to keep the UI thread free.
    new Thread(() -> {

      try {
        loadInitialData();
      } catch (InterruptedException e) {
        // An interruption while joining is only printed, so hideProgress is skipped in that case.
        e.printStackTrace();
      }

    }).start();
  }


  /**
   * nonce is null when called from saveCard. The edit branch ignores nonce, device data and token.
   */
  public final void savePaymentMethod(String nonce) {

    // Both branches fill call and callback, and the single enqueue at the end sends whichever
    // request was chosen.
    Call<BaseResponse> call;
    Callback<BaseResponse> callback;
    if (this.mode == FormMode.CADASTRAR) {

      AddressCardRequest request = new AddressCardRequest();

      request.fenlalin_id = profile.getFenlalin_id();
      // Masked inputs go through DigitsUtils.onlyDigits before sending. numero, complemento and
      // cep are sent without trimming.
      request.numero_cartao = DigitsUtils.onlyDigits(view.getNumeroCartao()).trim();
      // The same trim and uppercase is applied in submitCard, so the tokenized holder name and the
      // saved one match.
      request.nome_titular = view.getNomeImpresso().trim().toUpperCase();
      request.vencimento = DigitsUtils.onlyDigits(view.getValidade()).trim();
      request.cpf_titular = DigitsUtils.onlyDigits(view.getCpf()).trim();
      request.logradouro = view.getLogradouro().trim();
      request.numero = view.getNumero();
      request.complemento = view.getComplemento();
      request.cep = view.getCep();
      request.bairro = view.getBairro().trim();
      request.cidade = view.getCidade().trim();
      request.bit_default_card = view.isCartaoPadrao();

      request.codigo_nonce = nonce;
      request.device_data = this.deviceData;
      request.token_braintree = braintreeToken;

      if (foreignDocument) {
        request.pais_id = selectedCountryId();
        request.uf = view.getEstadoEstrangeiro();
      } else {
        // CPF profiles always send country id 1. The state is taken from ufs at the spinner
        // position.
        request.pais_id = 1;
        request.uf = ufs[view.getEstadoSelectedPosition()];
      }

      call = App.instance.getApiService().incluirMetodoPagamento(request);

      // Retrofit on Android delivers these callbacks on the main thread, so they can update the
      // view directly.
      callback = new Callback<BaseResponse>() {
        @Override
        public void onFailure(Call<BaseResponse> call, Throwable throwable) {
          view.hideProgress();
          view.showDefaultMessage(view.getString(R.string.falha_comunicacao_tente_novamente));
        }

        @Override
        public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
          try {
            BaseResponse resp = response.body();
            // A non-zero ret_code is a server-side failure with its own message, and a null body
            // is a generic failure.
            if (resp != null && resp.ret_code != 0) {
              view.showDefaultMessage(resp.error_message);
            } else if (resp != null) {

              // With the residential box checked, the screen is not finished here; the address
              // update is chained instead.
              if (view.enderecoResidencialCheckBox.isChecked()) {
                // In this branch the screen stays open and the address update is sent next, with
                // EnderecoSaveCallback receiving its result.
                updateProfileAddress(CadastroMeioPagamentoPresenter.this);
              } else {
                view.setResult(Activity.RESULT_OK);
                view.finish();
              }
            } else {
              view.showDefaultMessage(view.getString(R.string.falha_obter_dados));
            }
          } catch (Exception e) {
            view.showDefaultMessage(view.getString(R.string.falha_processar_dados));
          }

          view.hideProgress();
        }
      };

    } else if (this.mode == FormMode.EDITAR) {

      // The edit request carries no card number and no nonce or token. The server identifies the
      // card by metodo_pagamento_id.
      CardRequest request = new CardRequest();
      request.metodo_pagamento_id = paymentMethodId;
      request.fenlalin_id = profile.getFenlalin_id();
      request.nome_titular = view.getNomeImpresso().trim().toUpperCase();
      request.vencimento = DigitsUtils.onlyDigits(view.getValidade()).trim();
      request.cpf_titular = DigitsUtils.onlyDigits(view.getCpf()).trim();
      request.logradouro = view.getLogradouro().trim();
      request.numero = view.getNumero();
      request.complemento = view.getComplemento();
      request.cep = view.getCep();
      request.bairro = view.getBairro().trim();
      request.cidade = view.getCidade().trim();
      // Foreign profiles send the chosen country, as on create; CPF profiles send 1.
      request.pais_id = foreignDocument ? selectedCountryId() : 1;
      request.bit_default_card = view.isCartaoPadrao();

      // Same state rule as in create: free text for foreign profiles, and ufs at the spinner
      // position otherwise.
      request.uf = foreignDocument ? view.getEstadoEstrangeiro() : ufs[view.getEstadoSelectedPosition()];

      call = App.instance.getApiService().alterarMetodoPagamento(request);

      callback = new Callback<BaseResponse>() {
        @Override
        public void onFailure(Call<BaseResponse> call, Throwable throwable) {
          view.hideProgress();
          view.showDefaultMessage(view.getString(R.string.falha_comunicacao_tente_novamente));
        }

        @Override
        public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
          try {
            BaseResponse resp = response.body();
            if (resp != null && resp.ret_code != 0) {
              view.showDefaultMessage(resp.error_message);
            } else if (resp != null) {
              view.setResult(Activity.RESULT_OK);
              view.finish();
            } else {
              view.showDefaultMessage(view.getString(R.string.falha_obter_dados));
            }
          } catch (Exception e) {
            view.showDefaultMessage(view.getString(R.string.falha_processar_dados));
          }

          view.hideProgress();
        }
      };

    } else {
      // A null mode matches neither constant and ends here with no request.
      return;
    }

    call.enqueue(callback);
  }

  public int selectedCountryId() {
    // getPositionSelected returning -1 is treated as no selection.
    int index = view.paisSpinner.getPositionSelected();

    // Relies on countries being in the same order as countryNames on the spinner. If nothing is
    // selected or no countries are loaded, this falls back to 1, the id sent for CPF profiles.
    if (index != -1 && countries != null && countries.size() > 0) {
      // For example, spinner position 2 returns the pais_id of countries.get(2), the third country
      // in the loaded order.
      return countries.get(index).getPais_id();
    }

    return 1;
  }

  /**
   * Saves without tokenizing, so codigo_nonce is sent as null.
   */
  public void saveCard() {
    savePaymentMethod(null);
  }

  public final String fetchBraintreeToken() {

    String token = null;


    try {
      ClientTokenRequest request = new ClientTokenRequest();

      // The request object is sent with no fields set here.
      Call<ClientTokenResponse> call = App.instance.getApiService().obterTokenClienteBraintree(request);

      // This is a blocking call, so it must not run on the main thread. A missing body throws
      // inside the try, and any failure makes the method return null.
      Response<ClientTokenResponse> response = call.execute();

      // An HTTP error status returns null right away.
      if (!response.isSuccessful()) {
        return null;
      }

      // A non-zero ret_code, or a missing data or token, leaves token as null.
      if (response.body().ret_code == 0) {
        if (response.body().data != null) {
          if (response.body().data.token != null) {
            token = response.body().data.token;
          }
        }
      }
    } catch (Exception e) {
    }

    return token;

  }

  /**
   * Reads all form fields, builds a CardBuilder and starts tokenization. The outcome arrives
   * through the listeners registered below, not through a return value.
   */
  public void submitCard() {
    view.showLoadingBar();

    // The token is cached across submits. fetchBraintreeToken blocks on the network, so this
    // method must run off the main thread whenever no token is cached yet.
    if (braintreeToken == null) {
      braintreeToken = fetchBraintreeToken();
    }

    if (braintreeToken == null) {

      // Without a token nothing is tokenized or saved.
      view.showMessage("Falha ao gerar token braintree", view.getString(R.string.atencao));

      view.hideProgress();

      return;
    }

    // Tokenization needs at least four validity digits, in the order month then two-digit year,
    // since the substrings below take characters 0 to 4.
    String expiryDigits = DigitsUtils.onlyDigits(view.getValidade());

    SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
    String currentDateandTime = sdf.format(Calendar.getInstance().getTime());

    // MM/YYYY, taking the century from the current year
    String expirationDate = expiryDigits.substring(0, 2) + "/" + currentDateandTime.substring(0, 2) + expiryDigits.substring(2, 4);

    String firstName = "";
    String surname = "";

    // The first word becomes the first name and the last word the surname; middle words are
    // dropped. A single word leaves the surname empty, which is sent as null. Repeated spaces
    // produce empty tokens, but the last token is still taken after trim.
    String[] nomeCartao = view.getNomeImpresso().trim().toUpperCase().split(" ");

    // split always returns at least one element, so this check always holds. A blank name gives an
    // empty first name.
    if (nomeCartao.length > 0) {

      firstName = nomeCartao[0];

      if (nomeCartao.length > 1) {
        surname = nomeCartao[nomeCartao.length - 1];
      }
    }

    String estado;

    if (foreignDocument) {
      estado = view.getEstadoEstrangeiro();
    } else {
      // This indexes ufs, which exists only in CPF mode.
      estado = ufs[view.getEstadoSelectedPosition()];
    }

    // The six parts are joined with single spaces, so an empty field leaves a double space. The
    // result is sent as extendedAddress.
    String address =
            String.format("%s %s %s %s %s %s", view.getLogradouro().trim(), view.getNumero().trim(), view.getBairro().trim(), view.getCidade().trim(), estado, view.getCep());

    CardBuilder cardBuilder = new CardBuilder();

    String countryCode = "BRA";
    cardBuilder.countryCode(countryCode);

    String cardHolderName = view.getNomeImpresso().trim().toUpperCase();
    cardBuilder.cardholderName(cardHolderName);

    // The card number is stripped of mask spaces, the same way as in the create request.
    String cardNumber = DigitsUtils.onlyDigits(view.getNumeroCartao()).trim();
    cardBuilder.cardNumber(cardNumber);

    String cardVerificationCode = view.getCvv().trim();
    cardBuilder.cvv(cardVerificationCode);

    String month = expiryDigits.substring(0, 2);
    cardBuilder.expirationMonth(month);

    String year = expiryDigits.substring(2, 4);
    cardBuilder.expirationYear(year);

    // Replaces the month and sets the four-digit year, overriding the two-digit year set above.
    cardBuilder.expirationDate(expirationDate);

    cardBuilder.firstName(firstName);
    cardBuilder.lastName(surname);
    String locality = view.getCidade().trim();
    cardBuilder.locality(locality);
    String zipCode = view.getCep();
    cardBuilder.postalCode(zipCode);

    String street = view.getLogradouro().trim();
    cardBuilder.streetAddress(street);
    cardBuilder.region(estado);
    cardBuilder.extendedAddress(address);

    // Use the card builder to tokenize the card

    try {
      // newInstance attaches a fragment to the activity using the token. An invalid authorization
      // string makes it throw InvalidArgumentException, which is handled at the end.
      BraintreeFragment mBraintreeFragment = BraintreeFragment.newInstance(view, braintreeToken);

      Card.tokenize(mBraintreeFragment, cardBuilder);


      // A successful tokenization saves the payment method with the returned nonce.
      PaymentMethodNonceCreatedListener mPaymentMethodNonceCallback = paymentMethodNonce -> {
        // Send nonce to server
        nonce = paymentMethodNonce.getNonce();

        savePaymentMethod(nonce);
      };
      // On success the nonce listener saves the card with the nonce. The save callback then hides
      // progress and closes or chains the address update.
      mBraintreeFragment.addListener(mPaymentMethodNonceCallback);

      BraintreeErrorListener mBraintreeErrorListener = error -> {

        // Only ErrorWithResponse errors are inspected. Their raw error body is parsed with Gson
        // into TokenizeResponse.
        if (error instanceof ErrorWithResponse) {
          ErrorWithResponse errorWithResponse = (ErrorWithResponse) error;

          Gson gson = new Gson();

          String errorResponseStr = errorWithResponse.getErrorResponse();

          TokenizeResponse errorResponse = gson.fromJson(errorResponseStr, TokenizeResponse.class);

          String errorMessage = "";

          // Progress is hidden only when the error body parses.
          if (errorResponse != null) {

            if (errorResponse.errors != null && errorResponse.errors.size() > 0) {

              List<String> errorCodes = new ArrayList<>();

              for (GraphqlError gqlError : errorResponse.errors) {

                // Errors without extensions or without a legacyCode are skipped.
                if (gqlError.extensions != null && gqlError.extensions.legacyCode != null) {

                  errorCodes.add(gqlError.extensions.legacyCode);
                }
              }

              if (errorCodes.size() > 0) {

                int order = 1;

                // Numbered list of the stored messages for the returned codes
                for (ErrorMessage errorMessageDB : daoSession.dataService.getMensagemErroDao()
                    .queryBuilder()
                    .where(MensagemErroDao.Properties.Codigo.in(errorCodes))
                    .list()) {

                  errorMessage += order + " - " + errorMessageDB.descricao + "\n";

                  order++;
                }

              } else {
                // This generic message is used when errors exist but none carries a legacy code.
                errorMessage = view.getString(R.string.falha_ao_realizar_validacao_cartao);
              }
            } else {
              errorMessage = view.getString(R.string.falha_ao_realizar_validacao_cartao);
            }

            view.showMessageWithGravity(errorMessage, Gravity.START);

            view.hideProgress();
          }
        }
      };
      mBraintreeFragment.addListener(mBraintreeErrorListener);

    } catch (InvalidArgumentException e1) {
      // there was an issue with your authorization string.
      view.showToast("Ocorreu um problema a string de autorização.");
      // Progress is hidden so the user can try again.
      view.hideProgress();
    }


  }

  /**
   * Returns -1 when key is null or absent. array must be non-null whenever key is non-null.
   */
  public final int indexOfState(String[] array, String key) {

    if (key != null) {
      for (int i = 0; i < array.length; i++) {
        if (array[i].equals(key)) {
          return i;
        }
      }
    }

    return -1;
  }

  /**
   * Acquirer code 8 needs a CVV, so the next field after validity becomes the CVV.
   */
  public void showCvvField() {
    // Focus order after the validity field also goes to the CVV, so the keyboard's next action
    // reaches it.
    view.cvvLayout.setVisibility(View.VISIBLE);

    view.validadeInput.setNextFocusDownId(R.id.txtCVV);
    view.validadeInput.setNextFocusDownId(R.id.txtCVV);
  }

  public void hideCvvField() {
    view.cvvLayout.setVisibility(View.GONE);

    // With CVV hidden, the next field after validity is the printed-name input.
    view.validadeInput.setNextFocusDownId(R.id.txtNomeImpressoCartao);
    view.validadeInput.setNextFocusDownId(R.id.txtNomeImpressoCartao);
  }

  // Fetches a new Braintree token and collects the device data
  public void setupBraintree() {

    // This blocks on the network, so the method is only started from a worker thread in
    // loadAcquirerCode. It overwrites any cached token.
    braintreeToken = fetchBraintreeToken();

    try {
      BraintreeFragment bTFragment = BraintreeFragment.newInstance(view, braintreeToken);

      // Device data arrives asynchronously. If it has not arrived when the card is saved,
      // savePaymentMethod sends a null device_data.
      BraintreeResponseListener<String> completionListener = result -> CadastroMeioPagamentoPresenter.this.deviceData = result;

      DataCollector.collectDeviceData(bTFragment, completionListener);

    } catch (InvalidArgumentException e) {

    }
  }

  /**
   * Runs on a worker thread and uses blocking execute. It fills the MensagemErroDao table that the
   * tokenization error listener queries by code.
   */
  public void syncErrorMessages() {
    // Messages are fetched only while the table is empty, so after the first successful insert
    // they are never refreshed here.
    boolean isEmptyMensagemErro = daoSession.dataService.getMensagemErroDao().queryBuilder().buildCount().count() <= 0;

    if (isEmptyMensagemErro) {
      try {
        // These four categories cover the card, address, token and user messages shown here.
        CategoryRequest request = new CategoryRequest();
        request.lista_categoria = new ArrayList<>();
        request.lista_categoria.add(ErrorMessage.CATEGORIA_CARTAO_CREDITO);
        request.lista_categoria.add(ErrorMessage.CATEGORIA_ENDERECO);
        request.lista_categoria.add(ErrorMessage.CATEGORIA_TOKEN);
        request.lista_categoria.add(ErrorMessage.CATEGORIA_USUARIOS);

        Response<ErrorMessageListResponse> response = App.instance.getApiService().mensagensErroBraintree(request).execute();

        if (!response.isSuccessful()) {
          return;
        }

        if (response.body().ret_code != 0) {
          return;
        }

        // Store the error messages in the database
        if (response.body().data != null && response.body().data.size() > 0) {

          // All rows are inserted in one transaction.
          daoSession.dataService.getMensagemErroDao().insertInTx(response.body().data);
        }

      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Runs from loadInitialData's thread, but enqueue is asynchronous, so the result is handled
   * later in the callbacks.
   */
  public final void loadAcquirerCode() {
    AcquirerCodeRequest request = new AcquirerCodeRequest();

    App.instance.getApiService().obterCodigoAdquirente(request).enqueue(new Callback<AcquirerCodeResponse>() {
      @Override
      public void onFailure(Call<AcquirerCodeResponse> call, Throwable throwable) {
        // Any failure here closes the screen, because the form cannot be completed without the
        // acquirer code.
        showMessageAndClose(view.getString(R.string.falha_comunicacao_tente_novamente));
      }

      @Override
      public void onResponse(Call<AcquirerCodeResponse> call, Response<AcquirerCodeResponse> response) {
        try {

          AcquirerCodeResponse resp = response.body();

          if (resp != null && resp.ret_code != 0) {
            showMessageAndClose(resp.error_message);
          } else {
            if (resp != null && resp.data != null && resp.data.codigo_adquirente != null) {

              // The field is stored before any UI change, so later reads of acquirerCode see the
              // fetched code.
              acquirerCode = resp.data.codigo_adquirente;

              final Integer code = resp.data.codigo_adquirente;

              // CVV visibility is changed only in create mode. In edit mode it keeps the state set
              // in start.
              if (mode == FormMode.CADASTRAR) {
                if (code == PaymentCard.ADQUIRENTE_BRAINTREE) {
                  view.runOnUiThread(() -> showCvvField());
                } else {
                  view.runOnUiThread(() -> hideCvvField());
                }
              }


              // Acquirer code 8 in create mode starts the token and device-data setup and the
              // error-message sync on separate threads. Nothing orders them against the user
              // pressing save.
              if (resp.data.codigo_adquirente == PaymentCard.ADQUIRENTE_BRAINTREE && mode == FormMode.CADASTRAR) {
                new Thread(() -> {
                  setupBraintree();
                }).start();

                // Sync error log messages
                new Thread(() -> syncErrorMessages()).start();
              }
            } else {
              // A success response without a code is treated as a failure and closes the screen.
              showMessageAndClose(view.getString(R.string.falha_obter_dados_adquirente));
            }
          }
        } catch (Exception e) {
          showMessageAndClose(view.getString(R.string.falha_processar_dados));
        }
      }
    });

  }

  /**
   * Runs on a worker thread from start. It starts up to three worker threads and waits for them
   * before hiding progress.
   */
  public final void loadInitialData() throws InterruptedException {
    view.showLoadingBar();

    Thread threadMetodoPagamento = null;

    // The zero check repeats start's guard: start returns early in edit mode without an id, so
    // this method is not reached then.
    if (mode == FormMode.EDITAR && paymentMethodId != 0) {
      threadMetodoPagamento = new Thread(() -> {
        PaymentMethodRequest request = new PaymentMethodRequest();
        request.fenlalin_id = profile.getFenlalin_id();
        request.metodo_pagamento_id = paymentMethodId;

        // MeioPagamentoFetchCallback receives this presenter to handle the stored card.
        App.instance.getApiService().dadosMetodoPagamento(request).enqueue(new MeioPagamentoFetchCallback(CadastroMeioPagamentoPresenter.this));
      });

      threadMetodoPagamento.start();
    }

    Thread threadAdquirente = new Thread(() -> loadAcquirerCode());

    threadAdquirente.start();

    Thread threadPais = null;

    if (foreignDocument) {
      // Countries are cached in the database. The network is used only when the cache is empty.
      countries = daoSession.dataService.getPaisFenlalinDao().queryBuilder().list();

      if (countries == null || countries.size() == 0) {
        threadPais = new Thread(() -> fetchCountries());
        threadPais.start();
      } else {
        storeCountryNames(countries);
        // The spinner is set up through runOnUiThread because this method runs off the main
        // thread.
        if (countryNames != null) view.runOnUiThread(() -> view.paisSpinner.setupCustomSpinner(countryNames, "Pais"));
      }
    }

    // These joins only wait for each thread's own work. The payment-method and acquirer threads
    // just enqueue asynchronous calls, so their responses can arrive after hideProgress runs.
    // fetchCountries is synchronous, so only the country list is ready once this returns.
    if (threadMetodoPagamento != null && threadMetodoPagamento.isAlive()) threadMetodoPagamento.join();

    if (threadPais != null && threadPais.isAlive()) threadPais.join();
    threadAdquirente.join();

    // Called from the worker thread once all joins return.
    view.hideProgress();
  }

  /**
   * Runs on its own thread from loadInitialData with a blocking execute. Every failure only logs
   * and returns, leaving countries empty, so selectedCountryId falls back to 1.
   */
  public final void fetchCountries() {
    Response<CountryListResponse> response;
    try {
      BaseRequest request = new BaseRequest();

      response = App.instance.getApiService().listaPaises(request).execute();

      if (!response.isSuccessful()) {
        Log.d("LISTA_PAISES", response.raw().message());
        return;
      }

      // A non-zero ret_code is logged with the HTTP message, not the server's error text.
      if (response.body().ret_code != 0) {
        Log.d("LISTA_PAISES", response.raw().message());
        return;
      }
    } catch (IOException e) {
      Log.d("LISTA_PAISES", e.getMessage());
      e.printStackTrace();
      return;
    }

    try {
      // Store the countries in the database
      if (response.body().data != null && response.body().data.size() > 0) {

        // An insert failure is ignored, and the names are still shown on the spinner.
        try {
          daoSession.dataService.getPaisFenlalinDao().insertInTx(response.body().data);
        } catch (Exception e) {
        }

        // countries is replaced by the response list and the names are rebuilt from it, keeping
        // both arrays in the same order.
        countries = response.body().data;
        storeCountryNames(response.body().data);

        // The spinner is set up only for foreign profiles. This check also covers any call made
        // outside loadInitialData.
        if (foreignDocument && countryNames != null) {
          view.runOnUiThread(() -> view.paisSpinner.setupCustomSpinner(countryNames, "Pais"));
        }

      }

    } catch (Exception e) {
      Log.d("LISTA_PAISES", view.getString(R.string.falha_processar_dados));
    }
  }

  /**
   * Identity fields are copied unchanged from the stored profile; only the address comes from the
   * form.
   */
  public static void updateProfileAddress(CadastroMeioPagamentoPresenter presenter) {
    RegisterRequest request = new RegisterRequest();
    request.fenlalin_id = presenter.profile.getFenlalin_id();
    request.nome = presenter.profile.getNome();
    request.sobrenome = presenter.profile.getSobrenome();
    request.sexo = presenter.profile.getSexo();
    request.email = presenter.profile.getEmail();
    request.telefone = presenter.profile.getTelefone();
    request.logradouro = presenter.view.getLogradouro().trim();
    request.numero = presenter.view.getNumero().trim();
    request.complemento = presenter.view.getComplemento().trim();
    request.cep = presenter.view.getCep().trim();
    request.bairro = presenter.view.getBairro().trim();
    request.cidade = presenter.view.getCidade().trim();

    if (presenter.foreignDocument) {
      request.pais_id = presenter.selectedCountryId();
      request.uf = presenter.view.getEstadoEstrangeiro();
    } else {
      request.pais_id = 1;
      // As elsewhere, CPF profiles send country id 1 and a state from ufs at the spinner position.
      request.uf = presenter.ufs[presenter.view.getEstadoSelectedPosition()];
    }

    // EnderecoSaveCallback gets both the presenter and the request it sent.
    App.instance.getApiService().alterarDados(request).enqueue(new EnderecoSaveCallback(presenter, request));
  }

  /**
   * Sets view fields directly, so it must be called on the main thread. It fills the form from a
   * stored card in edit mode.
   */
  public static void fillPaymentMethod(CadastroMeioPagamentoPresenter presenter, PaymentCard paymentCard) {
    CadastroMeioPagamentoActivity view = presenter.view;

    // Only the stored last digits are shown, and the number field is locked because edit cannot
    // change the card.
    view.numeroCartaoInput.setText(DigitsUtils.applyMask("**** **** **** ####", paymentCard.ultimos_digitos));
    view.numeroCartaoInput.setEnabled(false);
    view.validadeInput.setText(paymentCard.vencimento);
    view.nomeImpressoInput.setText(paymentCard.nome_titular);
    view.cpfInput.setText(paymentCard.cpf_titular);
    view.cepInput.setText(paymentCard.cep);
    view.logradouroInput.setText(paymentCard.logradouro);
    view.numeroInput.setText(paymentCard.numero);
    view.complementoInput.setText(paymentCard.complemento);
    view.bairroInput.setText(paymentCard.bairro);
    view.cidadeInput.setText(paymentCard.cidade);

    // Foreign profiles have no state list; their state is free text.
    if (presenter.foreignDocument) {
      view.estadoEstrangeiroInput.setText(paymentCard.uf);
    } else {
      // An unknown or null stored state gives index -1 from indexOfState, which is passed to
      // setSelectItem as is.
      view.estadoSpinner.setSelectItem(presenter.indexOfState(presenter.ufs, paymentCard.uf));
    }

    view.cadastrarButton.setText(view.getString(R.string.atualizar_dados));
    // The default-card box is hidden in edit mode, but the edit request still sends its current
    // checked state.
    view.cartaoPadraoCheckBox.setVisibility(View.GONE);
  }

  /**
   * The names keep the index order of countries, so a spinner position maps straight to a country.
   */
  public final void storeCountryNames(List<Country> countries) {
    // The array is rebuilt on each call, with one slot per country.
    countryNames = new String[countries.size()];

    for (int i = 0; i < countries.size(); i++) {
      countryNames[i] = countries.get(i).getNome_pais();
    }
  }

  /**
   * Selects between creating a card (CADASTRAR) and editing one (EDITAR). start, savePaymentMethod
   * and loadAcquirerCode branch on it.
   */
  public enum FormMode {
    CADASTRAR(1),
    EDITAR(2);

    /**
     * The int argument is not stored.
     */
    FormMode(int x) {
    }
  }

}
