// Stand-in for the image picker library's (com.github.dhaval2404:imagepicker, not served) result callback.
package com.github.dhaval2404.imagepicker.listener;

public interface ResultListener<T> {
    void onResult(T t);
}
