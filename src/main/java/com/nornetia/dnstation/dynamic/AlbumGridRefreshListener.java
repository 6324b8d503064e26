/*
 * Forwards the two pull gestures of a GridView pull-to-refresh widget to the owning activity. A
 * pull down calls refreshAlbums and a pull up calls loadAlbums.
 */
package com.nornetia.dnstation.dynamic;

import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class AlbumGridRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridView> {
    final PersonalDynamicActivity activity;

    AlbumGridRefreshListener(PersonalDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        activity.refreshAlbums();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        activity.loadAlbums();
    }
}
