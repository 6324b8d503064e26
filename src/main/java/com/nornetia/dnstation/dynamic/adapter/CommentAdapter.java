/*
 * Fills a sticky-header comment list for one article: a single header shows reply and like counts
 * plus a check box tied to the article author, and each row shows a comment with avatar, name,
 * text, time and up to two inline replies. Callers supply comments, article, praise names and
 * author id through setters; getView reads these fields on every call. Taps go through
 * ActionClickListener, whose action code decides whether to open another screen, show a toast,
 * open the reply dialog or show a popup menu beside the row's more button. The menu's entries
 * depend on whether the comment belongs to the logged-in user.
 */
package com.nornetia.dnstation.dynamic.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nornetia.dnstation.R;
import com.nornetia.dnstation.dynamic.ArticlePraiseListActivity;
import com.nornetia.dnstation.dynamic.DynamicDetailActivity;
import com.nornetia.dnstation.dynamic.PersonalDynamicActivity;
import com.nornetia.dnstation.dynamic.ReplyDialog;
import com.nornetia.dnstation.dynamic.ReplyListActivity;
import com.nornetia.dnstation.dynamic.friend.FriendRequest;
import com.nornetia.dnstation.dynamic.model.BaseArticle;
import com.nornetia.dnstation.dynamic.model.BaseComment;
import com.nornetia.dnstation.utils.ImageOptions;
import com.nornetia.dnstation.utils.ImageUrlBuilder;
import com.quararex.dna.prefs.AppPrefs;
import com.quararex.dna.utility.BuilderIntent;
import com.quararex.dna.utils.DateTimeUtils;
import com.quararex.dna.utils.NetworkUtils;
import com.quararex.dna.utils.ToastUtils;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class CommentAdapter extends BaseAdapter implements StickyListHeadersAdapter {

	public static final String TAG = CommentAdapter.class.getSimpleName();
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions displayOptions;
	List<BaseComment> comments;
	BaseArticle article;
	Context context;
	/**
	 * Holds the most recently shown popup so dismissPopup can close it when a menu entry is
	 * tapped.
	 */
	private PopupWindow actionPopup;
	private boolean seeTop = false;
	/**
	 * Preformatted names shown above the first row when the article has likes.
	 */
	private String praiseNames = "";
	/**
	 * Compared with the article author's id to set the header check box, and with each comment
	 * author's id in the popup menu.
	 */
	private int authorId = 0;
	/**
	 * Smallest default avatar size in pixels, read by AvatarSizeAdjuster when scaling loaded
	 * avatars.
	 */
	int avatarSize;
	private ItemMoveListener callbacks;
	
	public CommentAdapter(Context context) {
		displayOptions = ImageOptions.getAvatarOptions();
		this.context = context;
		avatarSize = context.getResources().getDimensionPixelSize(R.dimen.default_avatar_smallest);
	}
	
	public void setComments(List<BaseComment> comments){
		this.comments = comments;
	}
	
	public void setArticle(BaseArticle article) {
		this.article = article;
	}
	
	public void setPraiseNames(String names){
		this.praiseNames = names;
	}
	
	public void setAuthorId(int id) {
		authorId = id;
	}
	
	public List<BaseComment> getComments(){
		return comments;
	}
	
	public void setSeeTop(boolean checked) {
		seeTop = checked;
	}

	@Override
	public int getCount() {
		// Reports one row when there are no comments so getView can show the empty-state text in
		// that row.
		if (comments == null || comments.size() == 0) return 1;
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public long getHeaderId(int position) {
		// Every row shares the same header id, so the list shows a single sticky header above all
		// comments.
		return 1;
	}

	@Override
	public View getView(int position, View pconvertView, ViewGroup parent) {
		View convertView = pconvertView;
		CommentViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.dn_comment_list_item, null);
			holder = new CommentViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (CommentViewHolder) convertView.getTag();
		}
		
		if(article!=null) {
			// Praise names appear only on the first row and only when the article has at least one
			// like; other rows hide the block so recycled views do not keep it.
			if(article.LikeCount>0 && position==0) {
				holder.praiseNamesLayout.setVisibility(View.VISIBLE);
				holder.praiseNamesLayout.setOnClickListener(new ActionClickListener(ActionClickListener.ACTION_VIEW_PRAISES, article.ArticleId, article.LikeCount, null));
				holder.praiseNamesView.setText(praiseNames);
			} else {
				holder.praiseNamesLayout.setVisibility(View.GONE);
			}
		}
		// Empty list: the single row hides the comment layout and shows the empty text instead.
		if(comments==null || comments.size()==0) {
			holder.rootLayout.setVisibility(View.GONE);
			holder.emptyView.setVisibility(View.VISIBLE);
		}else {
			holder.rootLayout.setVisibility(View.VISIBLE);
			holder.emptyView.setVisibility(View.GONE);

			BaseComment comment = comments.get(position);
			if(comment!=null) {
				convertView.setVisibility(View.VISIBLE);
				// The more button's listener carries the comment's article id as value and the row
				// position as count, which showActionPopup receives as articleId and position.
				holder.moreButton.setOnClickListener(new ActionClickListener(ActionClickListener.ACTION_MORE, comment.ArticleId, position, comment));
				if(comment.UserInfo!=null) {
					holder.username.setText(comment.UserInfo.UserName);
					holder.avatar.setOnClickListener(new ActionClickListener(ActionClickListener.ACTION_VIEW_USER, comment.UserInfo.UserId, -1, null));
					// The avatar tag keeps the raw head image URL last requested, so a recycled
					// row with the same URL skips reloading; AvatarSizeAdjuster resizes the view
					// once the bitmap arrives.
					String key = (String) holder.avatar.getTag();
					if(key==null || !key.equals(comment.UserInfo.HeadImage)){
						holder.avatar.setTag(comment.UserInfo.HeadImage);
						imageLoader.displayImage(ImageUrlBuilder.build(context,comment.UserInfo.HeadImage,4), holder.avatar, displayOptions, new AvatarSizeAdjuster(this));
					}
				} else {
					holder.username.setText("");
					imageLoader.displayImage("", holder.avatar, displayOptions);
				}
				
				
				holder.content.setText(comment.Contents);
				holder.timeView.setText(DateTimeUtils.getRelativeTime(comment.ReplyDate));
				
				// Only the first two replies are drawn inline; ReplyCount, not the list size,
				// decides the click target and whether the more-replies link shows.
				List<BaseComment> replies = comment.Replies;
				if(replies!=null && replies.size()>0) {
					holder.childRepliesLayout.setVisibility(View.VISIBLE);

					holder.reply1View.setVisibility(View.VISIBLE);
					StringBuffer buf1 = new StringBuffer();
					BaseComment cdComment = replies.get(0);
					// The name and ": " are prefixed only when a non-empty name exists, which lets
					// setCommentWithDate color the name by finding the first colon.
					if(cdComment.UserInfo!=null && cdComment.UserInfo.UserName!=null && !"".equals(cdComment.UserInfo.UserName)){
						buf1.append(cdComment.UserInfo.UserName).append(": ");
					}
					
					buf1.append(cdComment.Contents);
					setCommentWithDate(holder.reply1View, buf1.toString(), DateTimeUtils.getRelativeTime(cdComment.ReplyDate));
					// When the comment has more than one reply in total, a tap opens the reply
					// list to answer this reply; with one, it opens the reply dialog directly.
					if(comment.ReplyCount>1) {
						holder.reply1View.setOnClickListener(new ActionClickListener(ActionClickListener.ACTION_REPLY_TO_REPLY,comment.ReplyId, position, cdComment));
					} else {
						holder.reply1View.setOnClickListener(new ActionClickListener(ActionClickListener.ACTION_REPLY, comment.ReplyId, position, cdComment));
					}
					if(replies.size()>1) {
						holder.reply2View.setVisibility(View.VISIBLE);
						StringBuffer buf2 = new StringBuffer();
						cdComment = replies.get(1);
						if(cdComment.UserInfo!=null && cdComment.UserInfo.UserName!=null && !"".equals(cdComment.UserInfo.UserName)){
							buf2.append(cdComment.UserInfo.UserName).append(": ");
						}
						buf2.append(cdComment.Contents);
						setCommentWithDate(holder.reply2View, buf2.toString(), DateTimeUtils.getRelativeTime(cdComment.ReplyDate));
						if(comment.ReplyCount>1) {
							holder.reply2View.setOnClickListener(new ActionClickListener(ActionClickListener.ACTION_REPLY_TO_REPLY,comment.ReplyId, position, cdComment));
						} else {
							holder.reply2View.setOnClickListener(new ActionClickListener(ActionClickListener.ACTION_REPLY, comment.ReplyId, position, cdComment));
						}
					} else {
						holder.reply2View.setVisibility(View.GONE);
					}
					// More than two replies means some are not shown inline, so the link shows the
					// total count and opens the full reply list for this comment's ReplyId.
					if(comment.ReplyCount>2) {
						holder.moreRepliesBlank.setVisibility(View.VISIBLE);
						holder.moreRepliesView.setVisibility(View.VISIBLE);
						holder.moreRepliesView.setText(context.getString(R.string.view_more_replies_label,comment.ReplyCount));
						holder.moreRepliesView.setOnClickListener(new ActionClickListener(ActionClickListener.ACTION_VIEW_REPLIES,comment.ReplyId, position, comment));
					} else {
						holder.moreRepliesBlank.setVisibility(View.GONE);
						holder.moreRepliesView.setVisibility(View.GONE);
					}
				} else {
					holder.childRepliesLayout.setVisibility(View.GONE);
				}
			} else {
				convertView.setVisibility(View.GONE);
			}
		}
		
		return convertView;
	}

	@Override
	public View getHeaderView(int position, View pconvertView, ViewGroup parent) {
		// A new header view is inflated on every call; the recycled view passed in is not reused.
		View convertView = LayoutInflater.from(context).inflate(R.layout.dynamic_detail_section_layout3, null);
		SectionViewHolder holder = new SectionViewHolder(convertView);
		convertView.setTag(holder);
		
		if(article!=null) {
			holder.replyCountView.setText(article.ReplyCount+"");
			holder.praiseCountView.setText(article.LikeCount+"");
			// The listener is detached before setChecked so the programmatic change does not reach
			// SeeTopCheckedListener, then re-attached for user taps; the box is checked when
			// authorId equals the article author's id.
			holder.seeTopBox.setOnCheckedChangeListener(null);
			holder.seeTopBox.setChecked((authorId==article.UserInfo.UserId)?true:false);
			holder.seeTopBox.setOnCheckedChangeListener(new SeeTopCheckedListener(this));
		} else {
			holder.replyCountView.setText("0");
			holder.praiseCountView.setText("0");
			// The header is freshly inflated, so with no article no check listener is attached.
			holder.seeTopBox.setChecked(false);
		}
		return convertView;
	}
	
	/**
	 * Needs a comment with user info. Without a network connection it starts the login screen when
	 * the context is an Activity and returns. Otherwise it opens the reply dialog addressed to the
	 * comment's author, passing the row position through.
	 */
	private void replyToComment(final int position,boolean reply, final BaseComment comment){
		if(comment==null || comment.UserInfo==null) {
			return;
		}
		if(!NetworkUtils.isNetworkAvailable(context)) {
			if(context instanceof Activity) {
				NetworkUtils.startLoginActivity((Activity)context,null);
			}
			return;
		}
		
		ReplyDialog.showReplyPopup(context,2,comment.ArticleId,comment.ReplyId, position,comment.UserInfo.UserName,reply,new CommentReplyListener(this));
	}
	
	/**
	 * Caches the row's views; one layout holds the praise block, the comment body, the replies
	 * area and the empty text, and getView toggles which are visible.
	 */
	public class CommentViewHolder {
		public ImageView avatar;
		public TextView username;
		public TextView content;
		public TextView timeView;
		public View childRepliesLayout;
		public TextView reply1View;
		public TextView reply2View;
		public TextView moreRepliesView;
		public View praiseNamesLayout;
		public TextView praiseNamesView;
		public View rootLayout;
		public ImageView moreButton;
		public TextView emptyView;
		public View moreRepliesBlank;
		
		public CommentViewHolder(View rootView) {
			avatar = (ImageView)rootView.findViewById(R.id.avatar);
			username = (TextView)rootView.findViewById(R.id.username_tv);
			content = (TextView)rootView.findViewById(R.id.title_tv);
			timeView = (TextView) rootView.findViewById(R.id.time_tv);
			childRepliesLayout = rootView.findViewById(R.id.children_replies_ll);
			reply1View = (TextView)rootView.findViewById(R.id.reply_1_tv);
			reply2View = (TextView)rootView.findViewById(R.id.reply_2_tv);
			moreRepliesView = (TextView)rootView.findViewById(R.id.reply_more_tv);
			
			praiseNamesLayout = rootView.findViewById(R.id.praise_names_ll);
			praiseNamesView = (TextView)rootView.findViewById(R.id.praise_names_tv);
			
			rootLayout = rootView.findViewById(R.id.comment_root_ll);
			moreButton = (ImageView)rootView.findViewById(R.id.more_btn);
			emptyView = (TextView)rootView.findViewById(R.id.comment_empty_tv);
			
			moreRepliesBlank = rootView.findViewById(R.id.reply_more_blank);
		}
	}
	
	public class SectionViewHolder {
		public TextView replyCountView;
		public TextView praiseCountView;
		public CheckBox seeTopBox;
		
		public SectionViewHolder(View rootView) {
			seeTopBox = (CheckBox)rootView.findViewById(R.id.section_see_top_cb);
			replyCountView = (TextView)rootView.findViewById(R.id.section_reply_count_tv);
			praiseCountView = (TextView)rootView.findViewById(R.id.section_praise_count_tv);
		}
	}
	
	/**
	 * Binds one tap to an action code. value and count change meaning per action: a reply or user
	 * id for viewing, the article id and like count for praises, and an id plus the row position
	 * for the menu and replies.
	 */
	public class ActionClickListener implements View.OnClickListener{
		public static final int ACTION_VIEW_HIM = 1;
		public static final int ACTION_VIEW_REPLIES = 2;
		public static final int ACTION_REPLY = 3;
		public static final int ACTION_VIEW_USER = 4;
		public static final int ACTION_VIEW_ARTICLE = 5;
		public static final int ACTION_REPLY_TO_REPLY = 6;
		public static final int ACTION_VIEW_PRAISES = 7;
		public static final int ACTION_FOLLOW = 8;
		public static final int ACTION_MORE = 9;
		public static final int ACTION_DELETE = 10;
		public static final int ACTION_REPORT = 11;
		
		private int action;
		private int value;
		private int count;
		private BaseComment comment;
		
		public ActionClickListener(int action, int value, int count, BaseComment comment) {
			this.action = action;
			this.value = value;
			this.count = count;
			this.comment = comment;
		}

		@Override
		public void onClick(View v) {
			switch (action) {
			case ACTION_VIEW_HIM:
				dismissPopup();
				ToastUtils.showShortToast(context, "只看Ta userId:" + comment.UserId);
				break;
			case ACTION_VIEW_REPLIES:
				// A zero id is treated as missing and nothing is opened.
				if(value!=0) {
					new BuilderIntent(context, ReplyListActivity.class)
					.putExtra("reply_id", value)
					.start();
				}
				break;

			case ACTION_REPLY:
				// Closes the menu first, then opens the reply dialog using count as the row
				// position.
				dismissPopup();
				replyToComment(count,true, comment);
				break;
				
			case ACTION_VIEW_USER: 
				if(value!=0) {
					new BuilderIntent(context, PersonalDynamicActivity.class)
					.putExtra("user_id", value)
					.start();
				}
				break;
				
			case ACTION_VIEW_ARTICLE: 
				new BuilderIntent(context, DynamicDetailActivity.class)
				.putExtra("article_id",value)
				.start();
				break;
				
			case ACTION_REPLY_TO_REPLY:
				// Like replyToComment, this needs the network and sends the user to the login
				// screen otherwise.
				if(!NetworkUtils.isNetworkAvailable(context)) {
					if(context instanceof Activity) {
						NetworkUtils.startLoginActivity((Activity)context,null);
					}
					return;
				}
				// Opens the parent reply's list with the tapped child reply's id and author name,
				// and sets do_reply and show_at to true; the name falls back to an empty string
				// when user info is missing.
				if(value!=0 && comment!=null) {
					new BuilderIntent(context, ReplyListActivity.class)
					.putExtra("reply_id", value)
					.putExtra("child_reply_id", comment.ReplyId)
					.putExtra("child_reply_username", comment.UserInfo!=null ? comment.UserInfo.UserName : "")
					.putExtra("do_reply", true)
					.putExtra("show_at", true)
					.start();
				}
				break;
			// count here is the article's like count, passed on as like_count.
			case ACTION_VIEW_PRAISES:
				ToastUtils.showShortToast(context, "查看点赞列表 articleId:" + value);
				new BuilderIntent(context, ArticlePraiseListActivity.class)
				.putExtra("article_id", value)
				.putExtra("like_count",count)
				.start();
				break;
				
			case ACTION_FOLLOW:
				dismissPopup();
				ToastUtils.showShortToast(context, "关注Ta userId:" + comment.UserId);
				break;
			// value and count are the article id and row position set in getView.
			case ACTION_MORE:
				showActionPopup(v, value, count, comment);
				break;
				
			case ACTION_DELETE:
				ToastUtils.showShortToast(context, "删除该楼");
				break;
				
			case ACTION_REPORT:
				ToastUtils.showShortToast(context, "举报该楼");
				break;
			default:
				break;
			}
		}

	}
	
	/**
	 * Colors the text before the first colon blue; a colon at index 0, or no colon, leaves the
	 * text plain, and null is passed straight to the view.
	 */
	private void setCommentText(TextView commentView, String text) {
		if(text==null) {
			commentView.setText(text);
			return;
		}
		
		int colonIndex = text.indexOf(":");
		SpannableStringBuilder spannable = new SpannableStringBuilder(text);
		if(colonIndex>0) {
			spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.dn_blue_text_color)), 0, colonIndex, 33);
		}
		commentView.setText(spannable);
	}
	
	/**
	 * Appends four spaces and the date, then colors the name part blue and gives the date the
	 * small text color and the least font size. For "Ann: hi" and "2h", colonIndex is 3, the
	 * buffer is "Ann: hi    2h", dateIndex is 10 (the last space) and the date spans cover 11 to
	 * 13.
	 */
	private void setCommentWithDate(TextView commentView, String text, String date) {
		if(text==null) {
			commentView.setText(text);
			return;
		}
		
		StringBuffer buffer  = new StringBuffer();
		buffer.append(text);
				
		int colonIndex = text.indexOf(":");
		buffer.append("    ");
		int dateIndex = buffer.length()-1;
		buffer.append(date);
		SpannableStringBuilder spannable = new SpannableStringBuilder(buffer.toString());
		if(colonIndex>0) {
			spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.dn_blue_text_color)), 0, colonIndex, 33);
		}
		// Four spaces were appended, so dateIndex is at least 3 and the date spans are always set.
		if(dateIndex>0) {
			spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.small_text_color)), dateIndex+1, buffer.length(), 33);
			AbsoluteSizeSpan span = new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.text_least_font));
			spannable.setSpan(span, dateIndex+1, buffer.length(), 33);
		}
		commentView.setText(spannable);
	}
	
	/**
	 * Builds a popup menu for one comment. Own comments, whose author id equals the stored login
	 * user id, get reply and delete. Other comments get report, reply and a follow entry labelled
	 * by FriendStatus. A null comment leaves the layout's default visibility and attaches no
	 * listeners.
	 */
	private void showActionPopup(View anchorView, int articleId, int position, BaseComment comment) {
		View popupView = LayoutInflater.from(context).inflate(R.layout.dn_dynamic_detail_action_more_popup, null);
		TextView reportView = (TextView) popupView.findViewById(R.id.report_tv);
		TextView followView = (TextView) popupView.findViewById(R.id.attention_tv);
		TextView deleteView = (TextView) popupView.findViewById(R.id.delete_tv);
		TextView replyView = (TextView) popupView.findViewById(R.id.reply_tv);
		TextView viewHimView = (TextView) popupView.findViewById(R.id.view_him_tv);
		View reportLine = popupView.findViewById(R.id.report_blank_view);
		View replyLine = popupView.findViewById(R.id.reply_blank_view);
		View hisLine = popupView.findViewById(R.id.view_him_blank_view);
		
		if(comment!=null) {
			int userId = AppPrefs.getInstance(context).getInt(NetworkUtils.loginUserIdKey);
			if(comment.UserInfo!=null && comment.UserInfo.UserId==userId) {//自己的评论
				reportView.setVisibility(View.GONE);
				reportLine.setVisibility(View.GONE);
				followView.setVisibility(View.GONE);
				deleteView.setVisibility(View.VISIBLE);
				replyView.setVisibility(View.VISIBLE);
				replyLine.setVisibility(View.VISIBLE);
				replyView.setOnClickListener(new ActionClickListener(ActionClickListener.ACTION_REPLY, articleId, position, comment));
				deleteView.setOnClickListener(new ActionClickListener(ActionClickListener.ACTION_DELETE, articleId, position, comment));
			} else {//其他人的评论
				reportView.setVisibility(View.VISIBLE);
				reportLine.setVisibility(View.VISIBLE);
				followView.setVisibility(View.VISIBLE);
				deleteView.setVisibility(View.GONE);
				replyView.setVisibility(View.VISIBLE);
				replyLine.setVisibility(View.VISIBLE);
				if(comment.FriendStatus>0){
					followView.setText(context.getString(R.string.status_cancel_attention_label));
				} else {
					followView.setText(context.getString(R.string.status_attention_label));
				}
				followView.setOnClickListener(new ActionClickListener(ActionClickListener.ACTION_FOLLOW, articleId, position, comment));
				replyView.setOnClickListener(new ActionClickListener(ActionClickListener.ACTION_REPLY, articleId, position, comment));
				reportView.setOnClickListener(new ActionClickListener(ActionClickListener.ACTION_REPORT, articleId, position, comment));
			}
			
			viewHimView.setVisibility(View.VISIBLE);
			hisLine.setVisibility(View.VISIBLE);
			// The view-him entry gets a different background and count 0 when the comment author
			// is authorId, and count 1 otherwise.
			if(comment.UserInfo!=null && authorId==comment.UserInfo.UserId) {
				viewHimView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dn_btn_bg));
				viewHimView.setOnClickListener(new ActionClickListener(ActionClickListener.ACTION_VIEW_HIM, articleId, 0, comment));
			} else {
				viewHimView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.global_text_button_bg_selector));
				viewHimView.setOnClickListener(new ActionClickListener(ActionClickListener.ACTION_VIEW_HIM, articleId, 1, comment));
			}
		}
		
		actionPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// A background drawable, with outside-touchable and focusable set, lets a touch outside
		// the popup close it.
		actionPopup.setBackgroundDrawable(new BitmapDrawable());
		actionPopup.setOutsideTouchable(true);
		actionPopup.setFocusable(true);
		
		int[] location = new int[2];
		anchorView.getLocationOnScreen(location);
		// measure(0, 0) passes unspecified specs so the content reports its natural size before
		// the popup is shown.
		actionPopup.getContentView().measure(0, 0);
		int width = actionPopup.getContentView().getMeasuredWidth();
		int height = actionPopup.getContentView().getMeasuredHeight();
		// Places the popup's right edge at the anchor's left edge and centers it vertically on the
		// anchor: an anchor at (900, 500) that is 40 px tall, with a 300x120 popup, gives x = 600
		// and y = 500 - (60 - 20) = 460.
		actionPopup.showAtLocation(anchorView, Gravity.NO_GRAVITY, location[0]-width, location[1]-(height/2-anchorView.getHeight()/2));
		actionPopup.setOnDismissListener(new PopupDismissListener2(this));
	}
	
	/**
	 * Does nothing when no popup has been shown or the last one is already closed.
	 */
	private void dismissPopup() {
		if(actionPopup!=null && actionPopup.isShowing()) {
			actionPopup.dismiss();
		}
	}
	
	/**
	 * Sends a FriendRequest for the article; CommentResultToast receives the result together with
	 * this adapter.
	 */
	private void loadComments(int articleId) {
		FriendRequest request = new FriendRequest();
		request.send(context, articleId, 2, new CommentResultToast(this));
	}
}
