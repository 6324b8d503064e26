/*
 * Sectioned list adapter for an article's detail page, with one section. Its header shows reply
 * and like counts and a toggle that calls DynamicDetailActivity.setTargetUser; its rows are
 * top-level comments, each with up to two inline child replies. Callers set the article, comments,
 * like names and target user id before the list calls getSectionHeaderView and getItemView. Taps
 * create CommentClickListener objects carrying an action code, target id, extra int and comment,
 * and onClick dispatches on the code. The actions open activities, reply, follow, or show the
 * popup built by showMoreActions, which is kept in actionPopup so later actions can dismiss it.
 */
package com.nornetia.dnstation.dynamic.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.handmark.pulltorefresh.library.SectionedBaseAdapter;
import com.nornetia.dnstation.R;
import com.nornetia.dnstation.dynamic.ArticlePraiseListActivity;
import com.nornetia.dnstation.dynamic.DynamicDetailActivity;
import com.nornetia.dnstation.dynamic.PersonalDynamicActivity;
import com.nornetia.dnstation.dynamic.ReplyListActivity;
import com.nornetia.dnstation.dynamic.friend.CommentDialogHelper;
import com.nornetia.dnstation.dynamic.friend.FriendRequest;
import com.nornetia.dnstation.dynamic.model.BaseArticle;
import com.nornetia.dnstation.dynamic.model.BaseComment;
import com.nornetia.dnstation.utils.ImageOptions;
import com.nornetia.dnstation.utils.ImageUrlBuilder;
import com.quararex.dna.prefs.AppPrefs;
import com.quararex.dna.utility.BuilderIntent;
import com.quararex.dna.utils.DateTimeUtils;
import com.quararex.dna.utils.DisplayUtils;
import com.quararex.dna.utils.NetworkUtils;
import com.quararex.dna.utils.ScreenUtil;

import java.util.List;

public class CommentAdapter2 extends SectionedBaseAdapter {

	public static final String TAG = CommentAdapter2.class.getSimpleName();
	
	/**
	 * Package-visible for SectionTopClickListener, which casts it to DynamicDetailActivity, as
	 * does ACTION_FILTER_BY_USER; those paths need that activity as context.
	 */
	Context context;
	BaseArticle article;
	/**
	 * May be null or empty; getCountForSection then reports one row, which getCommentView turns
	 * into the empty-state placeholder.
	 */
	List<BaseComment> comments;

	private ItemMoveListener listener;
	/**
	 * Most recent popup from showMoreActions; actions started from the popup close it through
	 * dismissPopup.
	 */
	private PopupWindow actionPopup;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions displayOptions = ImageOptions.getAvatarOptions();
	
	private boolean replyExpanded = false;
	/**
	 * Text for the like-names bar, shown only on the first row.
	 */
	private String praiseNames = "";

	/**
	 * Pixel size read by AvatarLoadListener3 as the minimum side for a loaded avatar.
	 */
	int avatarSize;
	/**
	 * User id compared with the article author in the header and in SectionTopClickListener, and
	 * with each comment author in showMoreActions; it stays 0 until setTargetUserId is called.
	 */
	int currentUserId = 0;
	private int contentWidth;//内容显示的宽度

	public CommentAdapter2(Context context) {
		this.context = context;
		this.avatarSize = context.getResources().getDimensionPixelSize(R.dimen.default_avatar_smallest);
		// Screen width minus 35dp and 10dp, handed to each row's ReplyContentAdapter.
		this.contentWidth = ScreenUtil.getScreenWidth(context) - DisplayUtils.dpToPx(context, 35.0F) - DisplayUtils.dpToPx(context, 10.0F);
	}

	/**
	 * 评论
	 * @param comments
	 */
	public void setComments(List<BaseComment> comments) {
		// Kept by reference, and getComments returns the same list; changes show up on the next
		// bind.
		this.comments = comments;
	}
	
	/**
	 * 文章
	 * @param article
	 */
	public void setArticle(BaseArticle article) {
		this.article = article;
	}
	
	/**
	 * 赞赞
	 * @param praiseNames
	 */
	public void setLikeNames(String praiseNames) {
		this.praiseNames = praiseNames;
	}
	
	/**
	 * Read at bind time for the header and popup, and at click time by SectionTopClickListener.
	 */
	public void setTargetUserId(int currentUserId){
		this.currentUserId = currentUserId;
	}
	public List<BaseComment> getComments() {
		return comments;
	}

	public void setReplyExpanded(boolean expended) {
		this.replyExpanded = expended;
	}

	/**
	 * 列表行
	 */
	public View getCommentView(final int position, View convertView, ViewGroup parent) {
		
		CommentViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.dn_comment_list_item, null);
			viewHolder = new CommentViewHolder(convertView);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (CommentViewHolder) convertView.getTag();
		}
				
		//赞赞
		if(article!=null){
			// The like-names bar appears only on row 0 and only when the article has likes. Its
			// listener passes the article id as targetId and the like count as extra.
			if (article.LikeCount>0 && position == 0) {
				viewHolder.praiseNamesContainer.setVisibility(View.VISIBLE);
				viewHolder.praiseNamesContainer.setOnClickListener(new CommentClickListener(CommentClickListener.ACTION_OPEN_PRAISE_LIST,
						article.ArticleId, article.LikeCount,null));
				viewHolder.praiseNamesView.setText(this.praiseNames);
			} else {
				viewHolder.praiseNamesContainer.setVisibility(View.GONE);
			}
		}
		
		// With no comments, the single placeholder row (position 0) shows the empty text and
		// returns before comments.get is reached.
		if (comments == null || comments.size() == 0) {
			viewHolder.rootView.setVisibility(View.GONE);
			viewHolder.emptyView.setVisibility(View.VISIBLE);
			return convertView;
		} else {
			viewHolder.rootView.setVisibility(View.VISIBLE);
			viewHolder.emptyView.setVisibility(View.GONE);
		}

		final BaseComment comment = comments.get(position);
		// A null entry hides the whole row instead of binding it.
		if (comment != null) {
			convertView.setVisibility(View.VISIBLE);
		} else {
			convertView.setVisibility(View.GONE);
			return convertView;
		}
		
		// targetId is the article id and extra is the row position; showMoreActions forwards both
		// to the popup's listeners.
		viewHolder.moreButton.setOnClickListener(new CommentClickListener(
				CommentClickListener.ACTION_SHOW_MORE, comment.ArticleId, position, comment));
		
		if (comment.UserInfo != null) {//用户信息
			viewHolder.username.setText(comment.UserInfo.UserName);
			viewHolder.avatar.setOnClickListener(new CommentClickListener(CommentClickListener.ACTION_OPEN_PROFILE, comment.UserInfo.UserId,
					-1,null));

			// The avatar's tag holds the last requested head-image value, so a recycled row for
			// the same user skips a new load. The loader receives the URL that ImageUrlBuilder
			// builds from that value.
			String cachedUrl = (String) viewHolder.avatar.getTag();
			if (cachedUrl == null || !cachedUrl.equals(comment.UserInfo.HeadImage)) {
				viewHolder.avatar.setTag(comment.UserInfo.HeadImage);
				imageLoader.displayImage(ImageUrlBuilder.build(context, comment.UserInfo.HeadImage, 4),
						viewHolder.avatar, displayOptions, new AvatarLoadListener3(this));
			}
		} else {
			viewHolder.username.setText("");
			imageLoader.displayImage("", viewHolder.avatar, displayOptions); 
		}

		//图文
		ReplyContentAdapter replyContentAdapter = new ReplyContentAdapter(context, comment.RawContents);
		// A new ReplyContentAdapter is made on each bind for the comment's mixed text and image
		// content, and it is given contentWidth.
		replyContentAdapter.setContentWidth(contentWidth);
		viewHolder.contentList.setAdapter(replyContentAdapter);
		viewHolder.content.setText(comment.Contents);
		
		// Floor label; for example, FloorNumber 3 shows 3楼.
		viewHolder.floorNumber.setText(comment.FloorNumber+"楼");

		String time = "";
		time = DateTimeUtils.getRelativeTime(comment.ReplyDate);
		viewHolder.time.setText(time);

		//子回复列表
		List<BaseComment> children = comment.Replies;

		// At most the first two child replies are shown inline. Tapping one opens the reply list
		// in reply mode when the comment's ReplyCount is above 1, and replies to it directly
		// otherwise; ReplyCount, not children.size(), drives these choices.
		if (children != null && children.size() > 0) {
			viewHolder.childrenContainer.setVisibility(View.VISIBLE);
			viewHolder.firstReply.setVisibility(View.VISIBLE);

			StringBuffer content = new StringBuffer();
			final BaseComment reply = children.get(0);
			// The name and ": " prefix is added only for a non-empty name; setReplyText then
			// colors everything before the first colon.
			if (reply.UserInfo != null 
					&& reply.UserInfo.UserName != null
					&& !"".equals(reply.UserInfo.UserName)) {
				content.append(reply.UserInfo.UserName);
				content.append(": ");
			}
			content.append(reply.Contents);
			this.setReplyText(viewHolder.firstReply, content.toString(), DateTimeUtils.getRelativeTime(reply.ReplyDate));
			if (comment.ReplyCount > 1) {//一条评论下的子回复大于1条，点击进入回复列表
				viewHolder.firstReply.setOnClickListener(new CommentClickListener(CommentClickListener.ACTION_REPLY_TO_REPLY,
						comment.ReplyId,position,reply));
			} else {//指向回复
				viewHolder.firstReply.setOnClickListener(new CommentClickListener(CommentClickListener.ACTION_REPLY,
						comment.ReplyId,position,reply));
			}

			if (children.size() > 1) {
				viewHolder.secondReply.setVisibility(View.VISIBLE);

				content = new StringBuffer();
				final BaseComment reply2 = children.get(1);
				if (reply2.UserInfo != null && reply2.UserInfo.UserName != null
						&& !"".equals(reply2.UserInfo.UserName)) {
					content.append(reply2.UserInfo.UserName);
					content.append(": ");
				}
				content.append(reply2.Contents);
				this.setReplyText(viewHolder.secondReply, content.toString(), DateTimeUtils.getRelativeTime(reply2.ReplyDate));
				
				if (comment.ReplyCount > 1) {
					viewHolder.secondReply.setOnClickListener(new CommentClickListener(CommentClickListener.ACTION_REPLY_TO_REPLY,
							comment.ReplyId,position,reply2));
				} else {
					viewHolder.secondReply.setOnClickListener(new CommentClickListener(CommentClickListener.ACTION_REPLY,
							comment.ReplyId,position,reply2));
				}
			} else {
				viewHolder.secondReply.setVisibility(View.GONE);
			}

			// For example, ReplyCount 5 with two replies shown adds a link showing the count,
			// which opens ReplyListActivity for this comment.
			if (comment.ReplyCount > 2) {
				viewHolder.replyMoreBlank.setVisibility(View.VISIBLE);
				viewHolder.replyMore.setVisibility(View.VISIBLE);
				viewHolder.replyMore.setText(context.getString(R.string.view_more_replies_label, comment.ReplyCount));
				viewHolder.replyMore.setOnClickListener(new CommentClickListener(CommentClickListener.ACTION_OPEN_REPLY_LIST,
						comment.ReplyId,position,comment));
			} else {
				viewHolder.replyMoreBlank.setVisibility(View.GONE);
				viewHolder.replyMore.setVisibility(View.GONE);
			}

		} else {
			viewHolder.childrenContainer.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	/**
	 * Row views are looked up once per inflated row and kept in the view's tag for reuse.
	 */
	public class CommentViewHolder {
		
		public View rootView;
		public ImageView avatar;
		public TextView username;
		public TextView content;
		public TextView time;

		public View childrenContainer;
		public TextView firstReply;
		public TextView secondReply;
		public View replyMoreBlank;
		public TextView replyMore;
		
		public View praiseNamesContainer;
		public TextView praiseNamesView;
		
		public TextView emptyView;
		public ListView contentList;//回复内容列表，图文混合
		public TextView floorNumber; //楼层
		public ImageView moreButton;//回复的显示更多按钮

		public CommentViewHolder(View convertView) {
			avatar = (ImageView) convertView.findViewById(R.id.avatar);
			username = (TextView) convertView.findViewById(R.id.username_tv);
			content = (TextView) convertView.findViewById(R.id.title_tv);
			time = (TextView) convertView.findViewById(R.id.time_tv);
			floorNumber = (TextView) convertView.findViewById(R.id.floor_number_tv); //楼层
			childrenContainer = convertView.findViewById(R.id.children_replies_ll);
			firstReply = (TextView) convertView.findViewById(R.id.reply_1_tv);
			secondReply = (TextView) convertView.findViewById(R.id.reply_2_tv);
			replyMore = (TextView) convertView.findViewById(R.id.reply_more_tv);
			
			praiseNamesContainer = convertView.findViewById(R.id.praise_names_ll);
			praiseNamesView = (TextView) convertView.findViewById(R.id.praise_names_tv);
			
			rootView = convertView.findViewById(R.id.comment_root_ll);
			moreButton = (ImageView) convertView.findViewById(R.id.more_btn);
			emptyView = (TextView) convertView.findViewById(R.id.comment_empty_tv);
			replyMoreBlank = convertView.findViewById(R.id.reply_more_blank);
			contentList = (ListView) convertView.findViewById(R.id.content_lv);
		}
	}
	
	@Override
	public Object getItem(int section, int position) {
		// section is ignored because getSectionCount always returns 1.
		return comments.get(position);
	}

	@Override
	public long getItemId(int section, int position) {
		return position;
	}

	@Override
	public int getSectionCount() {
		return 1;
	}

	@Override
	public int getCountForSection(int section) {
		// Null or empty comments still yield one row so the empty-state text can be shown.
		if(comments!=null && comments.size()!=0){
			return comments.size();
		}else{//多一行显示空数据
			return 1;
		}
	}

	@Override
	public View getItemView(int section, int position, View convertView, ViewGroup parent) {
		return getCommentView(position, convertView, parent);
	}

	@Override
	public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
		
		return getSectionView(section, convertView, parent);
	}
	
	/**
	 * A new header view is inflated on every call; the passed convertView is not reused. With an
	 * article, the header shows ReplyCount and LikeCount and colors the toggle blue when
	 * currentUserId equals the author's id, gray otherwise. Without an article it shows zeros in
	 * gray with no click listener.
	 */
	public View getSectionView(int section, View convertView, ViewGroup parent) {

		convertView = LayoutInflater.from(context).inflate(R.layout.dynamic_detail_section_layout, null);
		SectionHolder holder = new SectionHolder(convertView);
		convertView.setTag(holder);
		
		if(article != null){
			holder.replyCountView.setText(article.ReplyCount+"");
			holder.praiseCountView.setText(article.LikeCount+"");
			holder.seeTopView.setOnClickListener(new SectionTopClickListener(this));
			
			// article.UserInfo must be non-null here.
			if(currentUserId == article.UserInfo.UserId){
				holder.seeTopView.setTextColor(context.getResources().getColor(R.color.dn_blue_text_color));
			}else{
				holder.seeTopView.setTextColor(context.getResources().getColor(R.color.dn_gray_text_color));
			}
		}else{
			holder.replyCountView.setText("0");
			holder.praiseCountView.setText("0");
			holder.seeTopView.setTextColor(context.getResources().getColor(R.color.dn_gray_text_color));
		}
		
		return convertView;
	}

	public class SectionHolder{
		public TextView seeTopView;
		public TextView replyCountView;
		public TextView praiseCountView;
		
		public SectionHolder(View parent){
			seeTopView = (TextView) parent.findViewById(R.id.section_see_top_cb);
			replyCountView = (TextView) parent.findViewById(R.id.section_reply_count_tv);
			praiseCountView = (TextView) parent.findViewById(R.id.section_praise_count_tv);
		}
	}
	
	/**
	 * 回复
	 */
	private void replyToComment(int position, boolean simpleResponseUi, BaseComment comment) {
		// Does nothing for a comment without user info. A logged-out user gets the login screen
		// only when context is an Activity, and no dialog opens either way. Otherwise a
		// CommentDialogHelper reply dialog gets the article id, reply id, row position, author
		// name, simpleResponseUi flag and a ReplyDialogCallback for this adapter.
		if(comment==null || comment.UserInfo==null){
			return;
		}
		
		if(!NetworkUtils.isLoggedIn(context)){
			if(context instanceof Activity){
				NetworkUtils.startLoginActivity((Activity)context, null);
			}
			return;
		}
		
		CommentDialogHelper commentHelper = new CommentDialogHelper(context);
		commentHelper.showReplyDialog(2,
				comment.ArticleId, comment.ReplyId,
				position, comment.UserInfo.UserName, simpleResponseUi, new ReplyDialogCallback(this));
	}

	/**
	 * Tap handler whose targetId and extra depend on the action. ACTION_OPEN_REPLY_LIST and
	 * ACTION_REPLY_TO_REPLY take the parent comment's ReplyId, and ACTION_OPEN_PROFILE takes a
	 * user id. ACTION_OPEN_PRAISE_LIST takes the article id with the like count as extra.
	 * ACTION_SHOW_MORE and the popup actions take the article id with the row position as extra,
	 * which ACTION_REPLY passes on to replyToComment.
	 */
	public class CommentClickListener implements View.OnClickListener {

		public static final int ACTION_FILTER_BY_USER = 1;

		public static final int ACTION_OPEN_REPLY_LIST = 2;

		public static final int ACTION_REPLY = 3;

		public static final int ACTION_OPEN_PROFILE = 4;

		public static final int ACTION_OPEN_ARTICLE = 5;

		public static final int ACTION_REPLY_TO_REPLY = 6;
		
		public static final int ACTION_OPEN_PRAISE_LIST = 7;
		
		public static final int ACTION_TOGGLE_ATTENTION = 8;
		
		public static final int ACTION_SHOW_MORE = 9;
		//删除回复
		public static final int ACTION_DELETE = 10;
		//举报回复
		public static final int ACTION_REPORT = 11;

		private int action;

		private int targetId;
		
		private int extra;
		
		BaseComment comment;
		
		public CommentClickListener(int action, int targetId, int extra,BaseComment comment) {
			this.action = action;
			this.targetId = targetId;
			this.extra = extra;
			this.comment = comment;
		}

		@Override
		public void onClick(View v) {
			switch (action) {
			// Casts context to DynamicDetailActivity, so any other context throws
			// ClassCastException.
			case ACTION_FILTER_BY_USER:
				
				dismissPopup();
				((DynamicDetailActivity) context).setTargetUser(comment.UserId);
				
				break;
			case ACTION_OPEN_REPLY_LIST:
				// A targetId of 0 opens nothing.
				if (targetId != 0) {
					new BuilderIntent(context, ReplyListActivity.class).putExtra("reply_id", targetId).start();
				}
				break;
			case ACTION_REPLY:
				dismissPopup();
				replyToComment(extra, true, comment);
				break;
			case ACTION_OPEN_PROFILE:
				if(targetId != 0){
					new BuilderIntent(context, PersonalDynamicActivity.class).putExtra("user_id", targetId).start();
				}
				break;
			case ACTION_OPEN_ARTICLE:
				new BuilderIntent(context, DynamicDetailActivity.class).putExtra("article_id", targetId).start();
				break;
			case ACTION_REPLY_TO_REPLY:
				// A logged-out user is sent to login (only when context is an Activity), and the
				// reply list is not opened.
				if(!NetworkUtils.isLoggedIn(context)){
					if(context instanceof Activity){
						NetworkUtils.startLoginActivity((Activity)context, null);
					}
					return;
				}
				
				// Opens the parent's reply list with the tapped child's id and author name, plus
				// do_reply and show_at set to true; comment.UserInfo must be non-null.
				if (targetId != 0 && comment != null) {
					new BuilderIntent(context, ReplyListActivity.class).putExtra("reply_id", targetId)
					.putExtra("child_reply_id",comment.ReplyId).putExtra("child_reply_username", comment.UserInfo.UserName)
					.putExtra("do_reply", true).putExtra("show_at", true).start();
				}
				break;
			case ACTION_OPEN_PRAISE_LIST:
				// Uses the adapter's article at click time, falling back to its summary when the
				// title is null or blank after trimming.
				String title = article.Title;
				if(title==null || title.trim().equals("")){
					title = article.Summary;
				}
				
				new BuilderIntent(context, ArticlePraiseListActivity.class).putExtra("article_id", targetId)
				.putExtra("article_show", title).putExtra("like_count",extra).start();
				
				break;
			case ACTION_TOGGLE_ATTENTION:
				dismissPopup();
				// FriendStatus 0 follows the comment's author and any other value unfollows; both
				// callbacks wrap a DynamicListAdapter.ActionClickListener for this comment.
				if(comment.FriendStatus==0){//无关注
					new FriendRequest().follow(context, comment.UserId, new FollowCallback(new DynamicListAdapter.ActionClickListener(context, comment)));
				}else{//取消关注
					new FriendRequest().unfollow(context, comment.UserId, new UnfollowCallback(new DynamicListAdapter.ActionClickListener(context, comment)));
				}
				break;
			case ACTION_SHOW_MORE://显示更多操作
				showMoreActions(v, targetId, extra, comment);
				break;
			}
		}
		
	}

	/**
	 * 文字形式：
	 *   username: comment xxxxxxxxxxxxxxxxxxxxxxx
	 * @param textView
	 * @param text
	 */
	private void setCommentText(TextView textView, String text){
		// Colors the part before the first colon blue; for example, "Ann: hi" gets a span over
		// 0..3. Text with no colon, or with one at index 0, stays plain, and null text is set as
		// is.
		if(text == null){
			textView.setText(text);
			return;
		}else{
			int end = text.indexOf(":");
			
			SpannableStringBuilder ssb = new SpannableStringBuilder(text);
			if (end > 0) {
				// 用户名使用蓝色
				ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.dn_blue_text_color));
				ssb.setSpan(foregroundColorSpan, 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			
			textView.setText(ssb);
		}
	}
	
	/**
	 * 文字形式：
	 *   username: comment xxxxxxxxxxxxxxxxxxxxxxx    20分钟前
	 * @param textView
	 * @param text
	 */
	private void setReplyText(TextView textView, String text, String time){
		if(text == null){
			textView.setText(text);
			return;
		}else{
			StringBuffer buffer = new StringBuffer();
			buffer.append(text);
			
			//用户名
			int end = text.indexOf(":");
			
			// Example: text "Ann: hi" (7 chars) plus four spaces gives length 11, so endPosition
			// is 10, the last space. Appending time "now" makes 14, so the name span is 0..3 and
			// the gray small-size span 11..14 covers just the time. Because four spaces are always
			// appended, endPosition is at least 3 and the time styling always applies.
			buffer.append("    ");
			//时间
			int endPosition = buffer.length()-1;
			buffer.append(time);
			
			SpannableStringBuilder ssb = new SpannableStringBuilder(buffer.toString());
			if(end>0){
				//用户名使用蓝色
				ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.dn_blue_text_color));
				ssb.setSpan(foregroundColorSpan, 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			
			if(endPosition>0){
				//日期使用灰色
				ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.small_text_color));
				ssb.setSpan(foregroundColorSpan, endPosition+1, buffer.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		
				//日期小字
				AbsoluteSizeSpan span = new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.text_least_font));
				ssb.setSpan(span, endPosition+1, buffer.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			
			textView.setText(ssb);
		}
	}
	
	
	/**
	 * 显示更多操作弹出层
	 * @param anchor 锚点
	 */
	private void showMoreActions(View anchor, int targetId, int extra, BaseComment comment){
		//布局
		View layout = LayoutInflater.from(context).inflate(R.layout.dn_dynamic_detail_action_more_popup, null);
		TextView reply = (TextView) layout.findViewById(R.id.reply_tv);
		TextView attention = (TextView) layout.findViewById(R.id.attention_tv);
		TextView report = (TextView) layout.findViewById(R.id.report_tv);
		TextView delete = (TextView) layout.findViewById(R.id.delete_tv);
		TextView viewHim = (TextView) layout.findViewById(R.id.view_him_tv);
		View reportBlankView = layout.findViewById(R.id.report_blank_view);
		View replyBlankView = layout.findViewById(R.id.reply_blank_view);
		View viewHimBlankView = layout.findViewById(R.id.view_him_blank_view);
		
		// With a null comment the popup still opens, using the layout's default visibility and no
		// listeners.
		if (comment != null) {
			// The logged-in user's id from AppPrefs decides the menu: on their own comment, delete
			// and reply appear; otherwise report, the follow toggle and reply appear.
			// comment.UserInfo must be non-null.
			int loginUserId = AppPrefs.getInstance(context).getInt(NetworkUtils.loginUserIdKey);
			//该条回复是否当前用户的
			if (comment.UserInfo.UserId == loginUserId) {
				//删除回复
				report.setVisibility(View.GONE);
				reportBlankView.setVisibility(View.GONE);
				attention.setVisibility(View.GONE);
				delete.setVisibility(View.VISIBLE);
				reply.setVisibility(View.VISIBLE);
				replyBlankView.setVisibility(View.VISIBLE);
				reply.setOnClickListener(new CommentClickListener(CommentClickListener.ACTION_REPLY,
						targetId,extra,comment));
				delete.setOnClickListener(new CommentClickListener(CommentClickListener.ACTION_DELETE,
						targetId,extra,comment));
			} else {
				//举报回复
				report.setVisibility(View.VISIBLE);
				reportBlankView.setVisibility(View.VISIBLE);
				attention.setVisibility(View.VISIBLE);
				delete.setVisibility(View.GONE);
				reply.setVisibility(View.VISIBLE);
				replyBlankView.setVisibility(View.VISIBLE);
				
				if (comment.FriendStatus > 0) {//已关注
					attention.setText(context.getString(R.string.status_cancel_attention_label));
				} else {
					attention.setText(context.getString(R.string.status_attention_label));
				}
				attention.setOnClickListener(new CommentClickListener(CommentClickListener.ACTION_TOGGLE_ATTENTION,
						targetId,extra,comment));
				reply.setOnClickListener(new CommentClickListener(CommentClickListener.ACTION_REPLY,
						targetId,extra,comment));
				report.setOnClickListener(new CommentClickListener(CommentClickListener.ACTION_REPORT,
						targetId,extra,comment));
			}
			
			//动态详情有显示他话题
			viewHim.setVisibility(View.VISIBLE);
			viewHimBlankView.setVisibility(View.VISIBLE);
			
			//绑定事件
			if (currentUserId == comment.UserInfo.UserId) {//已按该用户筛选
				// When currentUserId matches this comment's author, the button gets a plain
				// background and extra 0; the else branch uses the selector background and extra
				// 1.
				viewHim.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dn_btn_bg));
				viewHim.setOnClickListener(new CommentClickListener(CommentClickListener.ACTION_FILTER_BY_USER, targetId, 0, comment));
			} else {//查看***的话题
				viewHim.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.global_text_button_bg_selector));
				viewHim.setOnClickListener(new CommentClickListener(CommentClickListener.ACTION_FILTER_BY_USER, targetId, 1, comment));
			}
		} 
		
		//创建弹出层
		actionPopup = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Setting a background together with outside-touchable and focusable lets an outside tap
		// or the back key close the popup.
		actionPopup.setBackgroundDrawable(new BitmapDrawable());
		actionPopup.setOutsideTouchable(true);
		actionPopup.setFocusable(true);
		
		//计算偏移
		int[] loc = new int[2];
		anchor.getLocationOnScreen(loc);
		// The content is measured before showing so its size is known for positioning.
		actionPopup.getContentView() .measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		int	horOffset = actionPopup.getContentView().getMeasuredWidth();
		int	verOffset = actionPopup.getContentView().getMeasuredHeight();
		int	anchorOff = anchor.getHeight()/2;
		// Places the popup's right edge at the anchor's left and centers it vertically on the
		// anchor. For example, an anchor at (600,400) that is 40px high with a 300x120 popup gives
		// x 300 and y 400-(60-20)=360.
		actionPopup.showAtLocation(anchor, Gravity.NO_GRAVITY,
				loc[0] - horOffset, loc[1]-(verOffset/2-anchorOff));
		
		//关闭事件
		actionPopup.setOnDismissListener(new PopupDismissListener(this));
	}

	/**
	 * No-op when no popup exists or it is already closed.
	 */
	private void dismissPopup(){
		if(actionPopup!=null && actionPopup.isShowing()){
			actionPopup.dismiss();
		}
	}
}
