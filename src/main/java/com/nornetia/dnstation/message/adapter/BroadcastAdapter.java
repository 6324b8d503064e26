/*
 * Feeds a list of broadcast messages, showing each one's text and a relative creation time in a
 * row reused through BroadcastViewHolder. A null entry hides its row.
 */
package com.nornetia.dnstation.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nornetia.dnstation.R;
import com.nornetia.dnstation.message.model.BaseBroadcast;
import com.quararex.dna.utils.DateTimeUtils;

import java.util.List;

public class BroadcastAdapter extends BaseAdapter{

	private List<BaseBroadcast> broadcasts;
	private LayoutInflater inflater;
	private Context context;
	public BroadcastAdapter(Context context, List<BaseBroadcast> broadcasts) {
		this.context = context;
		// Stored as given, so getCount and getView need a non-null list.
		this.broadcasts = broadcasts;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return broadcasts.size();
	}

	@Override
	public Object getItem(int position) {
		return broadcasts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are positions, so they are not stable across list changes.
		return position;
	}

	class BroadcastViewHolder {
		public TextView contentView;
		public TextView dateView;

		public BroadcastViewHolder(View view) {
			this.contentView = (TextView) view.findViewById(R.id.content_tv);
			this.dateView = (TextView) view.findViewById(R.id.create_date_tv);
		}
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BroadcastViewHolder holder;
		View view = convertView;
		if (view == null) {
			// Inflated once per new row with no parent. The holder saved as the tag spares
			// recycled rows the repeated findViewById calls.
			view = inflater.inflate(R.layout.broadcast_list_item, null);
			holder = new BroadcastViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (BroadcastViewHolder) view.getTag();
		}

		BaseBroadcast broadcast = broadcasts.get(position);
		if (broadcast != null) {
			// Visibility is reset to visible because a recycled row may have been hidden for a
			// null entry.
			view.setVisibility(View.VISIBLE);

			holder.contentView.setText(broadcast.Contents);
			holder.dateView.setText(DateTimeUtils.getRelativeTime(broadcast.CreateDate));
			
		} else {
			view.setVisibility(View.GONE);
		}

		return view;
	}

}
