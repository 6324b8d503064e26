/*
 * Lists BaseFriend rows with avatar and verify badge, user name, relative creation time, an
 * optional distance and an attention button. Flags set from outside steer the display:
 * showDistance, showTime, and selectionMode with its selectedPositions list, which swaps the
 * attention button for a check icon and drops click handling. Outside selection mode a row tap
 * opens a popup from FriendItemClickListener whose choices go to AttentionDialogListener or
 * FriendActionDialogListener, and an avatar tap opens PersonalDynamicActivity. Avatars load
 * through the shared ImageLoader, skipped when the view's tag already holds the same HeadImage.
 */
package com.nornetia.dnstation.dynamic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nornetia.dnstation.R;
import com.nornetia.dnstation.dynamic.friend.UserVerifyBadge;
import com.nornetia.dnstation.dynamic.model.BaseFriend;
import com.nornetia.dnstation.dynamic.model.UserSimpleInfo;
import com.nornetia.dnstation.utils.ImageOptions;
import com.nornetia.dnstation.utils.ImageUrlBuilder;
import com.quararex.dna.utils.DateTimeUtils;
import com.quararex.dna.utils.PopupUtils;

import java.util.ArrayList;
import java.util.List;

public class FriendListAdapter extends BaseAdapter {
	// 是否显示距离
	private boolean showDistance;
	/**
	 * Read in getView; as written, both values give the same layout: relative time in time2View,
	 * with timeView, roleView and partAreaView hidden.
	 */
	private boolean showTime;

	/**
	 * Package-private so listeners in this package, such as AttentionDialogListener and
	 * PersonalDynamicClickListener, can reach it.
	 */
	Context context;

	/**
	 * Held by reference; getCount, getItem and the click listeners read it live, so changes appear
	 * after notifyDataSetChanged.
	 */
	private List<BaseFriend> items;

	private LayoutInflater inflater;

	/**
	 * Pixel size from default_avatar_small, read once in the constructor.
	 */
	private int avatarSize;

	// 是否选择模式
	private boolean selectionMode;

	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions imageOptions = ImageOptions.getAvatarOptions();

	// 选中的项
	private List<Integer> selectedPositions = new ArrayList<Integer>();

	public FriendListAdapter(Context c, List<BaseFriend> items) {
		this.context = c;
		this.items = items;
		this.inflater = LayoutInflater.from(this.context);
		avatarSize = context.getResources().getDimensionPixelSize(R.dimen.default_avatar_small);
	}

	public void setShowDistance(boolean showDistance) {
		this.showDistance = showDistance;
	}

	/**
	 * Stores the caller's list itself, not a copy; both values are only read while binding, so
	 * rows reflect them once they are bound again.
	 */
	public void setSelectedPositions(List<Integer> selectedPositions, boolean selectionMode) {
		this.selectedPositions = selectedPositions;
		this.selectionMode = selectionMode;
	}

	public void setShowTime(boolean showTime) {
		this.showTime = showTime;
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
	 * Binds one row: a null item hides the row, otherwise text, visibility and listeners are set
	 * anew, because a recycled row keeps whatever its previous item left.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FriendViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.friend_list_item, null);
			holder = new FriendViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			// A reused row gets a fresh holder built by findViewById rather than the one in its
			// tag; the avatar's tag lives on the view itself, so the image check below still
			// works.
			holder = new FriendViewHolder(convertView);
		}
		// Bind the data efficiently with the holder.
		final BaseFriend item = items.get(position);
		if (item != null) {
			convertView.setVisibility(View.VISIBLE);
			// In selection mode any row click listener from an earlier bind is cleared here.
			if (!selectionMode)
				convertView.setOnClickListener(new FriendItemClickListener(position));
			else {
				// setOnClickListener makes a view clickable even when given null, so
				// setClickable(false) has to follow it.
				convertView.setOnClickListener(null);
				convertView.setClickable(false);
			}
			holder.userNameView.setText(item.UserName);
			if (showTime) {
				holder.timeView.setVisibility(View.GONE);
				holder.time2View.setVisibility(View.VISIBLE);
				holder.time2View.setText(DateTimeUtils.getRelativeTime(item.CreateDate));
				holder.roleView.setVisibility(View.GONE);
				holder.partAreaView.setVisibility(View.GONE);
			} else {
				holder.timeView.setVisibility(View.GONE);
				holder.time2View.setVisibility(View.VISIBLE);
				holder.time2View.setText(DateTimeUtils.getRelativeTime(item.CreateDate));
				holder.roleView.setVisibility(View.GONE);
				holder.partAreaView.setVisibility(View.GONE);
			}
			if (selectionMode) {
				holder.checkView.setVisibility(View.VISIBLE);
				holder.attentionView.setVisibility(View.GONE);
				// The position is boxed to Integer for contains, e.g. selected [0, 3] marks row 3
				// with dn_icon_sel and every other row with dn_icon_sel_normal.
				if (this.selectedPositions.contains(position)) {
					holder.checkView.setImageDrawable(context.getResources().getDrawable(R.drawable.dn_icon_sel));
				} else {
					holder.checkView
							.setImageDrawable(context.getResources().getDrawable(R.drawable.dn_icon_sel_normal));
				}
			} else {
				holder.checkView.setVisibility(View.GONE);
				holder.attentionView.setVisibility(View.VISIBLE);
			}

			if (showDistance) {
				holder.distanceView.setVisibility(View.VISIBLE);
				// A null Distance shows a fixed fallback text instead of an empty view.
				if (item.Distance != null) {
					holder.distanceView.setText(item.Distance);
				} else {
					holder.distanceView.setText("很远很远");
				}
			} else {
				holder.distanceView.setVisibility(View.GONE);
			}

			// Code 0 gets the blue style; 1 and any other value, e.g. 2, fall to the same gray
			// style and label.
			if (item.FriendStatusCode == 0) {
				holder.attentionView
						.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dn_btn_blue_selector));
				holder.attentionView.setCompoundDrawablesWithIntrinsicBounds(
						context.getResources().getDrawable(R.drawable.dn_icon_user_attention), null, null, null);
				holder.attentionView.setText("关注");
				holder.attentionView.setTextColor(context.getResources().getColor(R.color.dn_blue_text_color));
			} else if (item.FriendStatusCode == 1) {
				holder.attentionView
						.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dn_btn_gray_selector));
				holder.attentionView.setCompoundDrawablesWithIntrinsicBounds(
						context.getResources().getDrawable(R.drawable.dn_icon_user_has_attention), null, null, null);
				holder.attentionView.setText("已粉");
				holder.attentionView.setTextColor(context.getResources().getColor(R.color.dn_gray_text_color));
			} else {
				holder.attentionView
						.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dn_btn_gray_selector));
				holder.attentionView.setCompoundDrawablesWithIntrinsicBounds(
						context.getResources().getDrawable(R.drawable.dn_icon_user_has_attention), null, null, null);
				holder.attentionView.setText("已粉");
				holder.attentionView.setTextColor(context.getResources().getColor(R.color.dn_gray_text_color));
			}

			// 个人动态
			if (!selectionMode)
				holder.avatarView.setOnClickListener(new PersonalDynamicClickListener(this,item));

			// The badge comes only from UserTypeCode and is placed in avatarLayout.
			UserVerifyBadge.setVerifyBadge(new UserSimpleInfo(item.UserTypeCode), holder.avatarLayout);
			// The tag holds the raw HeadImage, not the built URL; a row recycled from "a.jpg" to
			// "a.jpg" skips the load, while a null HeadImage reloads on every bind.
			String url = (String) holder.avatarView.getTag();
			if (url == null || !url.equals(item.HeadImage)) {
				holder.avatarView.setTag(item.HeadImage);
				imageLoader.displayImage(ImageUrlBuilder.build(context, item.HeadImage, 4), holder.avatarView, imageOptions,new AvatarLoadListener2(this));
			} 
		} else {
			convertView.setVisibility(View.GONE);
		}
		return convertView;
	}

	// Holds the views of a friend list item
	public class FriendViewHolder {
		public FrameLayout avatarLayout;
		public ImageView avatarView;
		public TextView userNameView;
		public TextView partAreaView;
		public TextView roleView;
		public ImageView checkView;
		public TextView attentionView;
		public TextView distanceView;
		public TextView timeView;
		public TextView time2View;

		public FriendViewHolder(View base) {
			this.avatarLayout = (FrameLayout) base.findViewById(R.id.avatarlayout);
			this.avatarView = (ImageView) base.findViewById(R.id.avatar);
			this.userNameView = (TextView) base.findViewById(R.id.user_name_tv);
			this.partAreaView = (TextView) base.findViewById(R.id.part_area_tv);
			this.roleView = (TextView) base.findViewById(R.id.role_tv);
			this.checkView = (ImageView) base.findViewById(R.id.check_iv);
			this.attentionView = (TextView) base.findViewById(R.id.attention_state_iv);
			this.distanceView = (TextView) base.findViewById(R.id.distance_tv);
			this.timeView = (TextView) base.findViewById(R.id.time_tv);
			this.time2View = (TextView) base.findViewById(R.id.time2_tv);
		}

	}

	/**
	 * Click handler for a whole row, created on each bind with the position fixed at that moment.
	 */
	public class FriendItemClickListener implements View.OnClickListener {

		public FriendItemClickListener(int position) {
			this.position = position;
		}

		private int position;

		@Override
		public void onClick(View v) {
			// Guards against a list that shrank after this listener was bound; a position past the
			// end does nothing.
			if (items != null && items.size() > position) {
				final BaseFriend friend = items.get(position);
				// Code 0 offers one choice handled by AttentionDialogListener; any other code
				// offers two, chat first and cancel attention second, handled by
				// FriendActionDialogListener.
				if (friend.FriendStatusCode == 0) {
					List<String> strs = new ArrayList<String>();
					strs.add(context.getResources().getString(R.string.status_attention_label));
					PopupUtils.showListPopup(context, strs, true, false, new AttentionDialogListener(this,FriendListAdapter.this,friend));
				} else {
					// 私信/取消关注
					List<String> strs = new ArrayList<String>();
					strs.add(context.getResources().getString(R.string.do_chat_label));
					strs.add(context.getResources().getString(R.string.status_cancel_attention_label));
					PopupUtils.showListPopup(context, strs, true, false, new FriendActionDialogListener(FriendListAdapter.this,friend));
				}

			}
		}
	}

}
