/*
 * Feeds a list of user avatars, one image per UserSimpleInfo, sized by the avatarSize given at
 * construction. getView reuses rows through AvatarHolder, attaches an AvatarClickListener that
 * opens the user's profile, and loads the image through the shared ImageLoader.
 * AvatarScaleListener reads avatarSize back from this adapter to resize each image once its bitmap
 * arrives.
 */
package com.nornetia.dnstation.message.adapter;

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
import com.nornetia.dnstation.dynamic.model.UserSimpleInfo;
import com.nornetia.dnstation.utils.ImageOptions;
import com.nornetia.dnstation.utils.ImageUrlBuilder;
import com.quararex.dna.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class AvatarListAdapter extends BaseAdapter {

	private List<UserSimpleInfo> avatars;
	Context context;

	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions avatarOptions = ImageOptions.getAvatarOptions();

	private LayoutInflater inflater;

	public AvatarListAdapter(Context context, List<UserSimpleInfo> avatars,
			int avatarSize) {

		this.context = context;
		this.avatars = avatars;
		this.avatarSize = avatarSize;
		this.inflater = LayoutInflater.from(this.context);

		this.rightMargin = DisplayUtils.dpToPx(this.context, 12.0F);

		// A null list becomes an empty one, so getCount returns 0 instead of throwing.
		if (this.avatars == null) {
			this.avatars = new ArrayList<UserSimpleInfo>();
		}
	}

	@Override
	public int getCount() {
		return this.avatars.size();
	}

	@Override
	public Object getItem(int position) {
		return avatars.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class AvatarHolder {
		public ImageView avatarView;

		public AvatarHolder(View view) {
			this.avatarView = (ImageView) view.findViewById(R.id.avatar);
		}
	}

	/**
	 * The constructor replaces 16 with 12dp in pixels, because field initializers run before the
	 * constructor body.
	 */
	private int rightMargin = 16;

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		AvatarHolder holder;
		View view = v;
		if (v == null) {
			view = inflater.inflate(R.layout.avatar_layout, null);
			holder = new AvatarHolder(view);
			view.setTag(holder);
		} else {
			holder = (AvatarHolder) view.getTag();
		}

		UserSimpleInfo user = avatars.get(position);
		// A null entry hides the row. A non-null entry sets it visible again, because the recycled
		// row may have been hidden in an earlier bind.
		if (user != null) {
			view.setVisibility(View.VISIBLE);

			holder.avatarView.setOnClickListener(new AvatarClickListener(this, user));

			FrameLayout.LayoutParams imageWrap = (FrameLayout.LayoutParams) holder.avatarView
					.getLayoutParams();
			if (imageWrap == null) {
				imageWrap = new FrameLayout.LayoutParams(avatarSize, avatarSize);
			} else {
				// Existing params are edited in place, so the new size and the right margin take
				// effect on the next layout pass.
				imageWrap.width = avatarSize;
				imageWrap.height = avatarSize;
				imageWrap.rightMargin = rightMargin;
			}

			// The tag remembers the HeadImage last requested for this ImageView, so rebinding the
			// same user skips a reload.
			String currentImage = (String) holder.avatarView.getTag();
			if (currentImage == null
					|| !currentImage.equals(user.HeadImage)) {
				holder.avatarView.setTag(user.HeadImage);
				String avatarPath = ImageUrlBuilder.build(context,
						user.HeadImage, 4);
				imageLoader.displayImage(avatarPath, holder.avatarView,
						avatarOptions, new AvatarScaleListener(this));
			}
		} else {
			view.setVisibility(View.GONE);
		}
		return view;
	}
	
	/**
	 * Package-private so that AvatarScaleListener can read it when scaling.
	 */
	int avatarSize;

}
