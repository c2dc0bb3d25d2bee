// Stand-in for PhotoView (com.github.chrisbanes:PhotoView, not served): a plain ImageView, without
// pinch zoom, with only the member that the app calls.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    private final PhotoViewAttacher attacher = new PhotoViewAttacher(this);

    public PhotoView(Context context, AttributeSet attrs) {
        // The scale type stays as the layout sets it, while the library's PhotoView forces MATRIX.
        super(context, attrs);
    }

    public PhotoViewAttacher getAttacher() {
        return attacher;
    }
}
