/*
 * Resizes an avatar view once the image loader has its bitmap, writing a new width and height into
 * the view's FrameLayout params from activity.avatarSize.
 */
package com.nornetia.dnstation.dynamic;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/** Sizes the avatar so that its shorter side is avatarSize, keeping the picture's ratio. */
class AvatarLoadingListener extends SimpleImageLoadingListener {
    final PersonalDynamicActivity activity;

    AvatarLoadingListener(PersonalDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        // Nothing changes when the load gave no bitmap or the view has no params yet.
        if (bitmap == null || params == null) {
            return;
        }
        // Integer maths: with avatarSize 100, a 200x100 bitmap gives height 50, which is below
        // 100, so the height becomes 100 and the width 200; a 100x300 bitmap keeps width 100 and
        // height 300.
        int height = activity.avatarSize * bitmap.getHeight() / bitmap.getWidth();
        if (height < activity.avatarSize) {
            params.height = activity.avatarSize;
            params.width = activity.avatarSize * bitmap.getWidth() / bitmap.getHeight();
        } else {
            params.width = activity.avatarSize;
            params.height = height;
        }
    }
}
