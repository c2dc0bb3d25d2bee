package br.com.bravalin.nadapay.activities.pedido.local_entrega;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import br.com.bravalin.nadapay.App;
import br.com.bravalin.nadapay.R;
import br.com.bravalin.nadapay.activities.camera_qr_code.CameraQRCodeActivity;

import app.data.DeliveryLocation;
import app.deliverylocation.DeliveryLocationRequest;
import app.ui.base.BasePresenter;
import app.pedido.localentrega.LocalEntregaCallback;
import app.pedido.localentrega.LocalEntregaEstado;
import app.checkout.adapter.DeliveryPlaceAdapter;

import androidx.core.app.ActivityCompat;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import java.util.ArrayList;
import java.util.List;

public class PedidoLocalEntregaPresenter extends BasePresenter<PedidoLocalEntregaActivity> {

    /**
     * Permission request code and activity request code. permissionResult and qrCodeResult each
     * compare against their own constant.
     */
    private static final int MY_PERMISSIONS_CAMERA = 101;
    private static final int RESULT_QR_CODE_ACTIVITY = 1;

    public DeliveryPlaceAdapter adapter;
    public LocalEntregaEstado localOptions;
    public DeliveryLocation selectedLocal;
    public int eventCode;

    /**
     * Método chamado na inicialização da view
     */
    @Override
    public void start() {
        localOptions = new LocalEntregaEstado();

        // The casts require both lists to be ArrayList instances at runtime, or a
        // ClassCastException is thrown.
        adapter = new DeliveryPlaceAdapter((ArrayList) localOptions.locaisEntrega, (ArrayList) localOptions.locaisFiltrados);
        view.localsList.setAdapter(adapter);

        // The filter tells of a dropped choice from its worker thread, so the views are changed on
        // the main thread.
        adapter.selectionListener = (selected, local) -> view.runOnUiThread(() -> {
            // Detached while setting the text, because setText would fire onTextChanged and
            // re-filter the list by the chosen description.
            view.searchField.removeTextChangedListener(searchWatcher);

            if (selected) {
                view.searchField.setText(local.descricao);
                view.complementField.requestFocus();
            }

            view.updateConfirmButton(selected);
            selectedLocal = local;

            view.searchField.addTextChangedListener(searchWatcher);
        });

        // Locations load off the main thread; the response is handled by LocalEntregaCallback.
        new Thread(this::loadLocals).start();
    }

    //region Interações com a UI

    /**
     * Inicia a Activity responsável por escanear o QR Code
     */
    public void scanQRCode() {
        // Without camera permission, ask first. On grant, permissionResult opens the scanner, so
        // the user does not have to tap again.
        if (!EasyPermissions.hasPermissions(view, new String[]{Manifest.permission.CAMERA})) {
            ActivityCompat.requestPermissions(view, new String[]{Manifest.permission.CAMERA}, MY_PERMISSIONS_CAMERA);
        } else {
            view.hideKeyboard();
            view.startActivityForResult(new Intent(view, CameraQRCodeActivity.class), RESULT_QR_CODE_ACTIVITY);
        }
    }

    /**
     * Rola a tela até o campo de complemento quando ele recebe foco
     *
     * @param hasFocus   parâmetro do listener
     */
    public void openComplement(boolean hasFocus) {
        if (hasFocus) {
            ScrollView scroll = ((ScrollView) view.contentScroll);
            // Posted so the scroll runs after the pending layout pass.
            scroll.post(() -> scrollToBottom(scroll));
        }
    }

    /**
     * Rola a tela até o complemento quando o teclado é aberto
     *
     * @param isOpen  Se o teclado está aberto
     */
    public void openComplementKeyboard(boolean isOpen) {
        // Only the complement field triggers the scroll. Opening the keyboard for the search field
        // leaves the position unchanged.
        if (isOpen && view.complementField.hasFocus()) {
            ScrollView scroll = ((ScrollView) view.contentScroll);
            scroll.post(() -> scrollToBottom(scroll));
        }
    }

    /**
     * Salva e confirma o local de entrega selecionado
     */
    public void confirmLocal() {
        if (selectedLocal != null) {
            Intent intent = new Intent();
            // A blank complement is stored as an empty string.
            selectedLocal.observacao = view.complementField.getText().toString();

            // Deleting before inserting keeps at most one stored delivery location.
            localOptions.dataService.getLocalEntregaDao().deleteAll();
            localOptions.dataService.getLocalEntregaDao().insert(selectedLocal);
            intent.putExtra("local_entrega", selectedLocal);

            view.setResult(Activity.RESULT_OK, intent);
            view.finish();
        } else {
            view.showMessage("Selecione um local", view.getString(R.string.atencao));
        }
    }
    //endregion

    //region Resultados de permissões e Activities

    /**
     * Trata o resultado do escaneamento por QR Code
     *
     * @param requestCode  Código de requisição
     * @param resultCode   Código resultado
     * @param data         Intent com o resultado
     */
    public void qrCodeResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RESULT_QR_CODE_ACTIVITY) {
            if (resultCode == Activity.RESULT_OK) {
                String qrCode = data.getStringExtra("qr_code");
                boolean found = false;

                for (DeliveryLocation local : localOptions.locaisEntrega) {
                    // Case-insensitive match; the first matching location wins. A null scan result
                    // matches nothing, because equalsIgnoreCase(null) is false.
                    if (local.qr_code.equalsIgnoreCase(qrCode)) {
                        adapter.placeFilter.selectPlace(local, true);

                        found = true;
                        break;
                    }
                }

                // Only a completed scan with no match shows the invalid-code message; a cancelled
                // scan shows nothing.
                if (!found) {
                    view.showDefaultMessage(view.getString(R.string.qr_code_invalido));
                }
            }
        }
    }

    /**
     * Tratar concessão de permissões
     */
    public void permissionResult(int requestCode) {
        if (requestCode == MY_PERMISSIONS_CAMERA) {
            view.startActivityForResult(new Intent(view, CameraQRCodeActivity.class), RESULT_QR_CODE_ACTIVITY);
        }
    }

    /**
     * Tratar negação de permissões
     */
    public void permissionDenied(int requestCode, List<String> deniedPermissions) {
        // someDenied becomes true at the first denied permission that fails the helper's check.
        boolean someDenied = EasyPermissions.somePermissionPermanentlyDenied(view, deniedPermissions);

        // The rationale is a non-empty literal, so it is always used. The title argument is null,
        // so the default title is always used.
        if (someDenied) {
            String rationale = "Para utilizar esse recurso é necessário " +
                    "conceder permissão de acesso a câmera do dispositivo a partir das configurações do app, deseja conceder?";
            String positive = view.getString(R.string.sim);
            String negative = view.getString(R.string.nao);

            new AppSettingsDialog.Builder(view).setThemeResId(R.style.AppTheme_Alert_RequestPermission)
                    .setRationale(rationale).setPositiveButton(positive).setNegativeButton(negative)
                    .build().show();
        }
    }
    //endregion

    //region Métodos auxiliares

    /**
     * Busca locais de entrega
     */
    private void loadLocals() {
        view.showLoadingBar();

        DeliveryLocationRequest request = new DeliveryLocationRequest();
        request.codigo_evento = eventCode;

        App.instance.getApiService().listaLocaisEntrega(request)
                .enqueue(new LocalEntregaCallback(this));
    }

    /**
     * Salva o local selecionado, se houver, e encerra a tela com resultado cancelado
     */
    public void confirmSelection() {
        // The result intent carries no extras. Callers must read a saved selection from the local
        // store, not from the result.
        Intent intent = new Intent();

        if (selectedLocal != null) {
            selectedLocal.observacao = view.complementField.getText().toString();
            // Same single-row replacement as confirmLocal.
            localOptions.dataService.getLocalEntregaDao().deleteAll();
            localOptions.dataService.getLocalEntregaDao().insert(selectedLocal);
        }

        view.setResult(Activity.RESULT_CANCELED, intent);
        view.finish();
    }

    /**
     * Listener para atualizar a lista de locais de acordo com o filtro utilizado (e abrir o campo de
     * lista de locais, se necessário)
     */
    public TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            adapter.placeFilter.filter(s.toString());

            // Reopens the list when typing resumes after it was hidden while the field kept focus.
            if (view.searchField.isFocused() && view.localsList.getVisibility() == View.GONE) {
                view.localsList.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Roda o ScrollView até o fim
     *
     * @param scrollView Scroll a ser utilizado
     */

    public void scrollToBottom(ScrollView scrollView) {
        try {
            // The scroll is posted, so it may run after the screen is torn down.
            if (view == null || view.searchField == null) {
                return;
            }

            scrollView.fullScroll(View.FOCUS_DOWN);

            if (view.complementField.isFocused()) return;

            // The focus listener is removed around requestFocus. Otherwise openComplement would
            // fire again and post another scroll.
            View.OnFocusChangeListener listener = view.complementField.getOnFocusChangeListener();

            view.complementField.setOnFocusChangeListener(null);
            view.complementField.requestFocus();
            view.complementField.setOnFocusChangeListener(listener);
        } catch (Exception ignored) {
        }
    }
    //endregion
}
