/*
 * Resizes a loaded image's view so its shorter side equals the activity's imageWidth while keeping
 * the bitmap's aspect ratio, by editing the view's existing FrameLayout params. A null bitmap
 * leaves the params unchanged.
 */
package com.nornetia.dnstation.dynamic;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ImageLoadFitListener extends SimpleImageLoadingListener {
    final DynamicDetailActivity3 activity;

    ImageLoadFitListener(DynamicDetailActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view,
                  Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        if (loadedImage != null) {
            ImageView imageView = (ImageView) view;
            FrameLayout.LayoutParams pm = (FrameLayout.LayoutParams) imageView.getLayoutParams();
            // Example with imageWidth 300: a 400x200 bitmap gives 150, so the height becomes 300
            // and the width 600. A 200x400 bitmap gives 600, so the width stays 300. Integer
            // division truncates.
            int height = activity.imageWidth * loadedImage.getHeight() / loadedImage.getWidth();
            if (height < activity.imageWidth) {
                pm.height = activity.imageWidth;
                pm.width = activity.imageWidth * loadedImage.getWidth() / loadedImage.getHeight();
            } else {
                pm.width = activity.imageWidth;
                pm.height = height;
            }
        }
    }
}
