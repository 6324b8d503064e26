package com.nornetia.dnstation.main;

import com.android.volley.Response;
import com.nornetia.dnstation.discover.model.BaseArticleCategoryList;
import com.quararex.dna.model2.BaseModel;

/** Caches the categories (null ones mean the cached version is current) and the time of this check. */
class ArticleCategorySuccess implements Response.Listener<BaseModel<BaseArticleCategoryList>> {
	final MainActivity activity;
	final long nowTime;
	final String listKey, timeKey;

	ArticleCategorySuccess(MainActivity activity, long nowTime) {
		this(activity, nowTime, "BASE_ARTICLE_CATEGORY", "LAST_UPDATE_BASE_ARTICLE_CATEGORY_KEY");
	}

	ArticleCategorySuccess(MainActivity activity, long nowTime, String listKey, String timeKey) {
		this.activity = activity;
		this.nowTime = nowTime;
		this.listKey = listKey;
		this.timeKey = timeKey;
	}

	public void onResponse(BaseModel<BaseArticleCategoryList> model) {
		if (model == null || model.ReturnCode != 0) {
			return;
		}
		if (model.ReturnObject != null && model.ReturnObject.Categories != null) {
			BaseArticleCategoryList.setArticleCategoryList(activity, listKey, model.ReturnObject);
		}
		activity.prefs.putLong(timeKey, nowTime);
	}
}
