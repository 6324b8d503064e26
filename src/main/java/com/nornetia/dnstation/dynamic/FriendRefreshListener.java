/*
 * Pull-down refresh of the friend list: resets page to 1, then reloads the first page in the
 * current mode with the flag set to true.
 */
package com.nornetia.dnstation.dynamic;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class FriendRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final FriendListActivity activity;

    FriendRefreshListener(FriendListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        activity.page = 1;
        activity.loadFriends(activity.mode, 1, true);
    }
}
