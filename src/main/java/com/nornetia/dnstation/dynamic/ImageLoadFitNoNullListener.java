/*
 * Sizes the loaded image's view so its shorter side matches the activity's imageWidth, preserving
 * the bitmap's aspect ratio, by editing the view's existing FrameLayout params.
 */
package com.nornetia.dnstation.dynamic;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ImageLoadFitNoNullListener extends SimpleImageLoadingListener {
    final DynamicDetailActivity3 activity;

    ImageLoadFitNoNullListener(DynamicDetailActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view,
                  Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);

        // The view must be an ImageView whose params are FrameLayout.LayoutParams; otherwise these
        // casts throw ClassCastException.
        ImageView imageView = (ImageView) view;
        FrameLayout.LayoutParams pm = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        // Example with imageWidth 300: a 600x300 bitmap yields 150 here, so the view becomes 600
        // wide and 300 high. A 300x600 bitmap yields 600, giving 300 wide and 600 high.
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
