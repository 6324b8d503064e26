/*
 * When the last article result becomes visible and isResultsLoading() allows it, shows the article
 * footer and requests the next article page.
 */
package com.nornetia.dnstation.dynamic;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class SearchLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
	final SearchMainActivity activity;

	SearchLoadMoreListener(SearchMainActivity searchMainActivity) {
		activity = searchMainActivity;
	}

	@Override
	public void onLastItemVisible() {
		if (activity.isResultsLoading()) {
		  activity.articleFooterView.setVisibility(View.VISIBLE);
		  // SearchArticlesHandler has already advanced articlePage after the previous non-empty
		  // page, so this fetches the next one.
		  activity.searchArticles(activity.articlePage, false);
		}
	}
}
