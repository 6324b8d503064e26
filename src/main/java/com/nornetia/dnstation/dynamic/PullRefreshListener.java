/*
 * Maps pull gestures on the reply list to reply loads, each made only when canLoadReplies allows
 * it.
 */
package com.nornetia.dnstation.dynamic;

import com.handmark.pulltorefresh.library.PinnedHeaderListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2<PinnedHeaderListView> {
	final DynamicDetailActivity activity;

	PullRefreshListener(DynamicDetailActivity dynamicDetailActivity) {
		this.activity = dynamicDetailActivity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<PinnedHeaderListView> arg0) {
		if (activity.canLoadReplies()) {
			// Pull-down passes true with pageCount; pull-up, below, passes false with lastId.
			activity.loadReplies(true, activity.pageCount, false);
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<PinnedHeaderListView> arg0) {
		if (activity.canLoadReplies()) {
			activity.loadReplies(false, activity.lastId, false);
		}
	}
}
