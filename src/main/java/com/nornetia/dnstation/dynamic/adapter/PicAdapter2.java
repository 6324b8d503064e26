/*
 * Shows a grid of picked pictures followed by an add cell. The add cell sits at the position equal
 * to paths.size(), so getCount is one more than the paths and getItem gives null there. Each
 * picture cell loads through ImageLoader and reports a tap on its delete button to the
 * ItemActionListener. The adapter only reads the list, so removing an entry is left to that
 * listener and the caller.
 */
package com.nornetia.dnstation.dynamic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nornetia.dnstation.R;
import com.nornetia.dnstation.utils.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quararex.dna.utility.ItemActionListener;

import java.util.List;

/** The chosen pictures (local paths or URLs) as itemSize squares with a delete button, then one "add" cell. */
public class PicAdapter2 extends BaseAdapter {
	private final Context context;
	private final List<String> paths;
	private int itemSize;
	private ItemActionListener deleteListener;

	public PicAdapter2(Context context, List<String> paths) {
		this.context = context;
		this.paths = paths;
	}

	public void setItemSize(int itemSize) {
		this.itemSize = itemSize;
	}

	/** Called with action 1 and the position when a picture's delete button is tapped. */
	public void setOnDeleteListener(ItemActionListener listener) {
		this.deleteListener = listener;
	}

	@Override
	public int getCount() {
		return paths.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return position < paths.size() ? paths.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.dynamic_pic_list_item2, null);
		ImageView picView = (ImageView) view.findViewById(R.id.pic_iv);
		View deleteView = view.findViewById(R.id.pic_delete_iv);
		// Every cell is sized to an itemSize square, which is 0 until setItemSize is called.
		picView.setLayoutParams(new FrameLayout.LayoutParams(itemSize, itemSize));
		if (position >= paths.size()) {
			// A recycled view may still have a picture load pending; cancelling it keeps the add
			// icon from being overwritten.
			ImageLoader.getInstance().cancelDisplayTask(picView);
			picView.setImageResource(android.R.drawable.ic_input_add);
			deleteView.setVisibility(View.GONE);
			return view;
		}
		String path = paths.get(position);
		ImageLoader.getInstance().displayImage(path.contains("://") ? path : "file://" + path, picView,
				ImageOptions.getPictureOptions());
		deleteView.setVisibility(View.VISIBLE);
		deleteView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (deleteListener != null) {
					// position is the captured final argument, so the callback gets the index this
					// view was last bound to.
					deleteListener.onItemAction(1, position);
				}
			}
		});
		return view;
	}
}
