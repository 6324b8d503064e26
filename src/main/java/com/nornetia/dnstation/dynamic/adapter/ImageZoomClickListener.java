/*
 * Click handler that opens ZoomedImageActivity on a single image. The list handed over holds only
 * this URL, and the start index is 0. It launches through the owning adapter's context.
 */
package com.nornetia.dnstation.dynamic.adapter;

import android.content.Intent;
import android.view.View;

import com.quararex.dna.imageviewer.ZoomedImageActivity;
import com.quararex.dna.utility.BuilderIntent;

import java.util.ArrayList;

class ImageZoomClickListener implements View.OnClickListener {
	final ReplyContentAdapter host;
	final String imageUrl;

	ImageZoomClickListener(ReplyContentAdapter host, String imageUrl) {
		this.host = host;
		this.imageUrl = imageUrl;
	}

	@Override
	public void onClick(View v) {
		ArrayList<String> img_urls = new ArrayList<String>();
		img_urls.add(imageUrl);
		Intent intent = new BuilderIntent(host.context, ZoomedImageActivity.class).putStringArrayListExtra("img_urls", img_urls).putExtra("index", 0);
		host.context.startActivity(intent);
	}
}
