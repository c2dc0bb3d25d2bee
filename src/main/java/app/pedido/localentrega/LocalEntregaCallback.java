/*
 * Handles the server's reply to a delivery-location request and pushes the result into the
 * presenter, its adapter and its view. On success it replaces the shared location list, resets the
 * filter, and preselects the first location stored locally. Every failure ends in
 * showMessageAndClose, and every path hides the progress indicator.
 */
package app.pedido.localentrega;

import br.com.bravalin.nadapay.R;
import br.com.bravalin.nadapay.activities.pedido.local_entrega.PedidoLocalEntregaPresenter;

import app.data.DeliveryLocation;
import app.deliverylocation.DeliveryLocationResponse;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

public class LocalEntregaCallback implements Callback<DeliveryLocationResponse> {

    public final PedidoLocalEntregaPresenter presenter;

    public LocalEntregaCallback(PedidoLocalEntregaPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(Call<DeliveryLocationResponse> call, Throwable t) {
        // Network or conversion failure: the progress indicator is hidden first, then a
        // communication message is shown and the screen closed.
        presenter.view.hideProgress();
        presenter.showMessageAndClose(presenter.view.getString(R.string.falha_comunicacao_tente_novamente));
    }

    @Override
    public void onResponse(Call<DeliveryLocationResponse> call, Response<DeliveryLocationResponse> response) {
        try {
            DeliveryLocationResponse deliveryLocationResponse = response.body();

            // A null body counts as failure, and ret_code 0 is the only success value, so a reply
            // with ret_code 5 takes the else branch.
            boolean sucesso = deliveryLocationResponse != null && deliveryLocationResponse.ret_code == 0;

            if (sucesso) {
                if (deliveryLocationResponse.data != null) {
                    LocalEntregaEstado localOptions = presenter.localOptions;
                    // limpa lista e adiciona opcoes de locais para entrega
                    List<DeliveryLocation> lista_local_entrega = deliveryLocationResponse.data.lista_local_entrega;
                    // Clearing before addAll makes a repeated reply replace the list instead of
                    // appending to it; a null lista_local_entrega makes addAll throw, which lands
                    // in the catch.
                    localOptions.locaisEntrega.clear();
                    localOptions.locaisEntrega.addAll(lista_local_entrega);
                }
                // atualiza adaptador
                presenter.adapter.notifyDataSetChanged();
                // limpa filtro
                presenter.adapter.placeFilter.publishResults("", presenter.adapter.placeFilter.performFiltering(""));

                // The preselected location comes from the local DAO, not from this reply: limit(1)
                // with unique() yields the first stored row, or null when the table is empty.
                QueryBuilder<DeliveryLocation> queryBuilder = presenter.localOptions.dataService.getLocalEntregaDao().queryBuilder();
                queryBuilder.limit(1);
                presenter.selectedLocal = queryBuilder.unique();

                presenter.view.searchField.requestFocus();

                //seleciona local de entrega, se houver
                if (presenter.selectedLocal != null) {
                    // Only reached with a stored location, so updateConfirmButton always receives
                    // true here.
                    presenter.adapter.placeFilter.selectPlace(presenter.selectedLocal, true);
                    presenter.view.updateConfirmButton(presenter.selectedLocal != null);

                    String descricao = presenter.selectedLocal.descricao;
                    presenter.view.searchField.setText(descricao);

                    String observacao = presenter.selectedLocal.observacao;
                    presenter.view.complementField.setText(observacao);

                    presenter.view.hideKeyboard();
                }

            } else {
                String errorMessage = "";
                // These branches cover every failure: a non-zero ret_code shows the server's
                // error_message, a null body shows the generic falha_obter_dados text.
                if (deliveryLocationResponse != null && deliveryLocationResponse.ret_code != 0){
                    errorMessage = deliveryLocationResponse.error_message;

                } else if (deliveryLocationResponse == null) {
                    errorMessage = presenter.view.getString(R.string.falha_obter_dados);
                }
                    presenter.showMessageAndClose(errorMessage);
            }
        } catch (Exception exception) {
            presenter.showMessageAndClose(presenter.view.getString(R.string.falha_processar_dados));
        }
        // Outside the try, so the indicator is hidden after success, after a failure message and
        // after an exception alike.
        presenter.view.hideProgress();
    }
}
