/*
 * Item click listener for the TopicDynamicActivity list; its onItemClick takes no action for any
 * position or id.
 */
package com.nornetia.dnstation.dynamic;

import android.view.View;
import android.widget.AdapterView;

class TopicItemClickListener implements AdapterView.OnItemClickListener 
{
  final TopicDynamicActivity activity;

  TopicItemClickListener(TopicDynamicActivity topicDynamicActivity)
  {
    this.activity = topicDynamicActivity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
  }
}
