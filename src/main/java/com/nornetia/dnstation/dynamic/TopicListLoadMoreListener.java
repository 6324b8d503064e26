/*
 * When the last topic row becomes visible and canLoadMore() allows it, shows the footer and loads
 * the topics for the current page.
 */
package com.nornetia.dnstation.dynamic;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class TopicListLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
	final TopicListActivity activity;

	TopicListLoadMoreListener(TopicListActivity topicListActivity) {
		activity = topicListActivity;
	}

	@Override
	public void onLastItemVisible() {
		if (activity.canLoadMore()) {
			activity.footerView.setVisibility(View.VISIBLE);
			activity.loadTopics(activity.page, false);
		}
	}
}
