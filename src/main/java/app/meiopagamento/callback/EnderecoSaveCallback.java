/*
 * Retrofit callback for saving an address. On a success code it copies the sent address into the
 * presenter's profile and persists the profile through the Perfil DAO. Every path hides the
 * progress indicator, sets result -1 and finishes the screen, so the caller gets the same result
 * code whether or not the save worked.
 */
package app.meiopagamento.callback;

import br.com.bravalin.nadapay.activities.meio_pagamento.cadastro_meio_pagamento.CadastroMeioPagamentoPresenter;

import api.base.BaseResponse;
import api.request.cadastro.RegisterRequest;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EnderecoSaveCallback implements Callback<BaseResponse> {

    private final CadastroMeioPagamentoPresenter presenter;
    /**
     * The request that was sent; its values are applied to the local profile only after the server
     * accepts them.
     */
    private final RegisterRequest endereco;

    public EnderecoSaveCallback(CadastroMeioPagamentoPresenter presenter, RegisterRequest endereco) {
        this.presenter = presenter;
        this.endereco = endereco;
    }

    @Override
    public void onFailure(Call<BaseResponse> call, Throwable t) {
        presenter.view.hideProgress();
        presenter.view.showToast("Falha ao salvar dados do endere\u00e7o redisencial ");
        // This is the same result code as the success path, so a failed save cannot be told apart
        // by result code alone.
        presenter.view.setResult(-1);
        presenter.view.finish();
    }

    @Override
    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
        try {
            BaseResponse enderecoInfo = response.body();

            // A null body or a nonzero ret_code skips the local update, leaving the stored profile
            // as it was.
            if (enderecoInfo != null && enderecoInfo.ret_code == 0) {
                presenter.profile.setCep(endereco.cep);
                presenter.profile.setBairro(endereco.bairro);
                presenter.profile.setCidade(endereco.cidade);
                presenter.profile.setComplemento(endereco.complemento);
                presenter.profile.setLogradouro(endereco.logradouro);
                presenter.profile.setNumero(endereco.numero);
                presenter.profile.setUf(endereco.uf);
                presenter.profile.setPais_id(endereco.pais_id);
                // Persisting happens only after all eight fields are set, so the saved row holds
                // the whole new address.
                presenter.daoSession.dataService.getPerfilDao().save(presenter.profile);
            }
        } catch (Exception ignored) {
        }
        presenter.view.hideProgress();
        presenter.view.setResult(-1);
        presenter.view.finish();
    }
}
