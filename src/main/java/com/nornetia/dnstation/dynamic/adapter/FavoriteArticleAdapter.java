/*
 * Adapter for the favorites list of FavoriteArticleActivity; the constructor casts its context to
 * that activity, so any other context throws. Each row shows title, author and comment count, and
 * the activity's selectMode decides whether a tap toggles a visible checkbox or opens the article.
 * Selection is held both in model.status (1 for checked) and in selectedItems, kept in step by
 * FavoriteCheckChangeListener. Every bind also starts a CacheLoadTask whose FootprintCallback
 * shows or hides the row's point marker.
 */
package com.nornetia.dnstation.dynamic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nornetia.dnstation.R;
import com.nornetia.dnstation.dynamic.FavoriteArticleActivity;
import com.nornetia.dnstation.dynamic.friend.CacheLoadTask;
import com.nornetia.dnstation.dynamic.model.FavoriteArticleModel;

import java.util.HashSet;
import java.util.List;

public class FavoriteArticleAdapter extends ArrayAdapter<FavoriteArticleModel> {

	private LayoutInflater inflater;

	FavoriteArticleActivity activity;

	/**
	 * Checked models, filled and emptied by FavoriteCheckChangeListener; membership follows
	 * FavoriteArticleModel's equals and hashCode.
	 */
	public HashSet<FavoriteArticleModel> selectedItems;

	public FavoriteArticleAdapter(Context context, int textViewResourceId, List<FavoriteArticleModel> items) {
		super(context, textViewResourceId, items);
		this.activity = (FavoriteArticleActivity) context;
		this.inflater = LayoutInflater.from(context);
		selectedItems = new HashSet<FavoriteArticleModel>();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final FavoriteArticleModel model = getItem(position);
		// ViewHolder pattern is essential for performance (together with
		// reusing views)
		FavoriteArticleViewHolder viewHolder;

		// If there's no view to re-use, inflate a brand new view for row
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.dn_favorite_article_liste_item, null);
			viewHolder = new FavoriteArticleViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (FavoriteArticleViewHolder) convertView.getTag();
		}

		// Set data into the view.
		viewHolder.bind(model);
		return convertView;
	}

	// ViewHolder pattern. No need to call the findViewById for a view once it
	// has been found
	class FavoriteArticleViewHolder {

		public TextView titleView;
		public TextView authorView;
		public TextView commentCountView;
		public TextView pointView;
		public CheckBox checkBox;
		FavoriteArticleModel model;

		private View itemView;

		public FavoriteArticleViewHolder(View base) {
			titleView = (TextView) base.findViewById(R.id.dn_favorite_title_tv);
			authorView = (TextView) base.findViewById(R.id.dn_favorite_author_tv);
			commentCountView = (TextView) base.findViewById(R.id.dn_favorite_commentCount_tv);
			pointView=(TextView) base.findViewById(R.id.dn_favorite_point);
			checkBox = (CheckBox) base.findViewById(R.id.dn_favorite_cb);
			// Attached once per holder; it reads holder.model when fired, so it follows whatever
			// row the holder is bound to.
			checkBox.setOnCheckedChangeListener(new FavoriteCheckChangeListener(this,FavoriteArticleAdapter.this));
			itemView = base;
		}

		public void bind(FavoriteArticleModel model) {
			// Must come before setChecked below, which fires FavoriteCheckChangeListener; set
			// later, the listener would update the previously bound model.
			this.model = model;
			titleView.setText(model.Title);
			authorView.setText(model.Author);
			// The count is turned into a String; an int passed straight to setText would be taken
			// as a resource id.
			commentCountView.setText(model.CommentCount + "");
			if (activity.selectMode) {
				checkBox.setVisibility(View.VISIBLE);
				// setChecked calls the listener only when the box's state actually changes.
				checkBox.setChecked(model.status == 1);
				itemView.setOnClickListener(new FavoriteToggleClickListener(this,model));
			} else {
				checkBox.setVisibility(View.GONE);
				itemView.setOnClickListener(new FavoriteOpenClickListener(this,FavoriteArticleAdapter.this,model));
			}
			int articleId = model.FKeyValue;
			// Runs on every bind, so scrolling starts one lookup per shown row, keyed by the
			// article id in FKeyValue.
			new CacheLoadTask(activity, 4, new FootprintCallback(this,model)).execute(articleId);

		}

	}

}
