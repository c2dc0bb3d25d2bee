/*
 * Holds the presenter logic shared by every screen: an abstract start hook that BaseActivity calls
 * once the views exist, a blocking byte download, and helpers that close the bound activity in
 * different ways.
 */
package app.ui.base;

import android.view.View;
import android.widget.LinearLayout;

import br.com.bravalin.nadapay.R;

import app.ui.dialog.CustomAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Presenter bound to one activity through view, which BaseActivity sets before start and clears
 * in onDestroy.
 */
public abstract class BasePresenter<T extends BaseActivity> implements Serializable {
    public T view;


    public abstract void start();


    /**
     * Blocks the calling thread until the whole body is read, copying it in 1024-byte chunks. A
     * 2500-byte body might arrive as reads of 1024, 1024 and 452 before -1 ends the loop. Any
     * IOException, including a malformed URL or an HTTP error status, gives null.
     */
    public byte[] downloadBytes(String url) {
        InputStream inputStream = null;

        try {
            URL urlObj = new URL(url);

            HttpURLConnection connection = (HttpURLConnection) urlObj.openConnection();
            connection.setDoInput(true);
            connection.connect();

            inputStream = connection.getInputStream();

            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                bout.write(buffer, 0, len);
            }
            return bout.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
        return null;
    }

    public void goBack() {
        this.view.finish();
    }


    /**
     * Does nothing once onDestroy has cleared view. Otherwise the activity finishes only after the
     * user presses OK.
     */
    public void showMessageAndClose(String message) {
        if (this.view != null) {
            CustomAlertDialog.ActionCallback closeView = () -> this.view.finish();

            view.showMessageWithAction(message, closeView, view.getString(R.string.ok));
        }
    }

    public void closeView() {
        view.finish();
    }

    /**
     * Finishes only when there is no overlay or it is hidden, so a screen that is showing progress
     * stays open.
     */
    public void finishIfIdle() {
        LinearLayout progressLayout = view.progressLayout;
        if (progressLayout == null || progressLayout.getVisibility() != View.VISIBLE) {
            view.finish();
        }
    }
}
