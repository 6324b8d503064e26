/*
 * Image-load listener that resizes a FrameLayout child so its shorter side equals the activity's
 * imageSize while keeping the bitmap's aspect ratio.
 */
package com.nornetia.dnstation.dynamic;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class FitImageLoadListener extends SimpleImageLoadingListener {

  final PersonalDynamicActivity2 activity;

  FitImageLoadListener(PersonalDynamicActivity2 paramPersonalDynamicActivity2) {
    this.activity = paramPersonalDynamicActivity2;
  }

  // Resizes the view so that its shorter side matches imageSize, keeping the bitmap's aspect ratio.
  @Override
  public void onLoadingComplete(String s, View view, Bitmap bitmap) {
    if (bitmap == null) {
      return;
    }
    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
    if (layoutParams == null) {
      return;
    }
    // The value is the height scaled to a width of imageSize, using integer division that
    // truncates.
    int i = this.activity.imageSize * bitmap.getHeight() / bitmap.getWidth();
    // Example with imageSize 300: a 600×400 bitmap gives i = 200 < 300, so height is 300 and width
    // is 450; a 400×800 bitmap gives i = 600, so width is 300 and height is 600.
    if (i < this.activity.imageSize) {
      layoutParams.height = this.activity.imageSize;
      layoutParams.width = this.activity.imageSize * bitmap.getWidth()
          / bitmap.getHeight();
    } else {
      layoutParams.width = this.activity.imageSize;
      layoutParams.height = i;
    }
  }
}
