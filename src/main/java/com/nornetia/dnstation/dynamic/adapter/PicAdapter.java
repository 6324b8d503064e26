/*
 * Shows a plain list of picture URLs as square thumbnails in the same dynamic_pic_list_item layout
 * as DynamicPicAdapter, with a PicItemViewHolder kept in each view's tag. Unlike DynamicPicAdapter
 * it has no GIF badge, no null-item hiding and no tag check, so each bind requests the thumbnail
 * again. A tap opens the single-image viewer through PicClickListener.
 */
package com.nornetia.dnstation.dynamic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nornetia.dnstation.R;
import com.nornetia.dnstation.utils.ImageOptions;
import com.nornetia.dnstation.utils.ImageUrlBuilder;

import java.util.List;

public class PicAdapter extends BaseAdapter {

	Context context;

	private List<String> items;

	private LayoutInflater inflater;

	private int imageSize;

	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions imageOptions = ImageOptions.getPictureOptions();

	public PicAdapter(Context c, List<String> items, int imageSize) {
		this.context = c;
		this.items = items;
		this.imageSize = imageSize;
		this.inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Click listener, size and image are set again on every call, so a recycled cell always shows
	 * its new position.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PicItemViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.dynamic_pic_list_item, null);
			holder = new PicItemViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (PicItemViewHolder) convertView.getTag();
		}
		// Bind the data efficiently with the holder.
		holder.picView.setOnClickListener(new PicClickListener(this,position));
		// The cast needs pic_iv's layout params to be FrameLayout params; existing ones get their
		// width and height overwritten in place.
		FrameLayout.LayoutParams sizeParams = (FrameLayout.LayoutParams) holder.picView.getLayoutParams();
		if (sizeParams == null)
			sizeParams = new FrameLayout.LayoutParams(imageSize, imageSize);
		else {
			sizeParams.width = imageSize;
			sizeParams.height = imageSize;
		}
		// The loader gets the URL built by ImageUrlBuilder, while a tap hands the viewer the
		// stored string itself.
		imageLoader.displayImage(ImageUrlBuilder.build(context ,items.get(position) ,1), holder.picView,
				imageOptions);
		return convertView;
	}

	// View holder kept in the item view's tag
	class PicItemViewHolder {
		public ImageView picView;

		public PicItemViewHolder(View base) {
			this.picView = (ImageView) base.findViewById(R.id.pic_iv);
		}

	}

}
