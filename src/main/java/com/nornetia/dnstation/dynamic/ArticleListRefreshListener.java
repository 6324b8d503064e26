/*
 * Forwards the two pull gestures of a ListView pull-to-refresh widget to the owning activity. A
 * pull down calls refreshTimeline and a pull up calls loadTimeline.
 */
package com.nornetia.dnstation.dynamic;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ArticleListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final PersonalDynamicActivity activity;

    ArticleListRefreshListener(PersonalDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.refreshTimeline();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadTimeline();
    }
}
