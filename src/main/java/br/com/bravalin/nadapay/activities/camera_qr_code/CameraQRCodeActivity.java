/*
 * Full-screen QR scanner that returns the decoded text to whichever activity started it. initViews
 * sets up the scanner view and its result handler. The camera is started in onResume and stopped
 * in onPause, so it is held only while the screen is in the foreground. A scan puts the text in
 * the "qr_code" extra with RESULT_OK and finishes. The back button and the system back key finish
 * without setting a result, which leaves the caller with RESULT_CANCELED.
 */
package br.com.bravalin.nadapay.activities.camera_qr_code;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;
import android.widget.ImageButton;

import br.com.bravalin.nadapay.R;

import app.ui.base.BaseActivity;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class CameraQRCodeActivity extends BaseActivity<CameraQRCodePresenter> {
    public ZXingScannerView scannerView;
    public ImageButton scannerBackButton;

    @Override
    public void initViews() {
        super.initViews();
        View view = getLayoutInflater().inflate(R.layout.activity_camera_qr_code, contentScroll);

        scannerView = view.findViewById(R.id.zXingScannerView);
        scannerBackButton = view.findViewById(R.id.btnBack);

        scannerBackButton.setOnClickListener(v->{
            finish();
        });

        scannerView.setAutoFocus(true);

        // Only on devices whose manufacturer string is exactly "HUAWEI" is the scanner's aspect
        // tolerance set to 0.5. Other devices keep the library default.
        if (Build.MANUFACTURER.equals("HUAWEI"))
            scannerView.setAspectTolerance(0.5f);

        scannerView.setBorderColor(getResources().getColor(R.color.primaryGreen));

        scannerView.setLaserColor(getResources().getColor(R.color.primaryGreen));

        // The handler runs once per decoded code and finishes the screen straight away, so only
        // the first scan is returned.
        scannerView.setResultHandler(result -> {
            String qrCode = result.getText();
            Intent intent = new Intent();
            intent.putExtra("qr_code", qrCode);
            presenter.view.setResult(RESULT_OK, intent);
            presenter.view.finish();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Opens the back camera (or the last one found) on the scanner's own thread.
        this.scannerView.startCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases the scanner's camera and quits its thread.
        if (this.scannerView != null) {
            this.scannerView.stopCamera();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
