/*
 * Retrofit callback for loading one payment method into the registration form. A body with
 * ret_code 0 goes to the static CadastroMeioPagamentoPresenter.fillPaymentMethod. Every other
 * outcome shows a one-button message through presenter.view, with the button labeled R.string.ok
 * and an action that calls finish on the view.
 */
package app.meiopagamento.callback;

import br.com.bravalin.nadapay.R;
import br.com.bravalin.nadapay.activities.meio_pagamento.cadastro_meio_pagamento.CadastroMeioPagamentoPresenter;

import app.paymentmethod.PaymentMethodResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the payment-method fetch for the registration screen. Every outcome except a successful
 * body closes the screen once the user taps OK on the message.
 */
public class MeioPagamentoFetchCallback implements Callback<PaymentMethodResponse> {

    /**
     * Kept for the whole call; all messages and the finish action go through its view field.
     */
    private final CadastroMeioPagamentoPresenter presenter;

    public MeioPagamentoFetchCallback(CadastroMeioPagamentoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(Call<PaymentMethodResponse> call, Throwable t) {
        // A transport failure gets the communication-error text rather than the fetch-failure one.
        presenter.view.showMessageWithAction(presenter.view.getString(R.string.falha_comunicacao_tente_novamente), () -> presenter.view.finish(), presenter.view.getString(R.string.ok));
    }

    @Override
    public void onResponse(Call<PaymentMethodResponse> call, Response<PaymentMethodResponse> response) {
        try {
            PaymentMethodResponse pagamento = response.body();

            // ret_code 0 means success and fills the form. A null body shows the generic
            // fetch-failure text. A nonzero code shows the server's error_message.
            if (pagamento == null || pagamento.ret_code == 0) {
                if (pagamento != null) {
                    CadastroMeioPagamentoPresenter.fillPaymentMethod(presenter, pagamento.data);
                    return;
                }
                presenter.view.showMessageWithAction(presenter.view.getString(R.string.falha_obter_dados), () -> presenter.view.finish(), presenter.view.getString(R.string.ok));
                return;
            }
            presenter.view.showMessageWithAction(pagamento.error_message, () -> presenter.view.finish(), presenter.view.getString(R.string.ok));
        } catch (Exception e) {
            // An exception thrown by fillPaymentMethod also lands here, since the call is inside
            // the try, and it shows the same text as a null body.
            presenter.view.showMessageWithAction(presenter.view.getString(R.string.falha_obter_dados), () -> presenter.view.finish(), presenter.view.getString(R.string.ok));
        }
    }
}
