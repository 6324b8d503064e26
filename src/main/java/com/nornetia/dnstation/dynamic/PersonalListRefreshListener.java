/*
 * Connects pull-to-refresh gestures on the article list to the activity: pulling down reloads
 * articles, and pulling up fetches the next page.
 */
package com.nornetia.dnstation.dynamic;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PersonalListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

  final PersonalDynamicActivity2 activity;

  PersonalListRefreshListener(PersonalDynamicActivity2 paramPersonalDynamicActivity2) {
    this.activity = paramPersonalDynamicActivity2;
  }

  @Override
  public void onPullDownToRefresh(PullToRefreshBase<ListView> paramPullToRefreshBase) {
    this.activity.refreshArticles();
  }

  @Override
  public void onPullUpToRefresh(PullToRefreshBase<ListView> paramPullToRefreshBase) {
    this.activity.loadMoreArticles();
  }
}
