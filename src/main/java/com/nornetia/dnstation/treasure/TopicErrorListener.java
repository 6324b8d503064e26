/*
 * On a network error while loading topics, only stops the topic list's pull-to-refresh indicator;
 * no message is shown and the page counter stays as it was.
 */
package com.nornetia.dnstation.treasure;

import com.android.volley.VolleyError;
import com.quararex.dna.api.ResponseErrorListener;

class TopicErrorListener implements ResponseErrorListener {
    final TreasureTopicActivity activity;

    TopicErrorListener(TreasureTopicActivity treasuretopicactivity)
    {
        activity = treasuretopicactivity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyerror)
    {
        activity.topicList.onRefreshComplete();
    }
}
