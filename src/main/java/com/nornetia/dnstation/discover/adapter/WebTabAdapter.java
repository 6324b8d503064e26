package com.nornetia.dnstation.discover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nornetia.dnstation.discover.model.BaseWebTab;

import java.util.List;

/** The discovery page's server tabs, one title per row; ids are positions. */
public class WebTabAdapter extends BaseAdapter {
	private final Context context;
	private final List<BaseWebTab> tabs;

	public WebTabAdapter(Context context, List<BaseWebTab> tabs) {
		this.context = context;
		this.tabs = tabs;
	}

	@Override
	public int getCount() {
		return tabs.size();
	}

	@Override
	public Object getItem(int position) {
		return tabs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView).setText(tabs.get(position).Title);
		return convertView;
	}
}
