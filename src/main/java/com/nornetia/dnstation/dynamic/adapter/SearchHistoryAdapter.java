/*
 * Lists saved search terms, each with a delete icon. Tapping the icon removes the term from the
 * history store chosen by mode and from the in-memory list, then refreshes the rows. A null list
 * is replaced with an empty one, so counting and binding never see null.
 */
package com.nornetia.dnstation.dynamic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornetia.dnstation.R;
import com.nornetia.dnstation.dynamic.friend.SearchHistoryStore;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryAdapter extends BaseAdapter {

	Context context;
	List<String> history;

	private LayoutInflater inflater;
	/**
	 * Selects the store used on delete: 1 for article history and 2 for people history. Any other
	 * value only removes the term from the list.
	 */
	int mode;

	public SearchHistoryAdapter(Context context, List<String> data) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		history = data;
		if (history == null) {
			history = new ArrayList<String>();
		}
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	@Override
	public int getCount() {
		return history.size();
	}

	@Override
	public Object getItem(int position) {
		return history.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		final String text = history.get(position);

		HistoryViewHolder viewHolder = null;
		if (view == null) {
			view = inflater.inflate(R.layout.dn_search_history_list_item, null);
			viewHolder = new HistoryViewHolder(view);
			view.setTag(viewHolder);
		} else {
			viewHolder = (HistoryViewHolder) view.getTag();
		}

		viewHolder.bindText(text);
		viewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The captured position may be stale after earlier deletes shrank the list, so it
				// is checked against the current size first.
				if (position < history.size()) {
					if (mode == 1) {
						// Reads the term before history.remove shifts the list, so the store and
						// the list drop the same entry.
						SearchHistoryStore.removeArticleHistory(context, history.get(position));
					} else if (mode == 2) {
						SearchHistoryStore.removePeopleHistory(context, history.get(position));
					}
					history.remove(position);
					notifyDataSetChanged();
				}
			}
		});

		return view;
	}

	class HistoryViewHolder {
		public TextView textView;
		public ImageView deleteView;

		public HistoryViewHolder(View view) {
			textView = (TextView) view.findViewById(R.id.dn_content_tv);
			deleteView = (ImageView) view.findViewById(R.id.search_item_delete_iv);
		}

		public void bindText(String text) {
			textView.setText(text);
		}
	}
}
