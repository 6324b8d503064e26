/*
 * Maps the two pull gestures on the favorites list to the activity. Pulling down calls refresh and
 * pulling up calls loadMore, so reloading and paging stay in FavoriteArticleActivity.
 */
package com.nornetia.dnstation.dynamic;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class FavoriteRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final FavoriteArticleActivity activity;

    FavoriteRefreshListener(FavoriteArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        activity.refresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        activity.loadMore();
    }
}
