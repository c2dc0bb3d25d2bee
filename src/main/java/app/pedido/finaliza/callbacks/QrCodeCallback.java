/*
 * Handles the reply to a purchase request. On success it stores the returned data as the
 * presenter's transactionInfo and opens the QR-code deeplink with an ACTION_VIEW intent. If the
 * intent cannot be built, it opens the payment app's store page by package name instead. Error
 * replies, missing bodies, exceptions and network failures show a message and hide progress. On
 * the success path, progress stays visible.
 */
package app.pedido.finaliza.callbacks;

import android.content.Intent;
import android.net.Uri;

import br.com.bravalin.nadapay.R;
import br.com.bravalin.nadapay.activities.pedido.finaliza_pedido.PedidoFinalizaCompraPresenter;

import app.purchase.ame.PurchaseAmeResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Papel: obtém o deeplink do QR Code e abre o aplicativo de pagamento.
 */
public class QrCodeCallback implements Callback<PurchaseAmeResponse> {

    public final PedidoFinalizaCompraPresenter presenter;

    public QrCodeCallback(PedidoFinalizaCompraPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Call<PurchaseAmeResponse> call, Response<PurchaseAmeResponse> response) {
        try {
            PurchaseAmeResponse responseData = response.body();
            if (responseData != null && responseData.ret_code == 0) {
                // transactionInfo is kept before the payment app opens.
                presenter.transactionInfo = responseData.data;
                // If data is null, transactionInfo has already been set to null and this line
                // throws; the outer catch then shows the processing failure.
                String deeplink_qrcode = responseData.data.deeplink_qrcode;
                Intent intent = null;
                try {
                    // If parsing or building the intent throws, intent stays null and the store
                    // fallback below runs.
                    intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(deeplink_qrcode));
                } catch (Exception e) {
                    // deeplink inválido: a intent fica nula e o app é aberto pelo pacote
                }
                if (intent == null) {
                    presenter.view.openAppInStore("com.b2winc.amedigital");
                } else {
                    // If no app can handle the link, startActivity throws
                    // ActivityNotFoundException, which the outer catch turns into the processing
                    // failure message.
                    presenter.view.startActivity(intent);
                }
            } else if (responseData != null) {
                presenter.view.showDefaultMessage(responseData.error_message);
                // Progress is hidden in each failure branch because the success path leaves it
                // showing.
                presenter.view.hideProgress();
            } else {
                presenter.view.showDefaultMessage(presenter.view.getString(R.string.falha_obter_dados));
                presenter.view.hideProgress();
            }
        } catch (Exception e) {
            presenter.view.showDefaultMessage(presenter.view.getString(R.string.falha_processar_dados));
            presenter.view.hideProgress();
        }
    }

    @Override
    public void onFailure(Call<PurchaseAmeResponse> call, Throwable t) {
        // A network failure hides progress but leaves transactionInfo untouched.
        presenter.view.showDefaultMessage(presenter.view.getString(R.string.houve_um_erro_inesperado_falha_realizar_pedido));
        presenter.view.hideProgress();
    }
}
