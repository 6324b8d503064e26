/*
 * Maps pull gestures to feed loads. Pulling down resets the cursor, reloads the first page, and
 * retries the banner only if none is loaded. Pulling up fetches the next page only when no request
 * is running.
 */
package com.nornetia.dnstation.dynamic;

import android.os.Handler;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MainRefreshListener implements
		PullToRefreshBase.OnRefreshListener2<ListView> {
	final DynamicMainFragment fragment;

	MainRefreshListener(DynamicMainFragment fragment_1) {
		this.fragment = fragment_1;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// 下拉刷新
		fragment.timestamp = 0L;
		fragment.loadArticles(1);
		if(fragment.headerAdView.getBaseAd() == null){
			fragment.headerAdView.setCategory(fragment.categoryCode, 1);
			fragment.headerAdView.loadAd();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// 加载更多
		if (fragment.isIdle()) {
			fragment.loadArticles(0);
		} else {
			// Posted rather than called inline, so the indicator is closed after this callback
			// returns.
			new Handler().post(new MainRefreshDoneRunnable(this));
		}
	}
}
