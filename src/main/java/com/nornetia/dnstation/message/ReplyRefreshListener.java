/*
 * Pull-to-refresh handler for ReplyDynamicListActivity. Pull-down resets lastId and reachedEnd,
 * then reloads from the start. Pull-up loads more only when canLoadMore allows it, and otherwise
 * closes the indicator.
 */
package com.nornetia.dnstation.message;

import android.os.Handler;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ReplyRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView>{

	final ReplyDynamicListActivity activity;
	ReplyRefreshListener(ReplyDynamicListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// A zero lastId makes ReplyListCallback clear replies, and clearing reachedEnd allows
		// paging again.
		activity.lastId = 0;
		activity.reachedEnd = false;
		activity.loadReplies(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if(activity.canLoadMore()){
    		activity.loadReplies(false);
    	}else{
    		// Without this posted task, a declined pull-up would leave the refresh indicator
    		// spinning, since no request will call onRefreshComplete.
    		new Handler().post(new ReplyRefreshCompleteTask(this));
    	}
	}

}
