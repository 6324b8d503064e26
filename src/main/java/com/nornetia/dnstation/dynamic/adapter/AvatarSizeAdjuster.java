/*
 * Resizes an avatar view after its bitmap loads so the shorter side equals the adapter's
 * avatarSize while the aspect ratio is kept.
 */
package com.nornetia.dnstation.dynamic.adapter;

import android.graphics.Bitmap;
import android.view.View;

class AvatarSizeAdjuster extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener{

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap)
    {
        if(bitmap != null)
        {
            android.widget.FrameLayout.LayoutParams layoutparams = (android.widget.FrameLayout.LayoutParams)view.getLayoutParams();
            if(layoutparams != null)
            {
                // Height the view would need if its width were avatarSize. With avatarSize 60, a
                // 200x100 bitmap gives 30, below 60, so height becomes 60 and width 60*200/100 =
                // 120; a 100x200 bitmap gives 120, so width stays 60 and height 120.
                int i = adapter.avatarSize * bitmap.getHeight() / bitmap.getWidth();
                if(i < adapter.avatarSize)
                {
                    layoutparams.height = adapter.avatarSize;
                    int j = bitmap.getWidth();
                    int k = adapter.avatarSize;
                    int l = bitmap.getHeight();
                    layoutparams.width = k * j / l;
                } else
                {
                    layoutparams.width = adapter.avatarSize;
                    layoutparams.height = i;
                }
            }
        }
    }

    final CommentAdapter adapter;

    AvatarSizeAdjuster(CommentAdapter commentadapter)
    {
        adapter = commentadapter;
    }
}
