/*
 * Handles a click on one option of an image-source dialog. The mode fixed at construction decides
 * whether the callback receives the camera or the gallery provider. The dialog is dismissed right
 * after the result is delivered. The callback and dialog are held as plain objects and cast to
 * their expected types on each click.
 */
package app.profile.edit;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.github.dhaval2404.imagepicker.constant.ImageProvider;
import com.github.dhaval2404.imagepicker.listener.ResultListener;

public final class PickerOptionClickListener implements View.OnClickListener {
    // 0 picks the camera, 1 picks the gallery
    public final int mode;
    public final Object callback;
    public final Object dialog;

    public PickerOptionClickListener(int mode, Object callback, Object dialog) {
        this.mode = mode;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0 :
                ((ResultListener<ImageProvider>)callback).onResult(ImageProvider.CAMERA);
                ((AlertDialog)dialog).dismiss();
                return;
            case 1 :
                ((ResultListener<ImageProvider>)callback).onResult(ImageProvider.GALLERY);
                ((AlertDialog)dialog).dismiss();
                return;
            default:
                break;
        }
        // Only modes other than 0 and 1 reach this line, and throwing null raises a
        // NullPointerException.
        throw null;

    }
}
