/*
 * Handles a topic page response for the topic activity. It ends the pull-to-refresh state, appends
 * any returned topics, advances the page and refreshes the adapter. A non-zero ReturnCode instead
 * toasts the server message.
 */
package com.nornetia.dnstation.treasure;

import com.nornetia.dnstation.treasure.model.TopicModel;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.utils.ToastUtils;

import java.util.List;
import com.android.volley.Response;

class TopicListCallback implements Response.Listener<BaseModel<List<TopicModel>>> {
    final TreasureTopicActivity activity;

    TopicListCallback(TreasureTopicActivity treasuretopicactivity)
    {
        activity = treasuretopicactivity;
    }

    @Override
    public void onResponse(BaseModel<List<TopicModel>> basemodel)
    {
        activity.topicList.onRefreshComplete();
        if (basemodel.ReturnCode == 0)
        {
            // Unlike the article callbacks, ReturnCode 0 with a null list still counts as success,
            // so the page advances even when nothing was added.
            if (basemodel.ReturnObject != null)
            {
                activity.topics.addAll(basemodel.ReturnObject);
            }
            activity.page = activity.page + 1;
            activity.adapter.notifyDataSetChanged();
        } else
        {
            ToastUtils.showShortToast(activity.context, basemodel.Message);
        }
    }
}
