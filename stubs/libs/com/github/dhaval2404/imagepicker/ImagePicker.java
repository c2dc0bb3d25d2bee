// Stand-in for the image picker library (com.github.dhaval2404:imagepicker, not served): the builder the app calls.
// start() opens ImagePickerActivity, a device chooser that hands back the picked image as a file.
package com.github.dhaval2404.imagepicker;

import android.app.Activity;
import android.content.Intent;

public class ImagePicker {

    /** Result extra: absolute path of the image file (its Uri is the result's data). */
    public static final String EXTRA_FILE_PATH = "extra.file_path";

    static final String EXTRA_CROP = "extra.crop";
    static final String EXTRA_MAX_SIZE = "extra.max_size";
    static final String EXTRA_MAX_WIDTH = "extra.max_width";
    static final String EXTRA_MAX_HEIGHT = "extra.max_height";

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static class Builder {
        private final Activity activity;
        private boolean crop;
        private long maxSizeKb;
        private int maxWidth;
        private int maxHeight;

        Builder(Activity activity) {
            this.activity = activity;
        }

        /** Crops the picked image to a centred square. */
        public Builder crop() {
            // Crops without asking; the library opens a crop screen where, after this call, the
            // aspect ratio is free.
            crop = true;
            return this;
        }

        /** Largest file, in KB. */
        public Builder compress(int maxSize) {
            maxSizeKb = maxSize;
            return this;
        }

        public Builder maxResultSize(int width, int height) {
            maxWidth = width;
            maxHeight = height;
            return this;
        }

        /** The result arrives in the activity's onActivityResult under requestCode. */
        public void start(int requestCode) {
            // Goes straight to the picker; the library first asks for camera or gallery unless the
            // builder fixes one.
            Intent intent = new Intent(activity, ImagePickerActivity.class)
                    .putExtra(EXTRA_CROP, crop)
                    .putExtra(EXTRA_MAX_SIZE, maxSizeKb)
                    .putExtra(EXTRA_MAX_WIDTH, maxWidth)
                    .putExtra(EXTRA_MAX_HEIGHT, maxHeight);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
