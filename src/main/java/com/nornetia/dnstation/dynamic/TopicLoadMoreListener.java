/*
 * When the last timeline row becomes visible and canLoadMore() allows it, loads the timeline from
 * lastTimestamp, the cursor that TopicArticlesHandler stored.
 */
package com.nornetia.dnstation.dynamic;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class TopicLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
	final TopicDynamicActivity activity;

	TopicLoadMoreListener(TopicDynamicActivity topicDynamicActivity) {
		activity = topicDynamicActivity;
	}

	@Override
	public void onLastItemVisible() {
		if (activity.canLoadMore()) {
			activity.loadTimeline(activity.lastTimestamp, false);
		}
	}
}
