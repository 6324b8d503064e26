/*
 * Pull-to-refresh on the topic list restarts paging: page is reset to 1 and loadTopics is called
 * for that page with false.
 */
package com.nornetia.dnstation.dynamic;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class TopicListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final TopicListActivity activity;

	TopicListRefreshListener(TopicListActivity topicListActivity) {
		activity = topicListActivity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
		activity.page = 1;
		activity.loadTopics(activity.page, false);
	}
}
