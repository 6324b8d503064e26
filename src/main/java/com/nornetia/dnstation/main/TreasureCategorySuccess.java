package com.nornetia.dnstation.main;

/** The treasure categories, cached as the article categories are. */
class TreasureCategorySuccess extends ArticleCategorySuccess {
	TreasureCategorySuccess(MainActivity activity, long nowTime) {
		super(activity, nowTime, "TREASURE_ARTICLE_CATEGORY", "LAST_UPDATE_TREASURE_ARTICLE_CATEGORY_KEY");
	}
}
