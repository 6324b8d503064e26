/*
 * Single-direction pull-to-refresh handler that restarts the broadcast list. Further pages come
 * from BroadcastLastItemListener, not from pull-up.
 */
package com.nornetia.dnstation.message;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class BroadcastRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView>{

	final BroadcastListActivity activity;
	BroadcastRefreshListener(BroadcastListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Resetting both fields lets BroadcastListCallback clear the list and allows paging again.
		activity.lastId = 0;
		activity.reachedEnd = false;
		activity.loadBroadcasts(true);
	}

}
