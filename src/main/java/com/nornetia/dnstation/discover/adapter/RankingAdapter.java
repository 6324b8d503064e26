package com.nornetia.dnstation.discover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nornetia.dnstation.R;
import com.nornetia.dnstation.discover.model.RankingModel;

import java.util.List;

/** Rows of a ranking table: place (only when rank numbers are shown), content and value. */
public class RankingAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private List<RankingModel.BaseTableEntry> entries;
	private boolean showRankNumbers;

	public RankingAdapter(Context context, List<RankingModel.BaseTableEntry> entries) {
		this.inflater = LayoutInflater.from(context);
		this.entries = entries;
	}

	public void setData(List<RankingModel.BaseTableEntry> entries, boolean showRankNumbers) {
		this.entries = entries;
		this.showRankNumbers = showRankNumbers;
	}

	@Override
	public int getCount() {
		return entries == null ? 0 : entries.size();
	}

	@Override
	public Object getItem(int position) {
		return entries.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.ranking_list_item, parent, false);
		}
		RankingModel.BaseTableEntry entry = entries.get(position);
		TextView place = (TextView) convertView.findViewById(R.id.ranking_place_tv);
		place.setVisibility(showRankNumbers ? View.VISIBLE : View.GONE);
		place.setText(entry.str1);
		((TextView) convertView.findViewById(R.id.ranking_content_tv)).setText(entry.str2);
		((TextView) convertView.findViewById(R.id.ranking_value_tv)).setText(entry.str3);
		return convertView;
	}
}
