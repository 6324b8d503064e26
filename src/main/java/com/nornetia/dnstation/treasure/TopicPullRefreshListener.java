/*
 * Connects the topic list's two pull gestures to the activity: pulling down calls reload() and
 * pulling up calls loadTopics(), each receiving the PullToRefreshBase that fired.
 */
package com.nornetia.dnstation.treasure;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class TopicPullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final TreasureTopicActivity activity;

    TopicPullRefreshListener(TreasureTopicActivity treasuretopicactivity)
    {
        activity = treasuretopicactivity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pulltorefreshbase)
    {
        activity.reload();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pulltorefreshbase)
    {
        activity.loadTopics();
    }
}
