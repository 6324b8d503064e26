/*
 * Once an image has loaded, sets the target view's layout height so that the image keeps its
 * aspect ratio when drawn at full screen width.
 */
package com.nornetia.dnstation.dynamic;

import android.graphics.Bitmap;
import android.view.View;

import com.quararex.dna.utils.ScreenUtil;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class AspectRatioImageListener extends SimpleImageLoadingListener {

    final PersonalDynamicActivity activity;

    AspectRatioImageListener(PersonalDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if(loadedImage != null){
            int width = loadedImage.getWidth();
            // 按屏幕宽度等比计算图片高度
            int imgHeight = loadedImage.getHeight() * ScreenUtil.getScreenWidth(activity.activity) / width;
            // Integer math multiplies before it divides. For example, a 400x300 bitmap on a
            // 1080-pixel-wide screen gives 300 * 1080 / 400 = 810.
            view.getLayoutParams().height = imgHeight;
        }
        
    }
}
