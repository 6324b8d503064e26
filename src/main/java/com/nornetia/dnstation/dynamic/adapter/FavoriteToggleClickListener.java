/*
 * In select mode a row tap flips its checkbox from model.status, e.g. status 1 calls
 * setChecked(false); FavoriteCheckChangeListener then sets status to 0 and drops the model from
 * the selection.
 */
package com.nornetia.dnstation.dynamic.adapter;

import android.view.View;

import com.nornetia.dnstation.dynamic.model.FavoriteArticleModel;

class FavoriteToggleClickListener implements View.OnClickListener{
	
	final FavoriteArticleAdapter.FavoriteArticleViewHolder holder;
	final FavoriteArticleModel model;

	FavoriteToggleClickListener(FavoriteArticleAdapter.FavoriteArticleViewHolder holder, FavoriteArticleModel model) {
		this.holder = holder;
		this.model = model;
	}
	
	@Override
	public void onClick(View v) {
		holder.checkBox.setChecked(model.status != 1);
	}
	
}
