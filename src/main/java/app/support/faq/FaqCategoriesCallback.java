/*
 * Loads FAQ categories from a server reply into the support menu presenter's FaqState and
 * refreshes its adapter. Each reply branch sets a message: empty on success, the server's
 * error_message on a non-zero ret_code, or a fixed string when the body is missing or handling
 * throws. After progress is hidden, the message is shown only when it is non-empty, so a
 * successful load stays silent.
 */
package app.support.faq;

import br.com.bravalin.nadapay.R;
import br.com.bravalin.nadapay.activities.suporte.menu_suporte.SuporteMenuPresenter;

import app.model.CategoryRef;

import android.text.TextUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FaqCategoriesCallback implements Callback<FaqResponse> {

    public final SuporteMenuPresenter presenter;

    @Override
    public void onFailure(Call<FaqResponse> call, Throwable t) {

        presenter.view.hideProgress();
        presenter.view.showDefaultMessage(
                presenter.view.getString(R.string.falha_comunicacao_tente_novamente)
        );

    }

    @Override
    public void onResponse(Call<FaqResponse> call, Response<FaqResponse> response) {

        String message;

        try {

            FaqResponse responseBody = response.body();

            if (responseBody != null &&
                    responseBody.ret_code == 0) {

                FaqState faqState = presenter.faqState;

                // If the reply has no data object, this line throws, and the catch shows the
                // processing-failure message.
                List<CategoryRef> categorias = responseBody.data.categorias_faq;

                // Clearing first makes each successful reply replace the earlier categories rather
                // than append to them; a null categorias list leaves the list empty.
                faqState.categorias.clear();

                if (categorias != null) {
                    faqState.categorias.addAll(categorias);
                }

                // tells the list that its data has changed
                presenter.adapter.notifyDataSetChanged();

                message = "";

            } else if (responseBody != null) {

                message = responseBody.error_message;

            } else {

                message = presenter.view.getString(
                        R.string.falha_obter_dados
                );

            }

        } catch (Exception e) {

            message = presenter.view.getString(
                    R.string.falha_processar_dados
            );

        }

        presenter.view.hideProgress();

        // A null or empty error_message also shows nothing, since TextUtils.isEmpty treats both as
        // empty.
        if (!TextUtils.isEmpty(message)) {

            presenter.view.showDefaultMessage(message);

        }
    }

    public FaqCategoriesCallback(SuporteMenuPresenter presenter) {
        this.presenter = presenter;
    }
}
