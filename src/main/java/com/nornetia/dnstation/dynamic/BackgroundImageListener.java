/*
 * Image-loading listener for the profile background with an empty completion override, so a
 * finished load does nothing beyond what the image library itself does with the view.
 */
package com.nornetia.dnstation.dynamic;

import android.graphics.Bitmap;
import android.view.View;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class BackgroundImageListener extends SimpleImageLoadingListener {
    final PersonalDynamicActivity activity;

    BackgroundImageListener(PersonalDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
    }
}
