/*
 * Lets subclasses supply one ViewHolder per new row. getView calls createViewHolder only when no
 * recycled view is given, and stores the holder as the view's tag. On every call it binds the
 * row's item into that holder. ViewHolder is an inner class, so it inflates with the adapter's
 * context.
 */
package com.nornetia.dnstation.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/** A list adapter whose rows are made and filled by a ViewHolder from createViewHolder(). */
public abstract class CommonAdapter<T> extends BaseAdapter {
	protected Context context;
	protected List<T> items;

	public CommonAdapter(Context context, List<T> items) {
		this.context = context;
		this.items = items;
	}

	protected abstract ViewHolder createViewHolder();

	public int getCount() {
		return items == null ? 0 : items.size();
	}

	public T getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = createViewHolder();
			convertView = holder.view;
			// The tag is how a recycled convertView finds its holder again on later calls.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.bind(getItem(position), position);
		return convertView;
	}

	/** One row: the inflated layout; subclasses find their views in it and fill them in bind. */
	public abstract class ViewHolder {
		public final View view;

		public ViewHolder(int layoutId) {
			view = LayoutInflater.from(context).inflate(layoutId, null);
		}

		protected abstract void bind(T item, int position);
	}
}
