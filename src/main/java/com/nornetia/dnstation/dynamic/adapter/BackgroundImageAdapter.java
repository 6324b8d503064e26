/*
 * Adapter that shows background images as equal-width tiles in a given number of columns, with a
 * check mark on the selected one. getView sizes each tile from itemWidth and loads its image
 * through the shared ImageLoader with a BackgroundImageLoadListener. It also attaches a
 * BackgroundItemClickListener, which edits the checked flags in images and refreshes this adapter.
 */
package com.nornetia.dnstation.dynamic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nornetia.dnstation.R;
import com.nornetia.dnstation.dynamic.model.BaseBackgroundImg;
import com.nornetia.dnstation.utils.ImageOptions;
import com.quararex.dna.utils.DisplayUtils;
import com.quararex.dna.utils.ScreenUtil;

import java.util.List;

public class BackgroundImageAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Shared by reference with BackgroundItemClickListener, which flips the checked flags in
	 * place; getCount reads its size, so it must be set before the adapter is attached.
	 */
	List<BaseBackgroundImg> images;
	int itemWidth;
	
	private ImageLoader imageLoader = ImageLoader.getInstance();
	 private DisplayImageOptions displayOptions = ImageOptions.getDefaultOptions();
	
	public BackgroundImageAdapter(Context context, List<BaseBackgroundImg> images, int column) {
		this.context = context;
		setImages(images);
		inflater = LayoutInflater.from(context);
		// The screen width minus (column-1)*5+20 dp is split evenly. For 3 columns that is 30dp;
		// if that converts to 90px on a 1080px screen, each tile is 330px wide.
		itemWidth = (ScreenUtil.getScreenWidth(context)-DisplayUtils.dpToPx(context, (column-1)*5+20))/column;
	}

	public void setImages(List<BaseBackgroundImg> images) {
		this.images = images;
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public Object getItem(int position) {
		return images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		BackgroundViewHolder viewHolder = null;
		if(convertView==null){
			convertView = inflater.inflate(R.layout.dn_background_img_item, null);
			viewHolder = new BackgroundViewHolder(convertView);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (BackgroundViewHolder) convertView.getTag();
		}
		
		// Fixed 380:750 height ratio using integer division, so a width of 330 gives a height of
		// 167.
		int h = itemWidth*380/750;
		AbsListView.LayoutParams params = (AbsListView.LayoutParams) convertView.getLayoutParams();
		if(params==null){
			params = new AbsListView.LayoutParams(itemWidth, h);
		}else{
			params.width = itemWidth;
			params.height = h;
		}
		convertView.setLayoutParams(params);
		
		final BaseBackgroundImg img = images.get(position);
		if( img != null) {
			// The ImageView tag remembers the last requested URL, so a recycled view already bound
			// to this image skips reloading.
			String cachedUrl = (String) viewHolder.image.getTag();
			if (cachedUrl == null || !cachedUrl.equals(img.imgurl)) {
				viewHolder.image.setTag(img.imgurl);
				imageLoader.displayImage(img.imgurl, viewHolder.image, displayOptions, new BackgroundImageLoadListener(this));
			}
			// Set on every bind because a recycled view still carries the previous item's check
			// mark.
			if(img.checked) {
				viewHolder.checkedStatus.setVisibility(View.VISIBLE);
			} else {
				viewHolder.checkedStatus.setVisibility(View.INVISIBLE);
			}
			
			convertView.setOnClickListener(new BackgroundItemClickListener(this, position));
		}
		
		return convertView;
	}
	
	class BackgroundViewHolder{
		public ImageView image;
		public ImageView checkedStatus;
		
		public BackgroundViewHolder(View parent){
			image = (ImageView) parent.findViewById(R.id.img_iv);
			checkedStatus = (ImageView) parent.findViewById(R.id.checked_status_iv);
		}
	}

}
