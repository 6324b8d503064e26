/*
 * Binds a list of praise messages to list rows. Each row shows who praised and when, their role
 * and partition-world, the praise text, and a card for the praised article with its picture,
 * category, like count and reply count. getView reuses rows through a PraiseViewHolder kept in the
 * view tag, and attaches PraiseClickListener instances that open the article detail, open the
 * user's personal page, or start a reply. Replies go through replyToArticle, which lazily creates
 * one CommentDialogHelper; the host then forwards activity results to it through onCommentResult.
 * The pixel size picSize, set in the constructor, is also read by PraisePicLoadListener when it
 * resizes the loaded article picture.
 */
package com.nornetia.dnstation.message.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.nornetia.dnstation.dynamic.friend.CommentDialogHelper;
import com.nornetia.dnstation.dynamic.friend.UserVerifyBadge;
import com.nornetia.dnstation.dynamic.model.BaseArticle;
import com.nornetia.dnstation.dynamic.model.UserSimpleInfo;
import com.nornetia.dnstation.message.model.BasePraiseArticle;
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
 * 赞列表，消息动态适配器
 */
public class PraiseArticleAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Backing list read directly by getCount, getArticle and getView; it must be non-null by the
	 * time the list view asks for the count.
	 */
	public List<BasePraiseArticle> articles;

	@Override
	public final Object getItem(final int position) {
		// Delegates to getArticle, so an out-of-range position throws just as List.get does.
		return getArticle(position);
	}

	/**
	 * One shared loader serves both the avatar and the article picture of every row.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();

	private DisplayImageOptions avatarOptions = ImageOptions.getAvatarOptions();// 头像图片
	private DisplayImageOptions picOptions = ImageOptions.getPictureOptions();// 动态大图

	private int defaultSetting = -1;
	private int zeroValue = 0;
	private int avatarSize = 70;

	/**
	 * Package-private so PraisePicLoadListener can read it. The 120 default is replaced in the
	 * constructor by 60dp in pixels, and that value is the side length forced on the article
	 * picture frame on every bind.
	 */
	int picSize = 120;
	private int padding = 20;

	public PraiseArticleAdapter(Context context,//
	        List<BasePraiseArticle> articles) {
		this.context = context;
		this.articles = articles;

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

	public void setArticles(List<BasePraiseArticle> obj) {
		// Only swaps the reference; the list shows the new data once the owner calls
		// notifyDataSetChanged.
		articles = obj;
	}

	public void onCommentResult(int requestCode, int resultCode, Intent data) {
		// Results are forwarded only when the result is OK and a reply has already created the
		// helper. Cancelled results, and results arriving before any reply, are dropped.
		if (resultCode == Activity.RESULT_OK && commentHelper != null) {
			commentHelper.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Created on the first reply in replyToArticle and reused afterwards, so onCommentResult
	 * reaches the helper that showed the latest dialog.
	 */
	private CommentDialogHelper commentHelper;

	@Override
	public final int getCount() {
		return articles.size();
	}

	public BasePraiseArticle getArticle(final int position) {
		return articles.get(position);
	}

	@Override
	public long getItemId(final int position) {
		// The position itself is the id, so ids do not stay with an entry when the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View contentView, ViewGroup parent) {
		View view;
		PraiseViewHolder holder;
		// A new row stores its holder as the view tag and a recycled row reads it back, so every
		// convertView passed here must come from this adapter's layout.
		if (contentView == null) {
			view = LayoutInflater.from(context).inflate(//
					R.layout.dn_praise_article_list_item, null);
			holder = new PraiseViewHolder(view);
			view.setTag(holder);
		} else {
			view = contentView;
			holder = (PraiseViewHolder)view.getTag();
		}

		// A null entry returns the row unchanged, showing whatever a recycled view last held.
		BasePraiseArticle article = articles.get(position);
		if (article != null) {
			UserSimpleInfo user = article.User;
			// 用户简要信息
			if (user != null) {
				// The avatar and the name both open the praising user's personal page; TYPE_6
				// ignores a user id of 0.
				holder.avatarLayout.setOnClickListener(new PraiseClickListener(
						PraiseClickListener.TYPE_6, user.UserId, article));
				holder.userNameView.setOnClickListener(new PraiseClickListener(
						PraiseClickListener.TYPE_6, user.UserId, article));

				holder.userNameView.setText(user.UserName);
				UserVerifyBadge.setVerifyBadge(user, holder.avatarLayout);

				// 加载动态用户头像
				String cache = (String)holder.avatar.getTag();
				if (cache == null || !cache.equals(user.HeadImage)) {
					holder.avatar.setTag(user.HeadImage);

					String url = ImageUrlBuilder.build(context, user.HeadImage, 4);
					imageLoader.displayImage(url, holder.avatar, avatarOptions,
							new PraiseAvatarLoadListener(this));
				}

				// Both branches set visibility for every time, role and area view, because a
				// recycled row may carry the other branch's state. With a partition, the top time
				// view is used and the area reads partition-world, for example partition A and
				// world 3 show A-3. Without one, only the second time view shows.
				if (article.User.PartitionName != null) {
					holder.timeView.setVisibility(View.VISIBLE);
					holder.timeView.setText(DateTimeUtils.getRelativeTime(article.CreateDate));
					holder.time2View.setVisibility(View.GONE);

					holder.roleView.setVisibility(View.VISIBLE);
					holder.roleView.setText(user.CharacterName);
					holder.partAreaView.setVisibility(View.VISIBLE);
					holder.partAreaView
							.setText(user.PartitionName + "-" + user.WorldName);
				} else {
					holder.timeView.setVisibility(View.GONE);
					holder.time2View.setVisibility(View.VISIBLE);
					holder.time2View.setText(DateTimeUtils.getRelativeTime(article.CreateDate));

					holder.roleView.setVisibility(View.GONE);
					holder.partAreaView.setVisibility(View.GONE);
				}
			}

			// 赞内容
			holder.praiseLabelView.setText(article.Contents);

			// With a praised article, the row gets the reply action, and both the whole row and
			// the content block open the article detail. Otherwise every article view is hidden or
			// emptied and the row click is removed.
			if(article.Article != null){
				holder.replyActionView.setVisibility(View.VISIBLE);
				holder.replyActionView.setOnClickListener(new PraiseClickListener(//
						PraiseClickListener.TYPE_12, article.Article.ArticleId, article));
				view.setOnClickListener(new PraiseClickListener(PraiseClickListener.TYPE_4,article.Article.ArticleId, article));

				holder.contentRoot.setOnClickListener(new PraiseClickListener(PraiseClickListener.TYPE_4,article.Article.ArticleId, article));
				// 加载原始动态图片
				BaseArticle origin = article.Article;
				// The picture source is the article's first picture when it is non-empty, else the
				// author's head image, else null, which is still passed to ImageUrlBuilder below.
				String url = null;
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
				// The frame is reset to a picSize square on every bind; PraisePicLoadListener
				// later changes only the image inside it.
				holder.originPicLayout.getLayoutParams().width = picSize;
				holder.originPicLayout.getLayoutParams().height = picSize;

				// A blank or whitespace-only summary clears the text, so a recycled row never
				// keeps an older summary.
				if (origin.Summary != null && !"".equals(origin.Summary.trim())) {
					holder.originTitleView.setText(origin.Summary);
				} else {
					holder.originTitleView.setText("");
				}

				// 来自******
				holder.fromView.setText("来自 " + origin.CategoryName + "版块");
				// 赞数、评论数
				holder.praiseCountView.setText(origin.LikeCount + "");
				// Concatenating with an empty string turns each count into text, so the String
				// overload of setText is the one called.
				holder.replyCountView.setText(origin.ReplyCount + "");

				// 原始动态图片
				holder.originPicView.setVisibility(View.VISIBLE);
				holder.originPicView.getLayoutParams().width = picSize;

				// Unlike the avatar, this tag holds the built URL, so the picture reloads only
				// when the computed URL differs from the one this view last requested.
				String cache = (String)holder.originPicView.getTag();
				String url2 = ImageUrlBuilder.build(context, url, 1);
				if (cache == null || !cache.equals(url2)) {
					holder.originPicView.setTag(url2);
					imageLoader.displayImage(url2, holder.originPicView, picOptions,//
							new PraisePicLoadListener(this));
				}

			}else{
				// Labels and counts are set to empty strings rather than left alone, so no stale
				// article shows on a recycled row.
				holder.replyActionView.setVisibility(View.GONE);
				view.setOnClickListener(null);
				holder.contentRoot.setOnClickListener(null);
				holder.originUserNameView.setVisibility(View.GONE);
				holder.originTitleView.setText("");
				holder.originPicLayout.setVisibility(View.GONE);
				holder.originPicView.setVisibility(View.GONE);
				holder.fromView.setText("");
				holder.praiseCountView.setText("");
				holder.replyCountView.setText("");
			}

		}
		return view;
	}

	/**
	 * 回复点赞的楼主
	 */
	private void replyToArticle(int articleId, int replyId, BasePraiseArticle article) {
		// A null entry makes the reply action do nothing.
		if(article == null){
			return;
		}

		// When not logged in, the login screen opens only if the context is an Activity; with any
		// other context the tap has no effect.
		if (!NetworkUtils.isLoggedIn(context)) {
			if (context instanceof Activity) {
				NetworkUtils.startLoginActivity((Activity)context, null);
			}
		} else {
			// The user's name, or null without a user, is passed to the comment dialog.
			String parentUserNameWeCanRelyTo = article.User != null ? article.User.UserName : null;

			if (commentHelper == null)
				commentHelper = new CommentDialogHelper(context);

			// Opens the reply dialog for articleId, naming the praising user, or null when there
			// is none. The added comment is reported to PraiseCommentCallback.
			commentHelper.showReplyDialog(1, articleId, -1, -1, parentUserNameWeCanRelyTo, false,
					new PraiseCommentCallback(this));
		}
	}

	/**
	 * Looks up each row view once per inflated row so getView avoids repeated findViewById calls.
	 * Every cast must match the view type in dn_praise_article_list_item.
	 */
	public class PraiseViewHolder {
		public FrameLayout avatarLayout;
		public ImageView avatar;
		public TextView userNameView;
		public TextView timeView;
		public TextView time2View;

		public TextView partAreaView;// 大区-服区
		public TextView roleView;// 角色

		public LinearLayout contentRoot;// 内容整体
		public RelativeLayout userInfoRoot;// 用户简要信息
		public TextView originUserNameView;// 原始动态用户名称/标题
		public TextView originTitleView;// 动态简介

		public FrameLayout originPicLayout;
		public ImageView originPicView;

		public TextView fromView;// 来自******
		public TextView praiseCountView;// 赞
		public TextView replyCountView;// 评论

		public TextView replyActionView;// 回复动态

		public TextView praiseLabelView;

		public PraiseViewHolder(View root) {
			avatarLayout = (FrameLayout)root.findViewById(R.id.avatarlayout);
			avatar = (ImageView)root.findViewById(R.id.avatar);
			userNameView = (TextView)root.findViewById(R.id.user_name_tv);
			timeView = (TextView)root.findViewById(R.id.time_tv);
			time2View = (TextView)root.findViewById(R.id.time2_tv);
			partAreaView = (TextView)root.findViewById(R.id.part_area_tv);
			roleView = (TextView)root.findViewById(R.id.role_tv);
			contentRoot = (LinearLayout)root.findViewById(R.id.content_root_ll);
			userInfoRoot = (RelativeLayout)root.findViewById(R.id.simple_userinfo_rl);

			originUserNameView = (TextView)root.findViewById(R.id.origin_dynamic_user_name_tv);
			originTitleView = (TextView)root.findViewById(R.id.origin_title_tv);

			originPicLayout = (FrameLayout)root.findViewById(R.id.origin_dynamic_single_pic_fl);
			originPicView = (ImageView)root.findViewById(R.id.origin_dynamic_single_pic_iv);

			replyActionView = (TextView)root.findViewById(R.id.reply_action_tv);

			fromView = (TextView)root.findViewById(R.id.from_tv);
			praiseCountView = (TextView)root.findViewById(R.id.praise_count_tv);
			replyCountView = (TextView)root.findViewById(R.id.reply_count_tv);

			praiseLabelView = (TextView)root.findViewById(R.id.praise_label_tv);
		}
	}

	/**
	 * An inner class, so onClick can use the adapter's context and replyToArticle. One instance is
	 * created per bound view and carries the target id and the entry.
	 */
	class PraiseClickListener implements View.OnClickListener {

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

		private int clickType;
		private int id;
		private String name;
		private BasePraiseArticle article;

		public PraiseClickListener(int clickType, int id, BasePraiseArticle article) {
			this.clickType = clickType;
			this.id = id;
			this.article = article;
		}

		/**
		 * This constructor leaves id at 0 and article null. A TYPE_6 listener built with it
		 * therefore does nothing, and TYPE_12 returns early in replyToArticle.
		 */
		public PraiseClickListener(int clickType, String name) {
			this.clickType = clickType;
			this.name = name;
		}

		@Override
		public void onClick(View v) {
			// Only TYPE_4, TYPE_6 and TYPE_12 act; every other type falls through the switch with
			// no effect.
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
				replyToArticle(id, -1, article);
				break;
			}
		}

	}

}
