/*
 * Reaching the last location row triggers nothing because the handler body is empty, so no further
 * page is requested here.
 */
package com.nornetia.dnstation.dynamic;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class LocationLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
    final LocationListActivity activity;

    LocationLoadMoreListener(LocationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLastItemVisible() {
    }
}
