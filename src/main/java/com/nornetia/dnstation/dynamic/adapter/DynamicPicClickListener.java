/*
 * Opens ZoomedImageActivity when a thumbnail is tapped, sending the adapter's whole imageUrls list
 * as "img_urls" and the tapped position as "index", so index 2 points at the third picture of that
 * list.
 */
package com.nornetia.dnstation.dynamic.adapter;

import android.content.Intent;
import android.view.View;

import com.quararex.dna.imageviewer.ZoomedImageActivity;
import com.quararex.dna.utility.BuilderIntent;

class DynamicPicClickListener implements View.OnClickListener {

	final DynamicPicAdapter adapter;
	final int position;
	
	DynamicPicClickListener(DynamicPicAdapter a, int position) {
		this.adapter = a;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new BuilderIntent(adapter.context,ZoomedImageActivity.class)
				.putStringArrayListExtra("img_urls", adapter.imageUrls)
				.putExtra("index", position);
		adapter.context.startActivity(intent);
	}

}
