package com.nornetia.dnstation.message;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final MessageFragment host;

	PullRefreshListener(MessageFragment host) {
		this.host = host;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Badge counts are requested first, then the room list reloads.
		host.refreshBadges();
		host.loadRooms();
	}
}
