/*
 * Receives the cached footprint for one favorite and shows the row's point marker unless the
 * stored floor has caught up. No stored footprint shows it; a stored lastFloorNumber below the
 * model's LastFloorNumber shows it, e.g. 12 against 15, while equal or higher, e.g. 15 against 15,
 * hides it.
 */
package com.nornetia.dnstation.dynamic.adapter;

import android.view.View;

import com.nornetia.dnstation.chat.model.ResultObject;
import com.nornetia.dnstation.dynamic.friend.CacheLoadTask;
import com.nornetia.dnstation.dynamic.model.FavoriteArticleModel;
import com.nornetia.dnstation.dynamic.model.db.DBArticleFootpoint;

class FootprintCallback implements CacheLoadTask.CacheLoadListener {

	final FavoriteArticleAdapter.FavoriteArticleViewHolder holder;
	final FavoriteArticleModel model;

	FootprintCallback(FavoriteArticleAdapter.FavoriteArticleViewHolder holder, FavoriteArticleModel model) {
		this.holder = holder;
		this.model = model;
	}

	@Override
	public void onResult(ResultObject result) {
		// The result's data must be a DBArticleFootpoint or null, or the cast throws.
		DBArticleFootpoint fp = (DBArticleFootpoint) result.getData();
		if (fp != null) {
			if (fp.lastFloorNumber < model.LastFloorNumber) {
				holder.pointView.setVisibility(View.VISIBLE);
			} else {
				holder.pointView.setVisibility(View.GONE);
			}
		} else {
			holder.pointView.setVisibility(View.VISIBLE);
		}
	}

}
