/*
 * Shows body parts as rows: a TextView per paragraph and an ImageView per picture, reusing
 * recycled views of the same kind. Picture rows take their size from the width given to
 * setContentWidth, so each keeps its aspect ratio. A tap on a picture goes to a zoom listener, and
 * the image loads asynchronously through ImageLoader.
 */
package com.nornetia.dnstation.dynamic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornetia.dnstation.dynamic.model.BaseRawContent;
import com.nornetia.dnstation.utils.ImageOptions;
import com.nornetia.dnstation.utils.ImageUrlBuilder;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/** The parts of an article or reply body, one row each: a paragraph (0) or a picture (1) fitted to the width. */
public class ReplyContentAdapter extends BaseAdapter {
	Context context;
	private List<BaseRawContent> contents;
	private int contentWidth;

	public ReplyContentAdapter(Context context, List<BaseRawContent> contents) {
		this.context = context;
		// A null list becomes empty, so getCount and getItem never hit null.
		this.contents = contents == null ? new ArrayList<BaseRawContent>() : contents;
	}

	/**
	 * Redraws every row because picture heights depend on this width. Until it is set (still 0),
	 * pictures fill the width and wrap their height.
	 */
	public void setContentWidth(int width) {
		contentWidth = width;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return contents.size();
	}

	@Override
	public Object getItem(int position) {
		return contents.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Type 1 only for a picture that has picture data. A type-1 part with no Pic is drawn as a
		// paragraph, matching getView.
		return isPicture(contents.get(position)) ? 1 : 0;
	}

	private static boolean isPicture(BaseRawContent part) {
		return part.ResourceType == 1 && part.Pic != null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BaseRawContent part = contents.get(position);
		if (!isPicture(part)) {
			// Reuses the recycled view only when it is the matching kind. A view type count of 2
			// keeps recycling separated by kind.
			TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
			text.setText(part.Paragraph == null ? "" : part.Paragraph.Text);
			return text;
		}
		ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		int width = contentWidth > 0 ? contentWidth : AbsListView.LayoutParams.MATCH_PARENT;
		// Keeps the aspect ratio. A width of 600 and a 1200x800 picture give 600*800/1200 = 400.
		// Integer math truncates, and a zero picture width falls back to WRAP_CONTENT instead of
		// dividing by zero.
		int height = contentWidth > 0 && part.Pic.Width > 0 ? contentWidth * part.Pic.Height / part.Pic.Width
				: AbsListView.LayoutParams.WRAP_CONTENT;
		image.setLayoutParams(new AbsListView.LayoutParams(width, height));
		// A fresh listener is set on every bind, so a recycled view never opens the previous
		// picture's URL.
		image.setOnClickListener(new ImageZoomClickListener(this, part.Pic.Url));
		ImageLoader.getInstance().displayImage(ImageUrlBuilder.build(context, part.Pic.Url, 2), image,
				ImageOptions.getPictureOptions(), new ImageLoadListener(this));
		return image;
	}
}
