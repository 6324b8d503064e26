/*
 * Image-load listener passed with each AtReplyAdapter avatar request. Its completion handler casts
 * the view's layout params to FrameLayout.LayoutParams and changes nothing on the view.
 */
package com.nornetia.dnstation.message.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class AvatarLoadListener extends SimpleImageLoadingListener {
	
	final AtReplyAdapter adapter;
	
	AvatarLoadListener(AtReplyAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view
				.getLayoutParams();
	}

}
