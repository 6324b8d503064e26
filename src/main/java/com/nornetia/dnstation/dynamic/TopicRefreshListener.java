/*
 * Pull-to-refresh on the topic timeline discards all loaded articles and sets lastTimestamp to 0.
 * It then calls loadTimeline from 0 with true, so TopicArticlesHandler refills the list from
 * scratch.
 */
package com.nornetia.dnstation.dynamic;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class TopicRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final TopicDynamicActivity activity;

	TopicRefreshListener(TopicDynamicActivity topicDynamicActivity) {
		activity = topicDynamicActivity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
		activity.lastTimestamp = 0L;
		activity.articles.clear();
		activity.loadTimeline(activity.lastTimestamp, true);
	}
}
