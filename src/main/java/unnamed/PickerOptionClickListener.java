package unnamed;

import android.view.View;

import c.b.k.g_2;

public final class PickerOptionClickListener implements View.OnClickListener {
    // 0 picks the camera, 1 picks the gallery
    public final int mode;
    public final Object callback;
    public final Object dialog;

    /**
     * Both objects are cast only on click, so wrong types fail there.
     */
    public PickerOptionClickListener(int mode, Object callback, Object dialog) {
        this.mode = mode;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        int mode = this.mode;
        switch (mode) {
            case 0 :
                ((e.e.b.a.g.a)callback).a(e.e.b.a.f.a.CAMERA);
                ((g_2)dialog).dismiss();
                return;
            case 1 :
                ((e.e.b.a.g.a)callback).a(e.e.b.a.f.a.GALLERY);
                ((g_2)dialog).dismiss();
                return;
            default:
                break;
        }
        // Modes other than 0 or 1 reach here; throw null raises NullPointerException.
        throw null;

    }
}
