/*
 * Shows the pictures of a dynamic as square thumbnails of imageSize pixels, one BaseFileOption per
 * cell. The constructor copies every item's Url into imageUrls once, and DynamicPicClickListener
 * hands that list with the tapped position to the zoom viewer. getView reuses cells through a
 * PicViewHolder kept in the view's tag, marks GIF files with an icon, and starts a load only when
 * the cell's built URL differs from the one it last showed.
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
import com.nornetia.dnstation.dynamic.model.BaseFileOption;
import com.nornetia.dnstation.utils.ImageOptions;
import com.nornetia.dnstation.utils.ImageUrlBuilder;

import java.util.ArrayList;
import java.util.List;

public class DynamicPicAdapter extends BaseAdapter {

	Context context;

	private List<BaseFileOption> items;
	
	/**
	 * Built only in the constructor, so items changed later are not reflected here; a null Url is
	 * copied as null, which keeps indexes aligned with items.
	 */
	ArrayList<String> imageUrls;

	private LayoutInflater inflater;

	private int imageSize;

	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions imageOptions = ImageOptions.getPictureOptions();

	public DynamicPicAdapter(Context c, List<BaseFileOption> items, int imageSize) {
		this.context = c;
		this.items = items;
		this.imageSize = imageSize;
		this.inflater = LayoutInflater.from(this.context);
		buildUrls();
	}
	
	private void buildUrls(){
		imageUrls=new ArrayList<String>();
		// A null items list leaves imageUrls empty.
		if(this.items!=null){
			imageUrls.clear();
			for(int i=0;i<items.size();i++){
				imageUrls.add(items.get(i).Url);
			}
		}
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PicViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.dynamic_pic_list_item, null);
			holder = new PicViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (PicViewHolder) convertView.getTag();
		}
		// Bind the data efficiently with the holder.
		BaseFileOption item = items.get(position);
		if (item != null) {
			// Reset because a recycled cell may have been hidden for a null item.
			convertView.setVisibility(View.VISIBLE);
			if(item.Url!=null){
				// The badge depends only on the text after the last dot, compared without case:
				// "x/photo.GIF" shows it, while "x.gif.jpg" or a Url with no dot hides it.
				int tmpIndex=item.Url.lastIndexOf(".");
				if(tmpIndex>=0 && item.Url.substring(tmpIndex).equalsIgnoreCase(".gif")){
					holder.gifIcon.setVisibility(View.VISIBLE);
				}else{
					holder.gifIcon.setVisibility(View.GONE);
				}
			}else
				holder.gifIcon.setVisibility(View.GONE);
			// Replaced on every bind so a recycled cell opens the position it now shows.
			holder.picView.setOnClickListener(new DynamicPicClickListener(this,position));
			// The cast needs pic_iv's layout params to be FrameLayout params; existing params get
			// their width and height overwritten in place.
			FrameLayout.LayoutParams sizeParams = (FrameLayout.LayoutParams) holder.picView.getLayoutParams();
			if (sizeParams == null)
				sizeParams = new FrameLayout.LayoutParams(imageSize, imageSize);
			else {
				sizeParams.width = imageSize;
				sizeParams.height = imageSize;
			}

			// The tag holds the last built URL, so rebinding a cell to the same picture skips a
			// new load.
			String oldImgUrl=(String) holder.picView.getTag();
			String imgUrl=ImageUrlBuilder.build(context ,item.Url ,1);
			if(oldImgUrl==null || !oldImgUrl.equals(imgUrl)){
				holder.picView.setTag(imgUrl);
				imageLoader.displayImage(imgUrl, holder.picView, imageOptions);
			}
		} else {
			convertView.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	// View holder kept in the item view's tag
	class PicViewHolder {
		public ImageView picView;
		public ImageView gifIcon;

		public PicViewHolder(View base) {
			this.picView = (ImageView) base.findViewById(R.id.pic_iv);
			this.gifIcon=(ImageView) base.findViewById(R.id.gif_icon_iv);
		}

	}

}
