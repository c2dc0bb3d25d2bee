/*
 * Presenter for the QR scanner. start does nothing, because the activity handles all scanning.
 */
package br.com.bravalin.nadapay.activities.camera_qr_code;

import app.ui.base.BasePresenter;

public class CameraQRCodePresenter extends BasePresenter<CameraQRCodeActivity> {
    @Override
    public void start() {

    }
}
