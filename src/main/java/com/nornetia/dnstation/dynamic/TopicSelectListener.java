/*
 * Handles a tap on a topic. In picker mode it returns the topic text to the caller with RESULT_OK;
 * otherwise it opens TopicDynamicActivity for that topic.
 */
package com.nornetia.dnstation.dynamic;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quararex.dna.model2.BaseTopic;
import com.quararex.dna.utility.BuilderIntent;

class TopicSelectListener implements AdapterView.OnItemClickListener 
{
  final TopicListActivity activity;

  TopicSelectListener(TopicListActivity topicListActivity)
  {
    this.activity = topicListActivity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // The row id indexes topics; negative ids and ids past the end are ignored.
    if ((id < 0) || (activity.topics == null) || (activity.topics.size() <= id)) {
      return;
    }
    BaseTopic topic = activity.topics.get((int)id);
    if (topic == null) {
      return;
    }
    // fromGetTopic chooses the mode; both paths put the topic text under the "topic" extra.
    if (activity.fromGetTopic) {
      Intent intent = new Intent();
      intent.putExtra("topic", topic.Topic);
      activity.setResult(-1, intent);
      activity.finish();
    } else {
      new BuilderIntent(activity.context, TopicDynamicActivity.class)
        .putExtra("topic", topic.Topic)
        .start();
    }
  }
}
