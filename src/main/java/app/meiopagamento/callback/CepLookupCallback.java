/*
 * Retrofit callback that fills the payment-method form's address inputs from an Address lookup
 * result. It writes straight into the views held by the presenter's view. It hides the progress
 * indicator on every outcome.
 */
package app.meiopagamento.callback;

import br.com.bravalin.nadapay.activities.meio_pagamento.cadastro_meio_pagamento.CadastroMeioPagamentoPresenter;

import app.model.Address;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CepLookupCallback implements Callback<Address> {

    private final CadastroMeioPagamentoPresenter presenter;

    public CepLookupCallback(CadastroMeioPagamentoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(Call<Address> call, Throwable t) {
        // On a failed call only the progress indicator is cleared, so the address inputs keep
        // whatever they held.
        presenter.view.hideProgress();
    }

    @Override
    public void onResponse(Call<Address> call, Response<Address> response) {
        // Any exception while filling the inputs is swallowed, so the progress indicator below is
        // still hidden.
        try {
            if (response.body() != null) {
                // Only a 200 response that has a body fills the form; any other response leaves
                // the inputs unchanged.
                if (response.code() == 200) {
                    Address address = response.body();
                    presenter.view.logradouroInput.setText(address.logradouro);
                    presenter.view.bairroInput.setText(address.bairro);
                    presenter.view.cidadeInput.setText(address.localidade);
                    presenter.view.complementoInput.setText(address.complemento);
                    presenter.view.logradouroInput.setText(address.logradouro);
                    // The state spinner is set to whatever presenter.indexOfState returns for
                    // address.uf looked up in presenter.ufs.
                    presenter.view.estadoSpinner.setSelectItem(presenter.indexOfState(presenter.ufs, address.uf));
                }
            }
        } catch (Exception ignored) {
        }
        presenter.view.hideProgress();
    }
}
