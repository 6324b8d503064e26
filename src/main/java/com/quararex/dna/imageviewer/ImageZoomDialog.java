/*
 * Opens one picture as an activity and animates it from the thumbnail's bounds to full screen.
 * With the pivot at the top-left corner, the scale and translation taken from the extras place the
 * view exactly over the thumbnail. The 250 ms animation then returns it to scale 1 at position 0.
 * The default URL is loaded first, and once it finishes or fails, the full URL is loaded into the
 * same view.
 */
package com.quararex.dna.imageviewer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.nornetia.dnstation.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.quararex.dna.utils.ScreenUtil;

/**
 * One picture full-screen, grown from the thumbnail's place on screen (extras locationX, locationY,
 * width, height); def_img_url shows while img_url loads. A tap closes it.
 */
public class ImageZoomDialog extends Activity {
    ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dn_image_zoom_dialog_layout);
        final Intent intent = getIntent();
        imageView = (ImageView) findViewById(R.id.zoom_image_iv);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Zero transitions close the activity without a window animation.
                overridePendingTransition(0, 0);
            }
        });
        // Missing size extras default to 0, which skips the grow animation and just shows the
        // picture.
        int width = intent.getIntExtra("width", 0), height = intent.getIntExtra("height", 0);
        if (width > 0 && height > 0) {
            imageView.setPivotX(0);
            imageView.setPivotY(0);
            // Scale is thumbnail size over screen size. E.g. a 270 px wide thumbnail on a 1080 px
            // screen starts at 0.25, and the translation then puts its top-left corner at
            // locationX, locationY.
            imageView.setScaleX(width / (float) ScreenUtil.getScreenWidth(this));
            imageView.setScaleY(height / (float) ScreenUtil.getScreenHeight(this));
            imageView.setTranslationX(intent.getIntExtra("locationX", 0));
            imageView.setTranslationY(intent.getIntExtra("locationY", 0));
            imageView.animate().scaleX(1).scaleY(1).translationX(0).translationY(0).setDuration(250);
        }
        // Because failure is handled as well as success, img_url is always requested after
        // def_img_url.
        ImageLoader.getInstance().displayImage(intent.getStringExtra("def_img_url"), imageView, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                ImageLoader.getInstance().displayImage(intent.getStringExtra("img_url"), imageView);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                ImageLoader.getInstance().displayImage(intent.getStringExtra("img_url"), imageView);
            }
        });
    }
}
