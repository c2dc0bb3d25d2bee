// Stand-in for PhotoView's attacher (com.github.chrisbanes:PhotoView, not served): update() puts
// the image back at its identity matrix, as the zoom would be reset.
package com.github.chrisbanes.photoview;

import android.graphics.Matrix;
import android.widget.ImageView;

public class PhotoViewAttacher {

    private final ImageView imageView;

    PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
    }

    public void update() {
        // The library instead refits the drawable to the view according to its scale type.
        imageView.setImageMatrix(new Matrix());
    }
}
