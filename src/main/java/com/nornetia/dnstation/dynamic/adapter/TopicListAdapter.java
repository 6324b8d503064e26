/*
 * Lists topics as "#name#" with an article count beside each one. The topic list can be replaced
 * through setTopics or through the public field.
 */
package com.nornetia.dnstation.dynamic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nornetia.dnstation.R;
import com.quararex.dna.model2.BaseTopic;

import java.util.ArrayList;

public class TopicListAdapter extends BaseAdapter {
	public ArrayList<BaseTopic> topics;
	private String countHint = "";
	private Context context;

	public TopicListAdapter(Context context, ArrayList<BaseTopic> list) {
		this.context = context;
		this.topics = list;
		countHint = context.getResources().getString(R.string.topic_count_hint_label);
	}

	/**
	 * Swaps the list without notifying; call notifyDataSetChanged so the view redraws.
	 */
	public void setTopics(ArrayList<BaseTopic> list) {
		this.topics = list;
	}

	@Override
	public int getCount() {
		return topics.size();
	}

	@Override
	public Object getItem(int arg0) {
		return getTopic(arg0);
	}

	public BaseTopic getTopic(int position) {
		return topics.get(position);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		TopicViewHolder viewHolder = null;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.topic_list_item, null);
			viewHolder = new TopicViewHolder(view);
			view.setTag(viewHolder);
		} else {
			viewHolder = (TopicViewHolder) view.getTag();
		}

		BaseTopic topic = topics.get(position);
		if (topic != null) {
			viewHolder.nameView.setText("#" + topic.Topic + "#");
			// An ArticleCount of -1 shows a fixed new-topic label. Any other value, zero included,
			// shows the number followed by the resource hint.
			if (topic.ArticleCount == -1) {
				viewHolder.countView.setText("新话题");
			} else {
				viewHolder.countView.setText(topic.ArticleCount + countHint);
			}
		}
		return view;
	}

	public class TopicViewHolder {
		public TextView nameView;
		public TextView countView;

		public TopicViewHolder(View view) {
			nameView = (TextView) view.findViewById(R.id.topic_name_tv);
			countView = (TextView) view.findViewById(R.id.talk_count_tv);
		}
	}
}
