/*
 * Stand-in for the ImagePicker library (com.lzy.imagepicker.loader, 0.6.x API): the image loading
 * interface the picker is configured with (the app implements it with Glide).
 */
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {

    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height);

    void clearMemoryCache();
}
