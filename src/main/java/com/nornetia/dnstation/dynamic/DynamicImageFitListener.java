/*
 * After an image loads, resizes its ImageView so the shorter side equals avatarSize and the other
 * side keeps the bitmap's aspect ratio.
 */
package com.nornetia.dnstation.dynamic;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class DynamicImageFitListener extends SimpleImageLoadingListener {
    final DynamicSendActivity activity;

    DynamicImageFitListener(DynamicSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        super.onLoadingComplete(s, view, bitmap);
        if (bitmap != null) {
            // The cast needs the view to be an ImageView whose layout params are FrameLayout ones.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ((ImageView) view).getLayoutParams();
            // This is the height at full avatar width. With avatarSize 100 and a 200x100 bitmap, h
            // = 50, so the other branch sets height 100 and width 200. Integer division truncates.
            int h = activity.avatarSize * bitmap.getHeight() / bitmap.getWidth();
            if (h < activity.avatarSize) {
                lp.height = activity.avatarSize;
                lp.width = activity.avatarSize * bitmap.getWidth() / bitmap.getHeight();
            } else {
                lp.width = activity.avatarSize;
                lp.height = h;
            }
        }
    }
}
