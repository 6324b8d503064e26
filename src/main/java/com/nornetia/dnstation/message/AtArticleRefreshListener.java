/*
 * Pull-to-refresh handler for the article list. Pull-down resets the time cursor and the
 * refreshing flag, then reloads from the first page. Pull-up fetches the next page only when the
 * activity allows it, and otherwise just closes the indicator.
 */
package com.nornetia.dnstation.message;

import android.os.Handler;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class AtArticleRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView>{

	final AtDynamicListActivity activity;
	AtArticleRefreshListener(AtDynamicListActivity activity){
		this.activity = activity;
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		
		// A zero cursor makes AtArticleListCallback clear the articles before adding the reply.
		activity.lastArticleTime = 0;
		activity.refreshing = false;
		activity.loadData(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if(activity.isReadyToLoad()){
			activity.loadData(false);
		}else{
			// Posting through a Handler runs onRefreshComplete after this callback returns,
			// instead of inside it.
			new Handler().post(new AtArticleRefreshCompleteTask(this));
		}
	}

}
