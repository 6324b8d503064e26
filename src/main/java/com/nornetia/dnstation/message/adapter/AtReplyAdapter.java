/*
 * Feeds a ListView with replies that mention the user, binding each BaseAtReply to a recycled row
 * whose child views AtReplyViewHolder caches. getView fills in the replier's avatar, name, time
 * and server label, the reply text, and a card for the original article. Each tappable area gets a
 * fresh ReplyActionListener that carries an action code and a target id. ReplyActionListener turns
 * those codes into activity launches or, through replyToUser, a reply dialog. Images load through
 * the shared ImageLoader, and ScaledImageLoadListener resizes the article picture using this
 * adapter's imageSize.
 */
package com.nornetia.dnstation.message.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nornetia.dnstation.R;
import com.nornetia.dnstation.dynamic.DynamicDetailActivity2;
import com.nornetia.dnstation.dynamic.PersonalDynamicActivity;
import com.nornetia.dnstation.dynamic.ReplyListActivity;
import com.nornetia.dnstation.dynamic.friend.CommentDialogHelper;
import com.nornetia.dnstation.dynamic.friend.UserVerifyBadge;
import com.nornetia.dnstation.dynamic.model.BaseArticle;
import com.nornetia.dnstation.dynamic.model.UserSimpleInfo;
import com.nornetia.dnstation.dynamic.timeline.TimelineTextUtil;
import com.nornetia.dnstation.message.model.BaseAtReply;
import com.nornetia.dnstation.utils.ImageOptions;
import com.nornetia.dnstation.utils.ImageUrlBuilder;
import com.quararex.dna.prefs.AppPrefs;
import com.quararex.dna.utility.BuilderIntent;
import com.quararex.dna.utils.DateTimeUtils;
import com.quararex.dna.utils.DisplayUtils;
import com.quararex.dna.utils.NetworkUtils;

import java.util.List;

public class AtReplyAdapter extends BaseAdapter {

	private Context context;
	/**
	 * getCount and getView read this list directly, so it must be non-null. setReplies swaps it
	 * without calling notifyDataSetChanged, so the caller has to trigger the refresh.
	 */
	public List<BaseAtReply> replies;

	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions avatarOptions = ImageOptions.getAvatarOptions();
	private DisplayImageOptions pictureOptions = ImageOptions.getPictureOptions();

	@Override
	public Object getItem(int position) {
		// Delegates to getReply, so an out-of-range position throws from the list's get.
		return getReply(position);
	}

	private int currentUserId = -1;
	private int extraOffset = 0;

	public AtReplyAdapter(Context context,
			List<BaseAtReply> replies) {
		super();
		this.context = context;
		this.replies = replies;

		this.currentUserId = AppPrefs.getInstance(context).getInt(NetworkUtils.loginUserIdKey);

		// These values replace the field initializers declared further down (70, 120 and 20),
		// because Java runs field initializers before the constructor body.
		this.avatarSize = context.getResources().getDimensionPixelSize(
				R.dimen.default_avatar_smallest);
		// imageSize is the 60dp edge of the article picture box, converted to pixels.
		// ScaledImageLoadListener also reads it when it scales the loaded bitmap.
		imageSize = DisplayUtils.dpToPx(context, 60.0F);
		gapSize = DisplayUtils.dpToPx(context, 10.0F);
	}


	public void setReplies(List<BaseAtReply> replies) {
		this.replies = replies;
	}

	@Override
	public int getCount() {
		// Throws if replies is null; an empty list gives 0 rows.
		return replies.size();
	}

	public BaseAtReply getReply(int position) {
		return replies.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they change whenever the list is reordered.
		return position;
	}

	@Override
	public View getView(int i, View v, ViewGroup viewGroup) {

		View cv = v;
		AtReplyViewHolder viewHolder;

		// The row is inflated with no parent. Its holder is stored as the view's tag so that
		// recycled rows skip the findViewById lookups.
		if (cv == null) {
			cv = LayoutInflater.from(context).inflate(
					R.layout.dn_at_reply_list_item, null);
			viewHolder = new AtReplyViewHolder(cv);
			cv.setTag(viewHolder);
		} else {
			viewHolder = (AtReplyViewHolder) cv.getTag();
		}

		BaseAtReply reply = replies.get(i);
		if (reply != null) {
			UserSimpleInfo userInfo = reply.UserInfo;
			if (userInfo != null) {
				// New listeners are attached on every bind because a recycled row may now show a
				// different reply and user.
				viewHolder.avatarLayout.setOnClickListener(new ReplyActionListener(
						ReplyActionListener.TYPE_OPEN_PROFILE, userInfo.UserId,
						reply));
				viewHolder.userNameView
						.setOnClickListener(new ReplyActionListener(
								ReplyActionListener.TYPE_OPEN_PROFILE,
								userInfo.UserId, reply));
				viewHolder.userNameView.setText(userInfo.UserName);
				UserVerifyBadge.setVerifyBadge(userInfo,
						viewHolder.avatarLayout);

				// The avatar's tag holds the HeadImage last requested for this ImageView. A
				// recycled row that already shows the same image skips the reload, and the tag is
				// set before the asynchronous load starts.
				String currentImage = (String) viewHolder.avatarView.getTag();
				if (currentImage == null
						|| !currentImage.equals(userInfo.HeadImage)) {
					viewHolder.avatarView.setTag(userInfo.HeadImage);
					String avatarPath = ImageUrlBuilder.build(context,
							userInfo.HeadImage, 4);
					imageLoader.displayImage(avatarPath, viewHolder.avatarView,
							avatarOptions, new AvatarLoadListener(this));
				}

				// A user with a partition gets the time in timeView, plus the role and a
				// "partition-world" label; for example, PartitionName A and WorldName 3 give
				// "A-3". Other users get the time in time2View, with role and area hidden. Both
				// branches set every one of these views' visibility because the row may have been
				// recycled from the other case.
				if (reply.UserInfo.PartitionName != null) {
					viewHolder.timeView.setVisibility(View.VISIBLE);
					viewHolder.timeView.setText(DateTimeUtils
							.getRelativeTime(reply.ReplyDate));
					viewHolder.time2View.setVisibility(View.GONE);
					viewHolder.roleView.setVisibility(View.VISIBLE);
					viewHolder.roleView.setText(userInfo.CharacterName);
					viewHolder.partAreaView.setVisibility(View.VISIBLE);
					viewHolder.partAreaView.setText(userInfo.PartitionName
							+ "-" + userInfo.WorldName);
				} else {
					viewHolder.timeView.setVisibility(View.GONE);
					viewHolder.time2View.setVisibility(View.VISIBLE);
					viewHolder.time2View.setText(DateTimeUtils
							.getRelativeTime(reply.ReplyDate));

					viewHolder.roleView.setVisibility(View.GONE);
					viewHolder.partAreaView.setVisibility(View.GONE);
				}
			}

			viewHolder.contentView.setText(reply.Contents);
			// Called after setText so that it works on this reply's contents rather than the
			// recycled row's old text.
			TimelineTextUtil.applyFormat(viewHolder.contentView);

			if (reply.Article != null) {
				viewHolder.replyActionView.setVisibility(View.GONE);

				viewHolder.replyActionView
						.setOnClickListener(new ReplyActionListener(
								ReplyActionListener.TYPE_OPEN_REPLY_ACTION,
								reply.Article.ArticleId, reply));

				// click in content
				if (reply.Layer == 1) {
					// Layer 1 and any value other than 2 both open the article at the reply's
					// floor; only layer 2 opens the reply list.
					cv.setOnClickListener(new ReplyActionListener(
							ReplyActionListener.TYPE_OPEN_FLOOR,
							reply.Article.ArticleId, reply));
				} else if (reply.Layer == 2) {
					cv.setOnClickListener(new ReplyActionListener(
							ReplyActionListener.TYPE_OPEN_REPLY_LIST,
							reply.Article.ArticleId, reply));
				} else {
					cv.setOnClickListener(new ReplyActionListener(
							ReplyActionListener.TYPE_OPEN_FLOOR,
							reply.Article.ArticleId, reply));
				}

				// set origin dynamic content
				viewHolder.originDynamicRootLayout.setVisibility(View.VISIBLE);
				viewHolder.originDynamicRootLayout
						.setOnClickListener(new ReplyActionListener(
								ReplyActionListener.TYPE_OPEN_ARTICLE,
								reply.Article.ArticleId, reply));

				BaseArticle article = reply.Article;

				// The card picture is the article's first picture when that is non-null and
				// non-empty, otherwise the article author's avatar, otherwise null.
				String imageurl = null;
				if (article.Pic1 != null && !"".equals(article.Pic1)) {
					imageurl = article.Pic1;
				} else if (article.UserInfo != null) {
					imageurl = article.UserInfo.HeadImage;
				}

				// The header shows the title when it has non-blank text after trimming, otherwise
				// the author's name, and it is hidden when neither exists.
				if (article.Title != null
						&& !"".equals(article.Title.trim())) {
					viewHolder.originUserNameView
							.setText(article.Title);
				} else if (article.UserInfo != null) {
					viewHolder.originUserNameView
							.setVisibility(View.VISIBLE);
					viewHolder.originUserNameView
							.setText(article.UserInfo.UserName);
				} else {
					viewHolder.originUserNameView
							.setVisibility(View.GONE);
				}

				viewHolder.originPicLayout.setVisibility(View.VISIBLE);
				// The picture box is forced to an imageSize square on every bind, before
				// ScaledImageLoadListener resizes the inner image.
				viewHolder.originPicLayout.getLayoutParams().width = imageSize;
				viewHolder.originPicLayout.getLayoutParams().height = imageSize;

				// The summary is written even when it is empty, so that a recycled row does not
				// keep another article's summary.
				if (article.Summary != null
						&& !"".equals(article.Summary.trim())) {
					viewHolder.originTitleView.setText(article.Summary);
				} else {
					viewHolder.originTitleView.setText("");
				}

				// Builds the source label around CategoryName; if CategoryName is null, Java
				// concatenation inserts the text null.
				String from = "来自 " + article.CategoryName
						+ "版块";
				viewHolder.fromView.setText(from);
				// The counts are turned into strings first because TextView.setText(int) would
				// treat a bare int as a string resource id.
				viewHolder.praiseCountView.setText(""
						+ article.LikeCount);
				viewHolder.replyCountView.setText(""
						+ article.ReplyCount);

				viewHolder.originPicView.setVisibility(View.VISIBLE);
				viewHolder.originPicView.getLayoutParams().width = imageSize;

				// Unlike the avatar tag, this tag caches the built URL, so the comparison is
				// against the output of ImageUrlBuilder.build rather than the raw field.
				final String oldicon = (String) viewHolder.originPicView
						.getTag();
				String pbitmap = ImageUrlBuilder.build(context,
						imageurl, 1);
				if (oldicon == null || !oldicon.equals(pbitmap)) {
					viewHolder.originPicView.setTag(pbitmap);
					imageLoader.displayImage(pbitmap,
							viewHolder.originPicView, pictureOptions, new ScaledImageLoadListener(this));
				}
			} else {
				// Without an article, the card is hidden and the row's click listener is cleared,
				// so a recycled row stops opening its previous article.
				viewHolder.replyActionView
				.setVisibility(View.GONE);
				viewHolder.originDynamicRootLayout.setVisibility(View.GONE);
				cv.setOnClickListener(null);
			}
		}

		return cv;
	}

	private int avatarSize = 70;
	/**
	 * Package-private because ScaledImageLoadListener reads it; the constructor replaces 120 with
	 * 60dp in pixels.
	 */
	int imageSize = 120;
	private int gapSize = 20;

	/**
	 * Opens a reply dialog addressed to the replier's name on the given article, so reply.UserInfo
	 * must be non-null. A null reply does nothing. Without a network connection, an Activity
	 * context is sent to NetworkUtils.startLoginActivity, and any other context gets nothing. The
	 * dialog's result goes to EmptyCommentCallback.
	 */
	private void replyToUser(int articleId, int userId, BaseAtReply reply) {
		if (reply == null) {
			return;
		}
		if (!NetworkUtils.isNetworkAvailable(context)) {
			if (context instanceof Activity) {
				NetworkUtils.startLoginActivity((Activity) context, null);
			}
			return;
		}

		CommentDialogHelper helper = new CommentDialogHelper(context);
		helper.showReplyDialog(1, articleId, -1, -1, reply.UserInfo.UserName,
				false, new EmptyCommentCallback(this));
	}

	/**
	 * A click handler bound to one action code, target id and reply. onClick acts only on the
	 * open-article, open-profile, reply, reply-list and floor codes; every other code does
	 * nothing.
	 */
	class ReplyActionListener implements View.OnClickListener {

		public static final int TYPE_LIKE = 1;
		public static final int TYPE_SHARE = 2;
		public static final int TYPE_COMMENT = 3;
		public static final int TYPE_OPEN_ARTICLE = 4;
		public static final int TYPE_DELETE = 5;
		public static final int TYPE_OPEN_PROFILE = 6;
		public static final int TYPE_FAVORITE = 8;
		public static final int TYPE_REPORT = 9;
		public static final int TYPE_BLOCK = 10;
		public static final int TYPE_FOLLOW = 11;
		public static final int TYPE_OPEN_REPLY_ACTION = 12;
		public static final int TYPE_OPEN_REPLY_LIST = 13;
		public static final int TYPE_OPEN_FLOOR = 14;

		private int actionType;
		private int targetId;
		private BaseAtReply targetReply;
		private String targetKey;

		public ReplyActionListener(int actionType, int targetId,
				BaseAtReply targetReply) {
			this.actionType = actionType;
			this.targetId = targetId;
			this.targetReply = targetReply;
		}

		public ReplyActionListener(int actionType, String tagetKey) {
			this.actionType = actionType;
			this.targetKey = tagetKey;
		}

		@Override
		public void onClick(View v) {
			switch (actionType) {
			case TYPE_OPEN_ARTICLE:
				BuilderIntent intentimage = new BuilderIntent(context,
						DynamicDetailActivity2.class).putExtra("article_id",
						targetId);
				intentimage.start();
				break;
			case TYPE_OPEN_PROFILE:
				// A zero id is treated as no user, and the click is ignored.
				if (targetId != 0) {
					BuilderIntent intent = new BuilderIntent(context,
							PersonalDynamicActivity.class).putExtra("user_id",
							targetId);
					intent.start();
				}
				break;

			case TYPE_OPEN_REPLY_ACTION:
				// Here targetId is the article id, and -1 fills the user slot.
				replyToUser(targetId, -1, targetReply);
				break;
			case TYPE_OPEN_REPLY_LIST:
				// open ReplyList, use TopReplyId
				if (targetId != 0) {
					// The guard checks the article id, but the extra sent is the reply's
					// TopReplyId, which names the thread to open in ReplyListActivity.
					BuilderIntent intent = new BuilderIntent(context,
							ReplyListActivity.class).putExtra("reply_id",
							targetReply.TopReplyId);
					context.startActivity(intent);
				}
				break;
			case TYPE_OPEN_FLOOR:
				BuilderIntent builder = new BuilderIntent(context,
						DynamicDetailActivity2.class);
				builder.putExtra("article_id", targetId);
				// The extra is one less than FloorNumber; for example, floor 5 is sent as 4.
				builder.putExtra("floor_number", targetReply.FloorNumber - 1);
				builder.start();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Looks up the row's child views once, when the row is inflated, so that rebinding avoids
	 * findViewById. An id missing from dn_at_reply_list_item leaves its field null.
	 */
	public class AtReplyViewHolder {
		public FrameLayout avatarLayout;
		public ImageView avatarView;
		public TextView userNameView; // nickname
		public TextView timeView;
		public TextView time2View;
		public TextView partAreaView;
		public TextView roleView;
		public TextView contentView;

		public LinearLayout contentRootLayout;

		// simple info
		public RelativeLayout simpleUserInfoLayout;
		// origin content
		public RelativeLayout originDynamicRootLayout;
		public TextView originUserNameView;
		public TextView originTitleView;
		public FrameLayout originPicLayout;
		public ImageView originPicView;
		public TextView replyActionView;
		public TextView fromView;
		public TextView praiseCountView;
		public TextView replyCountView;

		public AtReplyViewHolder(View view) {
			this.avatarLayout = (FrameLayout) view
					.findViewById(R.id.avatarlayout);
			this.avatarView = (ImageView) view.findViewById(R.id.avatar);
			this.userNameView = (TextView) view
					.findViewById(R.id.user_name_tv);
			this.timeView = (TextView) view.findViewById(R.id.time_tv);
			this.time2View = (TextView) view.findViewById(R.id.time2_tv);
			this.partAreaView = (TextView) view
					.findViewById(R.id.part_area_tv);
			this.roleView = (TextView) view.findViewById(R.id.role_tv);
			this.contentRootLayout = (LinearLayout) view
					.findViewById(R.id.content_root_ll);

			this.simpleUserInfoLayout = (RelativeLayout) view.findViewById(R.id.simple_userinfo_rl);
			
			this.originDynamicRootLayout = (RelativeLayout) view
					.findViewById(R.id.origin_dynamic_root_rl);
			this.originUserNameView = (TextView) view
					.findViewById(R.id.origin_dynamic_user_name_tv);
			this.originTitleView = (TextView) view
					.findViewById(R.id.origin_title_tv);
			this.originPicLayout = (FrameLayout) view
					.findViewById(R.id.origin_dynamic_single_pic_fl);
			this.originPicView = (ImageView) view
					.findViewById(R.id.origin_dynamic_single_pic_iv);
			this.replyActionView = (TextView) view
					.findViewById(R.id.reply_action_tv);
			this.fromView = (TextView) view.findViewById(R.id.from_tv);
			this.praiseCountView = (TextView) view
					.findViewById(R.id.praise_count_tv);
			this.replyCountView = (TextView) view
					.findViewById(R.id.reply_count_tv);


			this.contentView = (TextView) view
					.findViewById(R.id.content_tv);
		}
	}

}
