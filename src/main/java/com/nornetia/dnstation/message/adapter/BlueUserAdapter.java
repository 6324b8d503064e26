/*
 * Feeds a list of users, with each row showing an avatar, name, description, and either a follow
 * button or an unread-message indicator. Unread counts are read from MessageCountCache at
 * construction, keyed by the user id as a string. Rows for followed users or the current user show
 * the count or an action icon. Other rows show a follow button wired to AddFriendClickListener,
 * whose callback raises FriendStatusCode and calls notifyDataSetChanged so the row switches over.
 * Tapping a row opens the profile through UserProfileClickListener.
 */
package com.nornetia.dnstation.message.adapter;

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
import com.nornetia.dnstation.dynamic.model.UserSimpleInfo;
import com.nornetia.dnstation.message.count.MessageCountCache;
import com.nornetia.dnstation.utils.ImageOptions;
import com.nornetia.dnstation.utils.ImageUrlBuilder;
import com.quararex.dna.model2.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BlueUserAdapter extends BaseAdapter {

	/**
	 * Package-private so that the listener classes can use it for toasts, strings and starting
	 * activities.
	 */
	Context context;
	private List<UserInfo> users;
	/**
	 * Maps user-id strings, such as "42", to unread counts; the constructor guarantees it is never
	 * null.
	 */
	private Map<String, Integer> messageCounts;

	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions avatarOptions = ImageOptions
			.getAvatarOptions();

	private LayoutInflater inflater;
	/**
	 * Stays 0 when no cached UserInfo exists.
	 */
	private int currentUserId = 0;
	private int avatarSize;

	public BlueUserAdapter(Context context, List<UserInfo> users) {
		this.context = context;
		// getCount and getView read this list directly, so it must not be null.
		this.setUsers(users);
		this.inflater = LayoutInflater.from(context);
		this.messageCounts = MessageCountCache.getCounts(context,
				"key_blue_user_message_count");
		if (messageCounts == null) {
			messageCounts = new HashMap<String, Integer>();
		}
		
		this.avatarSize = this.context.getResources().getDimensionPixelSize(
				R.dimen.default_avatar_small);

		UserInfo userCache = UserInfo.getUserInfo(this.context);
		if (userCache != null) {
			this.currentUserId = userCache.UserId;
		}
	}

	class BlueUserViewHolder {
		public View menuRow;
		public FrameLayout avatarLayout;
		public ImageView avatarView;
		public TextView labelView;
		public TextView descView;
		public TextView countView;
		public ImageView actionView;
		public TextView attentionView;

		public BlueUserViewHolder(View view) {
			this.menuRow = view.findViewById(R.id.menu_rl);
			this.avatarLayout = (FrameLayout) view
					.findViewById(R.id.avatarlayout);
			this.avatarView = (ImageView) view.findViewById(R.id.avatar);
			this.labelView = (TextView) view.findViewById(R.id.menu_label_tv);
			this.descView = (TextView) view.findViewById(R.id.menu_desc_tv);
			this.countView = (TextView) view.findViewById(R.id.menu_count_tv);
			this.actionView = (ImageView) view.findViewById(R.id.menu_action_iv);

			this.attentionView = (TextView) view
					.findViewById(R.id.menu_attention_state_tv);
		}
	}

	public void setUsers(List<UserInfo> users) {
		this.users = users;
	}

	@Override
	public int getCount() {
		return users.size();
	}

	@Override
	public Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int i, View v, ViewGroup parent) {
		View cv = v;
		BlueUserViewHolder viewHolder;
		if (cv == null) {
			cv = inflater.inflate(R.layout.dn_blue_user_item, null);
			viewHolder = new BlueUserViewHolder(cv);
			cv.setTag(viewHolder);
		} else {
			viewHolder = (BlueUserViewHolder) cv.getTag();
		}

		UserInfo user = users.get(i);
		if (user != null) {

			// Builds a UserSimpleInfo that carries only UserTypeCode, which is the form the badge
			// helper accepts.
			UserVerifyBadge.setVerifyBadge(
					new UserSimpleInfo(user.UserTypeCode),
					viewHolder.avatarLayout);

			// The tag holds the HeadImage last requested for this ImageView, so a recycled row
			// that shows the same user skips the reload.
			String currentImage = (String) viewHolder.avatarView.getTag();
			if (currentImage == null || !currentImage.equals(user.HeadImage)) {
				viewHolder.avatarView.setTag(user.HeadImage);
				String avatarPath = ImageUrlBuilder.build(context,
						user.HeadImage, 4);
				imageLoader.displayImage(avatarPath, viewHolder.avatarView,
						avatarOptions, new BlueUserAvatarListener(this));
			}

			viewHolder.labelView.setText(user.UserName);
			viewHolder.descView.setText(user.VipDesc);

			// already followed, or the current user: show unread message count
			if (user.FriendStatusCode != 0 || user.UserId == currentUserId) {
				viewHolder.attentionView.setVisibility(View.GONE);

				// The key is the user id as a string; for example, user 42 looks up "42". A
				// missing key counts as no unread messages.
				Integer messageCount = this.messageCounts
						.get(user.UserId + "");

				if (messageCount != null && messageCount > 0) {
					viewHolder.actionView.setVisibility(View.GONE);
					viewHolder.countView.setVisibility(View.VISIBLE);
					// Counts above 99 are capped in the label: 7 shows as 7, and 150 shows as 99+.
					viewHolder.countView
							.setText(((messageCount > 99) ? "99+"
									: (messageCount + "")));

				} else {
					viewHolder.actionView.setVisibility(View.VISIBLE);
					viewHolder.countView.setVisibility(View.GONE);
				}
			} else {
				// All three views get an explicit visibility because the recycled row may come
				// from the other branch.
				viewHolder.attentionView.setVisibility(View.VISIBLE);
				viewHolder.actionView.setVisibility(View.GONE);
				viewHolder.countView.setVisibility(View.GONE);

				// A new listener on each bind ties the button to this row's user. A successful
				// follow makes FriendStatusCode nonzero, and the refresh moves the row into the
				// branch above.
				viewHolder.attentionView
						.setOnClickListener(new AddFriendClickListener(this,
								user));
			}

			viewHolder.menuRow.setOnClickListener(new UserProfileClickListener(
					this, user));
		}
		return cv;
	}

}
