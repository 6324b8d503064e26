/*
 * Receives the HTTP download of a remote GIF and puts the result on the fragment's shared fields.
 * On success it keeps the raw bytes, which saveImage writes out for GIFs, and decodes them as an
 * animated GIF. If that decode throws, it decodes them again as a plain bitmap. It then sizes the
 * image view to screen width, sets the drawable as background and advances the view switcher. On
 * failure it shows the placeholder background and still advances the switcher, so the loading view
 * is always left.
 */
package com.quararex.dna.imageviewer;

import android.graphics.drawable.BitmapDrawable;
import android.widget.FrameLayout;

import com.nornetia.dnstation.R;
import com.quararex.dna.utils.ScreenUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.apache.http.Header;
import com.loopj.android.http.AsyncHttpResponseHandler;

class ImageBytesCallback extends AsyncHttpResponseHandler {
	final ZoomedImageFragment fragment;

	ImageBytesCallback(ZoomedImageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] imageBytes) {
		try {
			fragment.imageBytes = (imageBytes);
			fragment.drawable = new pl.droidsonroids.gif.GifDrawable(imageBytes);
			fragment.imageWidth = fragment.drawable.getIntrinsicWidth();
			fragment.imageHeight = fragment.drawable.getIntrinsicHeight();
		} catch (IOException e) {
			e.printStackTrace();
			// Not a GIF: fall back to a plain bitmap
			ByteArrayInputStream is = new ByteArrayInputStream(imageBytes);

			try {
				fragment.drawable = new BitmapDrawable(is);
				fragment.imageWidth = fragment.drawable.getIntrinsicWidth();
				fragment.imageHeight = fragment.drawable.getIntrinsicHeight();
			} catch (OutOfMemoryError err) {
				// Out of memory while decoding leaves the placeholder background, and the earlier
				// width and height values stay as they were.
				fragment.imageView
						.setBackgroundDrawable(fragment.activity
								.getResources().getDrawable(
										R.drawable.global_pic_bg));
			} finally {
				// The stream is closed whether the bitmap decode succeeded or not.
				try {
					is.close();
				} catch (IOException ioe) {
					ioe.printStackTrace();
				}
			}
		}
		if (fragment.imageWidth > 0 && fragment.imageHeight > 0) {
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) fragment.imageView
					.getLayoutParams();
			lp.width=ScreenUtil.getScreenWidth(fragment.activity);
			// Height follows the image's aspect ratio, with the multiply done before the integer
			// divide: a 1080-pixel screen and a 400x300 image give 1080*300/400 = 810.
			lp.height=lp.width* fragment.imageHeight / fragment.imageWidth ;
		}
		if (fragment.drawable != null)
			fragment.imageView.setBackgroundDrawable(fragment.drawable);
		fragment.viewSwitcher.showNext();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] imageBytes,
			Throwable error) {
		fragment.imageView.setBackgroundDrawable(fragment.activity
				.getResources().getDrawable(R.drawable.global_pic_bg));
		fragment.viewSwitcher.showNext();
	}

}
