/*
 * Pulling the category grid to refresh calls PlateListActivity.loadCategories with true.
 */
package com.nornetia.dnstation.dynamic;

import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PlateRefreshListener implements PullToRefreshBase.OnRefreshListener<GridView> {

	final PlateListActivity activity;

	PlateRefreshListener(PlateListActivity paramPlateListActivity) {
		this.activity = paramPlateListActivity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<GridView> paramPullToRefreshBase) {
		this.activity.loadCategories(true);
	}
}
