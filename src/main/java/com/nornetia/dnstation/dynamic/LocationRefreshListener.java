/*
 * Pull-down refresh of the location list only resets page to 1; this handler issues no request
 * itself.
 */
package com.nornetia.dnstation.dynamic;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class LocationRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final LocationListActivity activity;

    LocationRefreshListener(LocationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        activity.page = 1;
    }
}
