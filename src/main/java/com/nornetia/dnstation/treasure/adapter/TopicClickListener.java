/*
 * Opens TopicDynamicActivity for the topic a row was bound to, putting its Topic text under the
 * "topic" extra and starting it from the adapter's context, reached through the holder.
 */
package com.nornetia.dnstation.treasure.adapter;

import android.content.Intent;
import android.view.View;

import com.nornetia.dnstation.dynamic.TopicDynamicActivity;
import com.nornetia.dnstation.treasure.model.TopicModel;

class TopicClickListener implements View.OnClickListener {
    
	final TopicAdapter.TopicViewHolder holder;
	final TopicModel topic;
	
	TopicClickListener(TopicAdapter.TopicViewHolder topicviewholder,  TopicModel topic) {
       holder = topicviewholder; 
       this.topic = topic;
    }

    @Override
    public void onClick(View v)
    {
    	Intent intent=new Intent(holder.getAdapter().context,TopicDynamicActivity.class);
    	intent.putExtra("topic", topic.Topic);
		holder.getAdapter().context.startActivity(intent);
    }
}
