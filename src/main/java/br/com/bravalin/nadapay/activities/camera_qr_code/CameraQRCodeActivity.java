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

import e.g.a.t.e_2;

import l.a.a.a.c_2;
import l.a.a.a.d_2;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class CameraQRCodeActivity extends BaseActivity<CameraQRCodePresenter> {
    public ZXingScannerView scannerView;
    public ImageButton backButton2;

    @Override
    public void initViews() {
        super.initViews();
        View view = getLayoutInflater().inflate(R.layout.activity_camera_qr_code, contentScroll);

        scannerView = (ZXingScannerView) view.findViewById(R.id.zXingScannerView);
        backButton2 = (ImageButton) view.findViewById(R.id.btnBack);

        backButton2.setOnClickListener(v->{
            finish();
        });

        scannerView.setAutoFocus(true);

        // Case-sensitive match, so only an exact "HUAWEI" manufacturer string gets the looser
        // aspect tolerance.
        if (Build.MANUFACTURER.equals("HUAWEI"))
            scannerView.setAspectTolerance(0.5f);

        scannerView.setBorderColor(getResources().getColor(R.color.primaryGreen));

        scannerView.setLaserColor(getResources().getColor(R.color.primaryGreen));

        // The scanned text goes back under the "qr_code" extra with RESULT_OK (-1), so callers
        // must read that key.
        scannerView.setResultHandler(result -> {
            String qrCode = result.a;
            Intent intent = new Intent();
            intent.putExtra("qr_code", qrCode);
            presenter.view.setResult(-1, intent);
            presenter.view.finish();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Opens the back camera (or the last one found) on the scanner's own thread.
        l.a.a.a.a scanner = this.scannerView;
        int numberOfCameras = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        // With no back camera this ends on the highest index, numberOfCameras - 1; with zero
        // cameras cameraId becomes -1.
        int cameraId = 0;
        int lastCameraId = -1;
        while (true) {
            if (cameraId >= numberOfCameras) {
                cameraId = lastCameraId;
                break;
            }
            Camera.getCameraInfo(cameraId, info);
            // 0 is the back-facing camera
            if (info.facing == 0) {
                break;
            }
            lastCameraId = cameraId;
            cameraId++;
        }
        // The thread is created only on demand, because onPause quits it and sets it to null.
        if (scanner.f == null) {
            scanner.f = new c_2(scanner);
        }
        c_2 cameraThread = scanner.f;
        // Opening runs on the scanner thread rather than the main thread.
        new Handler(cameraThread.getLooper()).post(new l.a.a.a.b_2(cameraThread, cameraId));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases the scanner's camera and quits its thread.
        l.a.a.a.a scanner = this.scannerView;
        if (scanner != null) {
            // The preview is stopped and its references cleared before the camera is released, and
            // the fields are set to null so the next onResume opens a fresh camera.
            if (scanner.b != null) {
                scanner.c.d();
                d_2 preview = scanner.c;
                preview.b = null;
                preview.h = null;
                scanner.b.a.release();
                scanner.b = null;
            }
            HandlerThread cameraThread = scanner.f;
            if (cameraThread != null) {
                // After quit the thread cannot be reused, which is why onResume builds a new one.
                cameraThread.quit();
                scanner.f = null;
            }
        }
        e_2 cameraHolder = new e_2(this);
        Camera camera = cameraHolder.a_4;
        if (camera != null) {
            camera.release();
            cameraHolder.a_4 = null;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
