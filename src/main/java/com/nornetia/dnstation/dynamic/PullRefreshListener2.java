package com.nornetia.dnstation.dynamic;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Drives paging on DynamicDetailActivity2's pull-to-refresh list. Pulling down loads replies from
 * pageIndex, and pulling up loads them from floorNumber; these are the first and last floors that
 * CommentLoadCallback stores. Both directions are skipped while canLoadMoreReplies returns false.
 */
class PullRefreshListener2 implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final DynamicDetailActivity2 activity;

    PullRefreshListener2(DynamicDetailActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (activity.canLoadMoreReplies()) {
            activity.loadReplies(true, activity.pageIndex, false);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (activity.canLoadMoreReplies()) {
            activity.loadReplies(false, activity.floorNumber, false);
        }
    }
}
