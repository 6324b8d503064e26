/*
 * Paging trigger: when the list's last item scrolls into view and canLoadMore allows it, this
 * shows the footer and requests the next page of broadcasts.
 */
package com.nornetia.dnstation.message;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class BroadcastLastItemListener implements PullToRefreshBase.OnLastItemVisibleListener{

	final BroadcastListActivity activity;
	BroadcastLastItemListener(BroadcastListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onLastItemVisible() {
		// When canLoadMore is false, nothing happens, and the footer stays as it was.
		if(activity.canLoadMore()){
			// 显示正在加载更多
			activity.footerView.setVisibility(View.VISIBLE);
			
			activity.loadBroadcasts(false);
        }

	}

}
