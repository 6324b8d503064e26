/*
 * Pulling down resets lastId to 0 and reloads the praise list with true. Pulling up shows the
 * footer and loads with false from the current lastId, which this listener does not change.
 */
package com.nornetia.dnstation.dynamic;

import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PraiseListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	final ArticlePraiseListActivity activity;

	PraiseListRefreshListener(ArticlePraiseListActivity activity2) {
		this.activity = activity2;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> arg0) {
        activity.lastId = 0;
        activity.loadPraises(activity.lastId, true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> arg0) {
		activity.footerView.setVisibility(View.VISIBLE);
        activity.loadPraises(activity.lastId, false);
	}

}
