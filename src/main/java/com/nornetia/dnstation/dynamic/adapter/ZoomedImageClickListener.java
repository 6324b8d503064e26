/*
 * Opens ZoomedImageActivity from an AlbumAdapter cell, sending the adapter's urls as "img_urls",
 * its titles as "img_titles" and the tapped position as "index"; the adapter's activity field is
 * both the intent's context and the one that starts it.
 */
package com.nornetia.dnstation.dynamic.adapter;

import android.content.Intent;
import android.view.View;

import com.quararex.dna.imageviewer.ZoomedImageActivity;
import com.quararex.dna.utility.BuilderIntent;

class ZoomedImageClickListener implements View.OnClickListener{
	final AlbumAdapter holder;
	final int position;

	ZoomedImageClickListener(AlbumAdapter holder, int position) {
		this.holder = holder;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new BuilderIntent(holder.activity,ZoomedImageActivity.class)
				.putStringArrayListExtra("img_urls", holder.urls)
				.putStringArrayListExtra("img_titles", holder.titles)
				.putExtra("index", position);
		holder.activity.startActivity(intent);
	}

}
