package com.nornetia.dnstation.message;

import android.os.Handler;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PraiseRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final PraiseDynamicListActivity activity;
    
    PraiseRefreshListener(PraiseDynamicListActivity activity) {
    	this.activity = activity;
    }
    
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    	// Cursor and end flag are reset before reloading, so the first page is fetched again.
    	activity.lastId = 0;
    	activity.reachedEnd = false;
    	
    	activity.loadPraises(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if(activity.canLoadMore()) {
        	activity.loadPraises(false);
        }
        else {
        	// Posted rather than called at once, so the indicator is reset after this refresh
        	// callback returns.
        	new Handler().post(new RefreshCompleteRunnable(this));
        }
    }
}
