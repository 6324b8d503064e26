/*
 * When the last friend row becomes visible and canLoadMore allows it, shows the loading footer and
 * requests the current page; FriendListCallback hides the footer again.
 */
package com.nornetia.dnstation.dynamic;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class FriendLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
    final FriendListActivity activity;

    FriendLoadMoreListener(FriendListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLastItemVisible() {
        if (activity.canLoadMore()) {
            activity.loadingFooter.setVisibility(View.VISIBLE);
            activity.loadFriends(activity.mode, activity.page, false);
        }
    }
}
