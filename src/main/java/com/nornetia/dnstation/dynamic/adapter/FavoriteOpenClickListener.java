/*
 * Opens a favorite in DynamicDetailActivity2 when select mode is off, passing FKeyValue as
 * "article_id" and FavoriteCode as "type_code". The row's point marker is hidden at once; it is
 * decided again only when the row is next bound and its footprint reloaded.
 */
package com.nornetia.dnstation.dynamic.adapter;

import android.view.View;

import com.nornetia.dnstation.dynamic.DynamicDetailActivity2;
import com.nornetia.dnstation.dynamic.model.FavoriteArticleModel;
import com.quararex.dna.utility.BuilderIntent;

class FavoriteOpenClickListener implements View.OnClickListener{
	
	final FavoriteArticleAdapter.FavoriteArticleViewHolder holder;
	final FavoriteArticleAdapter adapter;
	final FavoriteArticleModel model;

	FavoriteOpenClickListener(FavoriteArticleAdapter.FavoriteArticleViewHolder holder, FavoriteArticleAdapter adapter, FavoriteArticleModel model) {
		this.holder = holder;
		this.adapter = adapter;
		this.model = model;
	}
	
	@Override
	public void onClick(View v) {
		holder.pointView.setVisibility(View.GONE);
		new BuilderIntent(adapter.activity,
				DynamicDetailActivity2.class)
				.putExtra("article_id",
						model.FKeyValue)
				.putExtra("type_code",
						model.FavoriteCode).start();
	}

	
	
}
