/*
 * Pull-to-refresh on the nearby list restarts paging by resetting page to 1 before calling
 * loadFriends, so the response listener replaces the list.
 */
package com.nornetia.dnstation.discover;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class NearByRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final NearByFriendListActivity owner;

	NearByRefreshListener(NearByFriendListActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		owner.page = 1;
		owner.loadFriends(5, 1, true);
	}
}
