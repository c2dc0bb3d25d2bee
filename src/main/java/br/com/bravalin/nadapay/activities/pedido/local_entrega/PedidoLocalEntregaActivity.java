/*
 * Screen for choosing a delivery location, backed by its presenter. Typing in the search field
 * filters the list, which shows only while that field has focus. Scanning a QR code can also
 * select a location. A note goes in the complement field. The confirm button returns the choice as
 * RESULT_OK. Back saves any choice but returns RESULT_CANCELED. Permission and activity results
 * are passed on to the presenter.
 */
package br.com.bravalin.nadapay.activities.pedido.local_entrega;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.base.NavBarActivity;

import br.com.bravalin.nadapay.R;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

import pub.devrel.easypermissions.EasyPermissions;

import java.util.List;

public class PedidoLocalEntregaActivity extends NavBarActivity<PedidoLocalEntregaPresenter> implements EasyPermissions.PermissionCallbacks {

    public RecyclerView localsList;
    public ImageButton qrCodeButton;
    public EditText searchField;
    public EditText complementField;
    public Button confirmButton;

    @Override
    public void initViews() {
        super.initViews();

        showTitle(getString(R.string.local_de_entrega_title));
        applyTheme(0);

        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.activity_pedido_local_entrega, contentScroll);
        localsList = view.findViewById(R.id.rvLocalEntrega);
        searchField = view.findViewById(R.id.txtLocalEntrega);
        qrCodeButton = view.findViewById(R.id.ibtScanQRCode);
        confirmButton = view.findViewById(R.id.btnAvancar);
        LinearLayout complementLayout = view.findViewById(R.id.layoutComplemento);
        complementField = view.findViewById(R.id.txtComplemento);

        // The presenter's selection listener removes and re-adds this watcher around setText, so
        // filling in a chosen place does not filter the list again.
        searchField.addTextChangedListener(presenter.searchWatcher);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        localsList.setHasFixedSize(true);
        localsList.setLayoutManager(layoutManager);

        Intent in = getIntent();
        // Defaults to 0 when the extra is absent; the presenter sends it as the event code when
        // requesting the locations.
        int eventCode = in.getIntExtra("codigo_evento", 0);
        presenter.eventCode = eventCode;

        qrCodeButton.setOnClickListener((v) -> presenter.scanQRCode());
        searchField.setOnFocusChangeListener((v, hasFocus) ->
                presenter.view.localsList.setVisibility(hasFocus ? View.VISIBLE : View.GONE)
        );
        complementField.setOnFocusChangeListener((v, hasFocus) -> presenter.openComplement(hasFocus));

        // The button starts disabled at 0.3 alpha; the presenter enables it only when the adapter
        // reports a selected place.
        updateConfirmButton(false);

        // The toolbar back button and onBackPressed both go to confirmSelection, which saves any
        // chosen place and finishes with RESULT_CANCELED; only confirmButton finishes with
        // RESULT_OK.
        backButton.setOnClickListener(v -> presenter.confirmSelection());
        confirmButton.setOnClickListener(v -> presenter.confirmLocal());

        // When the keyboard opens while the complement field has focus, the presenter scrolls the
        // content to the bottom so the field stays visible.
        KeyboardVisibilityEvent.setEventListener(this, isOpen -> presenter.openComplementKeyboard(isOpen));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The presenter acts only on its own QR request code with RESULT_OK, and shows an
        // invalid-code message when no location's qr_code matches the scan.
        presenter.qrCodeResult(requestCode, resultCode, data);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // For the camera request code, the presenter then opens the QR scanner that the missing
        // permission had blocked.
        presenter.permissionResult(requestCode);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The presenter shows the app-settings dialog only when some permission was permanently
        // denied; otherwise nothing happens.
        presenter.permissionDenied(requestCode, perms);
    }

    //region Métodos auxiliares de UI
    public void updateConfirmButton(boolean enable) {
        if (enable) {
            confirmButton.setAlpha(1);
            confirmButton.setEnabled(true);
        } else {
            confirmButton.setAlpha(0.3f);
            confirmButton.setEnabled(false);
        }
    }

    @Override
    public void onBackPressed() {
        presenter.confirmSelection();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing the result to EasyPermissions lets it call back onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
    //endregion
}
