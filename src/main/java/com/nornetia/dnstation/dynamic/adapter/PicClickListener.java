/*
 * Opens ZoomedImageActivity with a one-element "img_urls" list holding the tapped item's stored
 * string, not the thumbnail URL built for the grid, and sends no "index" extra, so the viewer gets
 * only that picture.
 */
package com.nornetia.dnstation.dynamic.adapter;

import android.content.Intent;
import android.view.View;

import com.quararex.dna.imageviewer.ZoomedImageActivity;
import com.quararex.dna.utility.BuilderIntent;

import java.util.ArrayList;

class PicClickListener implements View.OnClickListener {

	final PicAdapter adapter;
	final int position;
	
	PicClickListener(PicAdapter a, int position) {
		this.adapter = a;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		ArrayList<String> imgs=new ArrayList<String>();
		imgs.add((String) adapter.getItem(position));
		Intent intent = new BuilderIntent(adapter.context,ZoomedImageActivity.class)
				.putStringArrayListExtra("img_urls", imgs);
		adapter.context.startActivity(intent);
	}

}
