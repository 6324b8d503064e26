/*
 * Gson type token for a topic timeline reply, BaseModel<BaseArticleList>, built with a reference
 * to the TopicDynamicActivity.
 */
package com.nornetia.dnstation.dynamic;

import com.google.gson.reflect.TypeToken;
import com.nornetia.dnstation.dynamic.model.BaseArticleList;
import com.quararex.dna.model2.BaseModel;

class TopicArticlesType extends TypeToken<BaseModel<BaseArticleList>> {
  final TopicDynamicActivity activity;

  TopicArticlesType(TopicDynamicActivity topicDynamicActivity)
  {
    activity = topicDynamicActivity;
  }
}
