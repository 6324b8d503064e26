/*
 * Backs a four-column album grid: each cell shows a square thumbnail loaded through the shared
 * Universal Image Loader instance, with a GIF badge when the URL ends in .gif. Cells are drawn
 * from the list handed to the ArrayAdapter superclass. notifyDataSetChanged also rebuilds parallel
 * lists of URLs and titles from the albums field. Each image gets a click listener built from this
 * adapter and the cell position.
 */
package com.nornetia.dnstation.dynamic.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nornetia.dnstation.R;
import com.nornetia.dnstation.dynamic.model.BaseAlbum;
import com.nornetia.dnstation.utils.ImageOptions;
import com.nornetia.dnstation.utils.ImageUrlBuilder;
import com.quararex.dna.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class AlbumAdapter extends ArrayAdapter<BaseAlbum> {

	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions displayOptions;
	private List<BaseAlbum> albums;
	private LayoutInflater inflater;
	Activity activity;
	private GridView gridView;
	/**
	 * Side length in pixels of one square cell, fixed at construction; getView applies it to every
	 * thumbnail.
	 */
	private int cellSize = 0;
	ArrayList <String> urls;
	ArrayList <String> titles;
	
	public AlbumAdapter(Activity context,List<BaseAlbum> albums,GridView gridView) {
		super(context,0,albums);
		displayOptions = ImageOptions.getPictureOptions();
		
		this.albums = albums;
		this.gridView = gridView;
		activity = context;
		inflater = LayoutInflater.from(context);
		// Subtracts two cell spacings and two paddings from the screen width and splits the rest
		// four ways with integer division; for example a 1080 px screen with 10 px spacing and 20
		// px padding gives (1080 - 20 - 40) / 4 = 255.
		cellSize = (ScreenUtil.getScreenWidth(context)-context.getResources().getDimensionPixelSize(R.dimen.dn_personal_dynamic_album_cell_spacing)*2-context.getResources().getDimensionPixelSize(R.dimen.dn_personal_dynamic_album_padding)*2)/4;
	}
	
	/**
	 * Refreshes the adapter first, then rebuilds urls and titles so they mirror the albums field
	 * in the same order.
	 */
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		loadUrls();
		loadTitles();
	}
	
	/**
	 * Creates a new list on each call, so a reference held to the previous urls list does not see
	 * the update; with a null albums field the list stays empty.
	 */
	private void loadUrls (){
		urls = new ArrayList<String>();
        if(albums!=null)
        {
            urls.clear();

            for(int i = 0 ; i < albums.size();i++)
            {
            	urls.add(albums.get(i).Url);
            }
        }
	}
	
	/**
	 * Same as loadUrls but for titles, one entry per album with null titles kept as null.
	 */
	private void loadTitles (){
		titles = new ArrayList<String>();
        if(albums!=null)
        {
            titles.clear();

            for(int i = 0 ; i < albums.size();i++)
            {
            	titles.add(albums.get(i).Title);
            }
        }
	}

	@Override
	public View getView(int position, View pconvertView, ViewGroup parent) {
		View convertView = pconvertView;
		AlbumViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.dn_personal_albumitem_layout, null);
			holder = new AlbumViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (AlbumViewHolder) convertView.getTag();
		}
		
		// Reads from the superclass list, not the albums field, so setAlbums alone does not change
		// what is drawn.
		BaseAlbum album = getItem(position);
		if(album!=null) {
			convertView.setVisibility(View.VISIBLE);
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.image.getLayoutParams();
            if (params == null) {
	            params = new FrameLayout.LayoutParams(cellSize, cellSize);
	        } else {
	            params.width = cellSize;
	            params.height = cellSize;
	        }
			if(album.Url!=null)
			{
				// Takes everything from the last dot, so "pics/a.GIF" gives ".GIF", which matches
				// case-insensitively and shows the badge.
				int index = album.Url.lastIndexOf(".");
				String format = album.Url.substring(index);
				if(format.equalsIgnoreCase(".gif"))
				{
					holder.gifIcon.setVisibility(View.VISIBLE);
				}
				else
				{
					holder.gifIcon.setVisibility(View.GONE);
				}
			}
			else
			{
				holder.gifIcon.setVisibility(View.GONE);
			}
			holder.image.setOnClickListener(new ZoomedImageClickListener(this,position));
			// The tag stores the raw album URL last requested for this view; a recycled view that
			// already holds the same URL skips the image load.
			String key = (String) holder.image.getTag();
			if(key==null || !key.equals(album.Url)){
				holder.image.setTag(album.Url);
				imageLoader.displayImage(ImageUrlBuilder.build(activity,album.Url,1), holder.image , displayOptions);
			}
		} else {
			// A null item hides the cell rather than removing it from the grid.
			convertView.setVisibility(View.GONE);
		}		
		return convertView;
	}
	
	/**
	 * Replaces only the list read by loadUrls and loadTitles; call notifyDataSetChanged afterwards
	 * to rebuild them.
	 */
	public void setAlbums(List<BaseAlbum> albums){
		this.albums = albums;
	}
	
	/**
	 * Caches the two image views of a cell layout so recycled cells skip findViewById.
	 */
	class AlbumViewHolder {
		public ImageView image;
		public ImageView gifIcon;

		public AlbumViewHolder(View rootView) {
			image = (ImageView) rootView.findViewById(R.id.ItemImage);
			gifIcon = (ImageView)rootView.findViewById(R.id.gif_icon_iv);
		}
	}

}
