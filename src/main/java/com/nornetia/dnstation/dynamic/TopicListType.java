/*
 * Gson type token for a topic list reply, BaseModel<List<BaseTopic>>, built with a reference to
 * the TopicListActivity.
 */
package com.nornetia.dnstation.dynamic;

import com.google.gson.reflect.TypeToken;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.model2.BaseTopic;

import java.util.List;

class TopicListType extends TypeToken<BaseModel<List<BaseTopic>>>
{
  final TopicListActivity activity;

  TopicListType(TopicListActivity topicListActivity)
  {
    activity = topicListActivity;
  }
}
