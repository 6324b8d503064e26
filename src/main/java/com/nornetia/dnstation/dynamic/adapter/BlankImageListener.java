/*
 * Image-loading callback that CommentAdapter3 passes when it shows avatars. It keeps a reference
 * to that adapter and does nothing when loading completes.
 */
package com.nornetia.dnstation.dynamic.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class BlankImageListener extends SimpleImageLoadingListener {

    final CommentAdapter3 adapter;

    BlankImageListener(CommentAdapter3 adapter) {
        this.adapter = adapter;
    }

    // 图片加载完成后不做额外处理
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
    }
}
