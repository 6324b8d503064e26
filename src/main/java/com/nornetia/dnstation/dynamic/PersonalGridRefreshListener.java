/*
 * Connects pull-to-refresh gestures on the album grid to the activity: pulling down reloads
 * albums, and pulling up fetches the next page.
 */
package com.nornetia.dnstation.dynamic;

import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PersonalGridRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridView>  {

  final PersonalDynamicActivity2 activity;

  PersonalGridRefreshListener(PersonalDynamicActivity2 paramPersonalDynamicActivity2) {
    this.activity = paramPersonalDynamicActivity2;
  }

  @Override
  public void onPullDownToRefresh(PullToRefreshBase<GridView> paramPullToRefreshBase) {
    this.activity.refreshAlbums();
  }

  @Override
  public void onPullUpToRefresh(PullToRefreshBase<GridView> paramPullToRefreshBase) {
    this.activity.loadMoreAlbums();
  }
}
