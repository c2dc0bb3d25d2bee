/*
 * Retrofit callback for applying a voucher at checkout. A body with ret_code 0 posts a UI-thread
 * block that stores the returned data in presenter.voucher, locks the code field, relabels the
 * apply button to remove, and refreshes totals and voucher visibility. A nonzero code shows the
 * server's error_message, and a null body or an exception shows a generic text. Progress is hidden
 * on every path.
 */
package app.pedido.finaliza.callbacks;

import br.com.bravalin.nadapay.R;
import br.com.bravalin.nadapay.activities.pedido.finaliza_pedido.PedidoFinalizaCompraPresenter;

import app.voucher.VoucherResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Papel: aplica o voucher retornado e atualiza os totais exibidos na tela.
 */
public class VoucherCallback implements Callback<VoucherResponse> {

    /**
     * Final, so the posted block always sees the presenter given at construction.
     */
    public final PedidoFinalizaCompraPresenter presenter;

    public VoucherCallback(PedidoFinalizaCompraPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Call<VoucherResponse> call, Response<VoucherResponse> response) {
        try {
            // Final so that the UI-thread lambda can capture it.
            final VoucherResponse responseData = response.body();
            // Only ret_code is checked; data is stored as returned, even if null.
            if (responseData != null && responseData.ret_code == 0) {
                // Voucher state and views change on the UI thread, so hideProgress below may run
                // before this block does.
                presenter.view.runOnUiThread(() -> {
                    presenter.voucher = responseData.data;
                    // bloqueia o campo do voucher e troca o botão para remover
                    presenter.view.voucherCodeField.setAlpha(0.5F);
                    // Half alpha plus disabled marks the field as locked while a voucher is
                    // applied.
                    presenter.view.voucherCodeField.setEnabled(false);
                    presenter.view.applyVoucherButton.setText(presenter.view.getString(R.string.remover));
                    // Totals are recomputed before the discount is applied, so the discount works
                    // from the current items.
                    presenter.updateTotals();
                    // Called after updateTotals, once presenter.voucher is already set.
                    presenter.updateVoucherVisibility();
                });
            } else if (responseData != null) {
                // A nonzero ret_code leaves the field and the button untouched and shows only the
                // server text.
                presenter.view.showDefaultMessage(responseData.error_message);
            } else {
                presenter.view.showDefaultMessage(presenter.view.getString(R.string.falha_obter_dados));
            }
        } catch (Exception e) {
            presenter.view.showDefaultMessage(presenter.view.getString(R.string.falha_processar_dados));
        }
        // Runs after every outcome, including when the UI block was only posted.
        presenter.view.hideProgress();
    }

    @Override
    public void onFailure(Call<VoucherResponse> call, Throwable t) {
        // Failure hides progress before showing the communication error, the reverse of the
        // onResponse order.
        presenter.view.hideProgress();
        presenter.view.showDefaultMessage(presenter.view.getString(R.string.falha_comunicacao_tente_novamente));
    }
}
