/*
 * Pull-to-refresh handler for the comment list. Pull-down resets lastReplyId and refreshing, then
 * reloads from the start. Pull-up loads more only when isReadyToLoad allows it, and otherwise
 * closes the indicator.
 */
package com.nornetia.dnstation.message;

import android.os.Handler;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class AtReplyRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView>{

	final AtDynamicListActivity activity;
	AtReplyRefreshListener(AtDynamicListActivity activity){
		this.activity = activity;
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		
		// A zero cursor makes AtReplyListCallback clear atReplies when the reply arrives.
		activity.lastReplyId = 0;
		activity.refreshing = false;
		activity.loadData(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if(activity.isReadyToLoad()){
			activity.loadData(false);
		}else{
			// Handler.post defers onRefreshComplete until after this callback has returned.
			new Handler().post(new AtReplyRefreshCompleteTask(this));
		}
	}

}
