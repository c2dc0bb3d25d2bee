// Stand-in for the image picker library's (com.github.dhaval2404:imagepicker, not served) image source constants.
package com.github.dhaval2404.imagepicker.constant;

public enum ImageProvider {
    /**
     * The library also has BOTH.
     */
    CAMERA, GALLERY
}
