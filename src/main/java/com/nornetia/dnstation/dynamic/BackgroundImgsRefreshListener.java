/*
 * Single-callback pull listener for a GridView. Any pull the widget allows calls refresh() on the
 * owning BackgroundImgsActivity.
 */
package com.nornetia.dnstation.dynamic;

import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class BackgroundImgsRefreshListener implements PullToRefreshBase.OnRefreshListener<GridView> {

    final BackgroundImgsActivity activity;

    BackgroundImgsRefreshListener(BackgroundImgsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<GridView> refreshView) {
        activity.refresh();
    }
}
