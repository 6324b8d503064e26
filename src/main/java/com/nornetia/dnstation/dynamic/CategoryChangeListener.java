/*
 * Reloads the catalog list when state change 1 arrives for a loaded article whose category code is
 * 3.
 */
package com.nornetia.dnstation.dynamic;

import com.quararex.dna.utility.StateChangeListener;

class CategoryChangeListener implements StateChangeListener {
	final DynamicDetailActivity2 activity;

	CategoryChangeListener(DynamicDetailActivity2 dynamicDetailActivity2) {
		this.activity = dynamicDetailActivity2;
	}

	@Override
	public void onStateChanged(int what, int cat) {
		// Any other event or category, or a null article, is ignored.
		if (what == 1
				&& activity.article != null && activity.article.ArticleCategoryCode == 3) {
			activity.catalogs.clear();
			activity.loadCatalogs(false, true);
		}
	}
}
