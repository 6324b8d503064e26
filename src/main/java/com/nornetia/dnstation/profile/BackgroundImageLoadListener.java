/*
 * Once the image loads, sets the view's layout height so that it keeps the bitmap's aspect ratio
 * at its current width.
 */
package com.nornetia.dnstation.profile;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/** Gives the settings header the loaded picture's proportions at the view's width. */
class BackgroundImageLoadListener extends SimpleImageLoadingListener {
    final SettingActivity activity;

    BackgroundImageLoadListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        // Zero widths are skipped. A zero bitmap width would divide by zero, and a view that has
        // not been measured would get a height of 0.
        if (bitmap != null && bitmap.getWidth() > 0 && view.getWidth() > 0) {
            // Integer arithmetic. For example, a 1080-wide view and a 1200x600 bitmap give
            // 1080*600/1200 = 540.
            view.getLayoutParams().height = view.getWidth() * bitmap.getHeight() / bitmap.getWidth();
            view.requestLayout();
        }
    }
}
