/*
 * Binds a list of reply messages to list rows. Each row shows the replier's info, the formatted
 * reply text, an optional quoted parent reply, and a card for the replied article with its
 * picture, category, like count and reply count. getView reuses rows through a ReplyViewHolder
 * stored in the view tag, and attaches ReplyClickListener instances that open the article detail,
 * the replier's personal page or the reply thread, or that start a reply. replyToReply builds a
 * fresh CommentDialogHelper for each reply and passes it the reply's id and whether the reply has
 * a parent. picSize, set in the constructor, is also read by ReplyPicLoadListener to resize the
 * loaded picture.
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
import com.nornetia.dnstation.message.model.BaseReplyArticle;
import com.nornetia.dnstation.utils.ImageOptions;
import com.nornetia.dnstation.utils.ImageUrlBuilder;
import com.quararex.dna.prefs.AppPrefs;
import com.quararex.dna.utility.BuilderIntent;
import com.quararex.dna.utils.DateTimeUtils;
import com.quararex.dna.utils.DisplayUtils;
import com.quararex.dna.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 *
 * 回复列表，消息动态适配器
 */
public class ReplyArticleAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Backing list read directly by getCount, getReply and getView; it must be non-null by the
	 * time the list view asks for the count.
	 */
	public List<BaseReplyArticle> replies;

	@Override
	public final Object getItem(final int position) {
		// Delegates to getReply, so an out-of-range position throws just as List.get does.
		return getReply(position);
	}

	private ImageLoader imageLoader = ImageLoader.getInstance();

	private DisplayImageOptions avatarOptions = ImageOptions.getAvatarOptions();// 头像图片
	private DisplayImageOptions picOptions = ImageOptions.getPictureOptions();// 动态大图

	private int defaultSetting = -1;
	private int zeroValue = 0;
	private int avatarSize = 70;

	/**
	 * Package-private so ReplyPicLoadListener can read it. The 120 default is replaced in the
	 * constructor by 60dp in pixels, which becomes the picture frame's side on every bind.
	 */
	int picSize = 120;
	private int padding = 20;

	public ReplyArticleAdapter(Context context,//
	        List<BaseReplyArticle> replies) {
		this.context = context;
		this.replies = replies;

		defaultSetting = AppPrefs.getInstance(context).getInt(NetworkUtils.loginUserIdKey);

		avatarSize = context.getResources().getDimensionPixelSize(R.dimen.default_avatar_smallest);

		picSize = DisplayUtils.dpToPx(context, 60.0F);

		padding = DisplayUtils.dpToPx(context, 10.0F);
	}

	/**
	 *
	 * LinkedHashSet-->ArrayList
	 */
	public ArrayList<BaseArticle> toArrayList(LinkedHashSet<BaseArticle> obj) {
		// Copies the set in its iteration order, which for a LinkedHashSet is insertion order. An
		// empty set gives an empty list; a null set makes addAll throw NullPointerException.
		ArrayList<BaseArticle> result = new ArrayList<BaseArticle>();
		result.addAll(obj);
		return result;
	}

	public void setReplies(List<BaseReplyArticle> obj) {
		// Only swaps the reference; the list shows the new data once the owner calls
		// notifyDataSetChanged.
		replies = obj;
	}

	@Override
	public final int getCount() {
		return replies.size();
	}

	public BaseReplyArticle getReply(final int position) {
		return replies.get(position);
	}

	@Override
	public long getItemId(final int position) {
		// The position itself is the id, so ids do not follow entries when the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View contentView, ViewGroup parent) {
		View view;
		ReplyViewHolder holder;
		// A new row stores its holder as the view tag and a recycled row reads it back, so
		// convertView must come from this adapter's layout.
		if (contentView == null) {
			view = LayoutInflater.from(context).inflate(//
					R.layout.dn_reply_article_list_item, null);
			holder = new ReplyViewHolder(view);
			view.setTag(holder);
		} else {
			view = contentView;
			holder = (ReplyViewHolder)view.getTag();
		}

		// A null entry returns the row unchanged, showing whatever a recycled view last held.
		BaseReplyArticle article = replies.get(position);
		if (article != null) {
			UserSimpleInfo user = article.UserInfo;
			// 用户简要信息
			if (user != null) {
				// The avatar and the name both open the replier's personal page; TYPE_6 ignores a
				// user id of 0.
				holder.avatarLayout.setOnClickListener(new ReplyClickListener(
						ReplyClickListener.TYPE_6, article.UserInfo.UserId, article));
				holder.userNameView.setOnClickListener(new ReplyClickListener(
						ReplyClickListener.TYPE_6, article.UserInfo.UserId, article));

				holder.userNameView.setText(user.UserName);
				UserVerifyBadge.setVerifyBadge(user, holder.avatarLayout);

				// 加载动态用户头像
				String cache = (String)holder.avatar.getTag();
				if (cache == null || !cache.equals(user.HeadImage)) {
					holder.avatar.setTag(user.HeadImage);

					String url = ImageUrlBuilder.build(context, user.HeadImage, 4);
					imageLoader.displayImage(url, holder.avatar, avatarOptions,
							new ReplyAvatarLoadListener(this));
				}

				// Every time, role and area view gets its visibility set in both branches so
				// recycled rows lose the other branch's state. The area reads partition-world, for
				// example A-3; without a partition, only the second time view shows.
				if (article.UserInfo.PartitionName != null) {
					holder.timeView.setVisibility(View.VISIBLE);
					holder.timeView.setText(DateTimeUtils.getRelativeTime(article.ReplyDate));
					holder.time2View.setVisibility(View.GONE);

					holder.roleView.setVisibility(View.VISIBLE);
					holder.roleView.setText(user.CharacterName);
					holder.partAreaView.setVisibility(View.VISIBLE);
					holder.partAreaView
							.setText(user.PartitionName + "-" + user.WorldName);
				} else {
					holder.timeView.setVisibility(View.GONE);
					holder.time2View.setVisibility(View.VISIBLE);
					holder.time2View.setText(DateTimeUtils.getRelativeTime(article.ReplyDate));

					holder.roleView.setVisibility(View.GONE);
					holder.partAreaView.setVisibility(View.GONE);
				}
			}

			// 回复内容
			holder.contentView.setText(article.Contents);
			TimelineTextUtil.applyFormat(holder.contentView);

			// 父回复
			if (article.ParentReplyId != 0) {
				holder.parentContentView.setVisibility(View.VISIBLE);
				holder.originRoot.setBackgroundDrawable(
						context.getResources().getDrawable(R.drawable.forward_item_selector));
				holder.originRoot.setPadding(padding, padding, padding, padding);
				holder.originRelativeRoot.setBackgroundDrawable(
						context.getResources().getDrawable(R.drawable.global_list_item_selector));

				// The quoted text is the parent user name, a colon, then the parent contents. For
				// example, name A and contents hi give A:hi; a null or empty name gives just hi.
				StringBuffer sb = new StringBuffer();
				if (article.ParentUserName != null && !"".equals(article.ParentUserName)) {
					sb.append("" + article.ParentUserName);
					sb.append(":");
				}
				sb.append(article.ParentContents);

				holder.parentContentView.setText(sb.toString());
				TimelineTextUtil.applyFormat(holder.parentContentView);
			} else {
				holder.parentContentView.setVisibility(View.GONE);
				holder.originRoot.setBackgroundDrawable(
						context.getResources().getDrawable(R.drawable.global_list_item_selector));
				holder.originRoot.setPadding(0, 0, 0, 0);
				holder.originRelativeRoot.setBackgroundDrawable(
						context.getResources().getDrawable(R.drawable.forward_item_selector));
			}

			// With an article, the card, the reply action and the click targets are set up.
			// Otherwise the card and the action are hidden and the row tap is removed; the card's
			// inner views keep old values but stay invisible.
			if (article.Article != null) {
				holder.originRelativeRoot.setVisibility(View.VISIBLE);
				holder.replyActionView.setVisibility(View.VISIBLE);
				holder.replyActionView.setOnClickListener(new ReplyClickListener(//
						ReplyClickListener.TYPE_12, article.Article.ArticleId, article));
				// Tapping the row opens the thread for the reply's top reply, while the article
				// card below opens the article detail.
				view.setOnClickListener(new ReplyClickListener(ReplyClickListener.TYPE_13,
						article.Article.ArticleId, article));

				holder.originRelativeRoot.setOnClickListener(new ReplyClickListener(//
						ReplyClickListener.TYPE_4, article.Article.ArticleId, article));
				// 加载原始动态图片
				BaseArticle origin = article.Article;
				String url = null;
				// The picture source is the article's first picture when it is non-empty, else the
				// author's head image, else null, which still goes to ImageUrlBuilder.
				if (origin.Pic1 != null && !"".equals(origin.Pic1)) {
					url = origin.Pic1;
				} else if (origin.UserInfo != null) {
					url = origin.UserInfo.HeadImage;
				}

				// 用户名称
				if (origin.Title != null && !"".equals(origin.Title.trim())) {
					holder.originUserNameView.setVisibility(View.VISIBLE);
					holder.originUserNameView.setText(origin.Title);
				} else {
					if (origin.UserInfo != null) {
						holder.originUserNameView.setVisibility(View.VISIBLE);
						holder.originUserNameView.setText(origin.UserInfo.UserName);
					} else {
						holder.originUserNameView.setVisibility(View.GONE);
					}

				}

				// 简介
				holder.originPicLayout.setVisibility(View.VISIBLE);
				// The frame is reset to a picSize square on every bind; ReplyPicLoadListener later
				// changes only the image inside it.
				holder.originPicLayout.getLayoutParams().width = picSize;
				holder.originPicLayout.getLayoutParams().height = picSize;

				// A blank summary clears the text so a recycled row never keeps an older one.
				if (origin.Summary != null && !"".equals(origin.Summary.trim())) {
					holder.originTitleView.setText(origin.Summary);
				} else {
					holder.originTitleView.setText("");
				}

				// 来自******
				holder.fromView.setText("来自 " + origin.CategoryName + "版块");
				// 赞数、评论数
				holder.praiseCountView.setText(origin.LikeCount + "");
				// Concatenating with an empty string makes each count text, so the String overload
				// of setText is the one used.
				holder.replyCountView.setText(origin.ReplyCount + "");

				// 原始动态图片
				holder.originPicView.setVisibility(View.VISIBLE);
				holder.originPicView.getLayoutParams().width = picSize;

				// This tag holds the built URL, so the picture reloads only when the computed URL
				// differs from the one this view last requested.
				String cache = (String)holder.originPicView.getTag();
				String url2 = ImageUrlBuilder.build(context, url, 1);
				if (cache == null || !cache.equals(url2)) {
					holder.originPicView.setTag(url2);
					imageLoader.displayImage(url2, holder.originPicView, picOptions,//
							new ReplyPicLoadListener(this));
				}
			} else {
				holder.originRelativeRoot.setVisibility(View.GONE);
				holder.replyActionView.setVisibility(View.GONE);
				view.setOnClickListener(null);
			}
		}
		return view;
	}

	/**
	 * 回复赞楼，通过楼的id
	 */
	private void replyToReply(int articleId, int replyId, BaseReplyArticle reply) {
		// A null entry makes the reply action do nothing.
		if (reply == null) {
			return;
		}

		// When not logged in, the login screen opens only if the context is an Activity; any other
		// context leaves the tap without effect.
		if (!NetworkUtils.isLoggedIn(context)) {
			if (context instanceof Activity) {
				NetworkUtils.startLoginActivity((Activity)context, null);
			}
		} else {
			// Any positive parent id marks the reply as a child; 0, the value getView treats as no
			// parent, marks a top-level reply.
			boolean isChild = reply.ParentReplyId > 0;
			// Without user info the reply goes out with no parent user name.
			String parentUserNameWeCanRelyTo = reply.UserInfo != null ? reply.UserInfo.UserName : null;
			// A new helper is built on every call and is not kept, so nothing outside this method
			// can reach it afterwards.
			CommentDialogHelper commentHelper = new CommentDialogHelper(context);

			// The dialog targets articleId and this reply's ReplyId, naming the replier, or null,
			// and passing isChild. Completion is reported to ReplyCommentCallback.
			commentHelper.showReplyDialog(2, articleId, reply.ReplyId, -1,
					parentUserNameWeCanRelyTo, isChild,
					new ReplyCommentCallback(this));
		}
	}

	/**
	 * Looks up each row view once per inflated row. Every cast must match the view type in
	 * dn_reply_article_list_item.
	 */
	public class ReplyViewHolder {
		public FrameLayout avatarLayout;
		public ImageView avatar;
		public TextView userNameView;
		public TextView timeView;
		public TextView time2View;

		public TextView partAreaView;// 大区-服区
		public TextView roleView;// 角色

		public TextView contentView;// 用户回复内容
		public LinearLayout contentRoot;// 内容整体

		public TextView parentContentView;

		public RelativeLayout userInfoRoot;// 用户简要信息

		public LinearLayout originRoot;// 原始动态整体
		public RelativeLayout originRelativeRoot;// 原始动态整体
		public TextView originUserNameView;// 原始动态用户名称/标题
		public TextView originTitleView;// 动态简介

		public FrameLayout originPicLayout;
		public ImageView originPicView;

		public TextView fromView;// 来自******
		public TextView praiseCountView;// 赞
		public TextView replyCountView;// 评论

		public TextView replyActionView;// 回复动态

		public ReplyViewHolder(View root) {
			avatarLayout = (FrameLayout)root.findViewById(R.id.avatarlayout);
			avatar = (ImageView)root.findViewById(R.id.avatar);
			userNameView = (TextView)root.findViewById(R.id.user_name_tv);
			timeView = (TextView)root.findViewById(R.id.time_tv);
			time2View = (TextView)root.findViewById(R.id.time2_tv);
			partAreaView = (TextView)root.findViewById(R.id.part_area_tv);
			roleView = (TextView)root.findViewById(R.id.role_tv);
			contentView = (TextView)root.findViewById(R.id.reply_content_tv);
			parentContentView = (TextView)root.findViewById(R.id.parent_reply_content_tv);
			contentRoot = (LinearLayout)root.findViewById(R.id.content_root_ll);
			userInfoRoot = (RelativeLayout)root.findViewById(R.id.simple_userinfo_rl);
			originRoot = (LinearLayout)root.findViewById(R.id.origin_dynamic_root_ll);
			originRelativeRoot = (RelativeLayout)root.findViewById(R.id.origin_dynamic_rl);
			originUserNameView = (TextView)root.findViewById(R.id.origin_dynamic_user_name_tv);
			originTitleView = (TextView)root.findViewById(R.id.origin_title_tv);

			originPicLayout = (FrameLayout)root.findViewById(R.id.origin_dynamic_single_pic_fl);
			originPicView = (ImageView)root.findViewById(R.id.origin_dynamic_single_pic_iv);

			replyActionView = (TextView)root.findViewById(R.id.reply_action_tv);

			fromView = (TextView)root.findViewById(R.id.from_tv);
			praiseCountView = (TextView)root.findViewById(R.id.praise_count_tv);
			replyCountView = (TextView)root.findViewById(R.id.reply_count_tv);
		}
	}

	/**
	 * An inner class, so onClick can use the adapter's context and replyToReply. One instance is
	 * created per bound view and carries the target id and the entry.
	 */
	class ReplyClickListener implements View.OnClickListener {

		public static final int TYPE_1 = 1;
		public static final int TYPE_2 = 2;
		public static final int TYPE_3 = 3;
		public static final int TYPE_4 = 4;// 跳转到动态详情页
		public static final int TYPE_5 = 5;
		public static final int TYPE_6 = 6;// 跳转到个人动态页
		public static final int TYPE_8 = 8;
		public static final int TYPE_9 = 9;
		public static final int TYPE_10 = 10;
		public static final int TYPE_11 = 11;
		public static final int TYPE_12 = 12;// 回复动态
		public static final int TYPE_13 = 13;// 跳转到动态回复列表

		private int clickType;
		private int id;
		private String name;
		private BaseReplyArticle reply;

		public ReplyClickListener(int clickType, int id, BaseReplyArticle reply) {
			this.clickType = clickType;
			this.id = id;
			this.reply = reply;
		}

		/**
		 * This constructor leaves id at 0 and reply null. TYPE_6 and TYPE_13 listeners built with
		 * it therefore do nothing, and TYPE_12 returns early in replyToReply.
		 */
		public ReplyClickListener(int clickType, String name) {
			this.clickType = clickType;
			this.name = name;
		}

		@Override
		public void onClick(View v) {

			// Only TYPE_4, TYPE_6, TYPE_12 and TYPE_13 act; every other type falls through with no
			// effect.
			switch (clickType) {
			case TYPE_4:
				new BuilderIntent(context, DynamicDetailActivity2.class).putExtra(
						"article_id", id).start();
				break;
			case TYPE_6:
				if (id != 0) {
					new BuilderIntent(context, PersonalDynamicActivity.class).putExtra("user_id", id).start();
				}
				break;
			case TYPE_12:
				replyToReply(id, -1, reply);
				break;

			// Opens the reply thread only for a non-zero article id, passing the entry's
			// TopReplyId rather than the listener's id. The BuilderIntent is handed to
			// context.startActivity.
			case TYPE_13:
				if (id != 0) {
					BuilderIntent bi = new BuilderIntent(context, ReplyListActivity.class).putExtra(
							"reply_id", reply.TopReplyId);
					context.startActivity(bi);
				}

				break;
			}
		}

	}

}
