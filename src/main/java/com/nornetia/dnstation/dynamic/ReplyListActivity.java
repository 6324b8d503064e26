/*
 * Shows one comment (a floor) in a list header and its child replies in a pull-to-refresh list
 * below it. onCreate reads the comment and its context from intent extras. With a serialized
 * comment present, it binds the header at once and loads the first page of replies. Otherwise it
 * fetches the comment by `replyId` through ArticleInfoListener. Taps on the header and popup are
 * routed through ReplyActionListener by action code into reply, delete, report, follow and profile
 * handlers. Paging state (`lastId`, `hasMore`, `isLoading`) lives on the activity and is shared
 * with the listener objects that load pages.
 */
package com.nornetia.dnstation.dynamic;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nornetia.dnstation.R;
import com.nornetia.dnstation.dynamic.adapter.CommentListAdapter;
import com.nornetia.dnstation.dynamic.adapter.ReplyContentAdapter;
import com.nornetia.dnstation.dynamic.friend.CommentDialogHelper;
import com.nornetia.dnstation.dynamic.friend.FriendRequest;
import com.nornetia.dnstation.dynamic.friend.UserVerifyBadge;
import com.nornetia.dnstation.dynamic.model.BaseComment;
import com.nornetia.dnstation.main.BaseActivity;
import com.nornetia.dnstation.utils.ImageOptions;
import com.nornetia.dnstation.utils.ImageUrlBuilder;
import com.nornetia.dnstation.widgets.TextButton;
import com.quararex.dna.api.ApiUrls;
import com.quararex.dna.api.HttpClient;
import com.quararex.dna.prefs.AppPrefs;
import com.quararex.dna.utility.BuilderIntent;
import com.quararex.dna.utils.DateTimeUtils;
import com.quararex.dna.utils.DisplayUtils;
import com.quararex.dna.utils.NetworkUtils;
import com.quararex.dna.utils.ScreenUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ReplyListActivity extends BaseActivity implements View.OnClickListener {
	/** 某一条的回复列表 */
	PullToRefreshListView listView;
	CommentListAdapter adapter;
	private View headerView;
	private ReplyHeaderHolder headerHolder;
	/** 当前回复的 id */
	private int replyId;
	/**
	 * Compared with the comment author's UserId in bindHeader to show the landlord label. It
	 * defaults to 0 when the extra is absent.
	 */
	private int landlordId;
	BaseComment reply; // 源数据显示在头部
	List<BaseComment> replies;
	/**
	 * Paging cursor sent as the lastId query parameter. It starts at 0 for the first page.
	 */
	long lastId = 0;
	/**
	 * hasMore() combines these two flags: more pages exist and no load is in flight.
	 */
	boolean hasMore = true;
	boolean isLoading = false;
	private boolean pendingScroll = false;
	/**
	 * Sent as the pageSize query parameter on every replies request.
	 */
	public static final int PAGE_SIZE = 10;
	private PopupWindow morePopup;
	int childReplyId = 0;
	String childReplyUsername;

	int position; // 回复起自第几楼
	boolean doReply;
	boolean showAt; // 添加@用户

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.global_list_layout2);

		replies = new ArrayList<BaseComment>();
		// Missing extras fall back to defaults: 0 for ids, false for flags and -1 for position.
		replyId = getIntent().getIntExtra("reply_id", 0);
		reply = (BaseComment) getIntent().getSerializableExtra("reply");
		childReplyId = getIntent().getIntExtra("child_reply_id", 0);
		childReplyUsername = getIntent().getStringExtra("child_reply_username");
		doReply = getIntent().getBooleanExtra("do_reply", false);
		showAt = getIntent().getBooleanExtra("show_at", false);
		position = getIntent().getIntExtra("position", -1);
		landlordId = getIntent().getIntExtra("landlord_userid", 0);

		// Must run after `reply` is read, since initViews uses it for the title, and before the
		// adapter is set, since it creates `listView`.
		initViews();
		adapter = new CommentListAdapter(context, replies);
		adapter.setPosition(position);
		adapter.setOwnerId(landlordId);
		listView.setAdapter(adapter);
		// Without a serialized comment, nothing is shown until loadSingleReply's response arrives.
		// That path only requests when replyId > 0.
		if (reply != null) {
			bindHeader();
			loadReplies(lastId, true);
		} else {
			loadSingleReply();
		}
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}

	/**
	 * 回复某人评论
	 * 
	 * @param floorNumber
	 * @param isReply
	 * @param reply
	 */
	final void replyToComment(int floorNumber, boolean isReply, BaseComment reply) {
		// The reply dialog needs the author's UserName, so a comment without UserInfo is ignored.
		if (reply == null || reply.UserInfo == null) {
			return;
		}
		// A logged-out user is sent to login and no dialog opens.
		if (!NetworkUtils.isLoggedIn(context)) {
			NetworkUtils.startLoginActivity(this, (NetworkUtils.LoginCallback) null);
			return;

		}
		CommentDialogHelper dialogHelper = new CommentDialogHelper(context);
		// The dialog receives type 2, the comment's ArticleId and ReplyId, the floor and the
		// author name. ActivityReplyCallback handles the result.
		dialogHelper.showReplyDialog(2, reply.ArticleId, reply.ReplyId, floorNumber, reply.UserInfo.UserName, isReply, new ActivityReplyCallback(this));
	}

	/**
	 * 赞回复
	 * 
	 * @param articleId
	 */
	private void likeArticle(int articleId) {
		// The body sends the id as fkeyValue with likeCode 2. A failure building the JSON is only
		// printed, and the request still goes out.
		String url = ApiUrls.getUrl(context, HttpClient.buildUrl("/api/Articles/Like"));
		JSONObject json = new JSONObject();
		try {
			json.put("fkeyValue", articleId);
			json.put("likeCode", 2);
		} catch (Exception e) {
			e.printStackTrace();
		}

		final Type modelType = new ObjectModelTypeToken(this).getType();
		HttpClient.post(context, url, json.toString(), modelType, new SimpleResponseListener(this), null, null);
	}

	private void initViews() {
		if (titleView != null) {
			titleView.setVisibility(View.VISIBLE);
			if (reply != null) {
				// The title is set only when the comment arrived by intent, because initViews runs
				// before any network load.
				titleView.setText("第" + reply.FloorNumber + "楼");
			}
		}
		listView = (PullToRefreshListView) findViewById(R.id.base_lv);
		// BOTH lets the user pull from the top and the bottom, and CommentRefreshListener handles
		// either direction.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new CommentRefreshListener(this));
		listView.setOnItemClickListener(new CommentItemClickListener(this));
		// The header is inflated once and added to the inner ListView, so it scrolls with the
		// replies. bindHeader later fills it or hides it.
		headerView = LayoutInflater.from(context).inflate(R.layout.dn_reply_header_layout, null);
		headerHolder = new ReplyHeaderHolder(headerView);
		listView.getRefreshableView().addHeaderView(headerView);
	}

	final void bindHeader() {
		// With no comment the header is hidden rather than removed, so it keeps its place in the
		// list.
		if (reply != null) {
			headerView.setVisibility(View.VISIBLE);
			if (reply.UserInfo != null) {
				headerHolder.usernameText.setVisibility(View.VISIBLE);
				headerHolder.usernameText.setText(reply.UserInfo.UserName);
				UserVerifyBadge.setVerifyBadge(reply.UserInfo, headerHolder.avatarLayout);
				headerHolder.avatarView.setVisibility(View.VISIBLE);

				// ReplyActionListener's userId slot holds a different id per action: here it is
				// the author's UserId, while for the more button it is the ReplyId.
				headerHolder.avatarView.setOnClickListener(new ReplyActionListener(ReplyActionListener.ACTION_OPEN_PROFILE, reply.UserId, -1, reply));
				ImageLoader.getInstance().displayImage(ImageUrlBuilder.build(context, reply.UserInfo.HeadImage, 4), headerHolder.avatarView, ImageOptions.getAvatarOptions());
			} else {
				headerHolder.usernameText.setVisibility(View.GONE);
				headerHolder.avatarView.setVisibility(View.INVISIBLE);
			}

			// The more button opens the popup; ACTION_OPEN_AUTHOR passes this ReplyId on as the
			// popup's replyId.
			headerHolder.moreButton.setOnClickListener(new ReplyActionListener(ReplyActionListener.ACTION_OPEN_AUTHOR, reply.ReplyId, -1, reply));

			headerHolder.floorText.setText(reply.FloorNumber + "楼");
			headerHolder.timeText.setText(DateTimeUtils.getRelativeTime(reply.ReplyDate));
			headerHolder.titleText.setVisibility(View.GONE);

			// This local adapter is separate from the replies adapter field. It renders the
			// comment's RawContents in the header's own ListView.
			ReplyContentAdapter adapter = new ReplyContentAdapter(context, reply.RawContents);
			// Width is the screen minus 35dp and 10dp. For example, a 1080px screen at density 3
			// gives 1080 - 105 - 30 = 945px.
			adapter.setContentWidth((ScreenUtil.getScreenWidth(context) - DisplayUtils.dpToPx(context, 35) - DisplayUtils.dpToPx(context, 10)));
			headerHolder.contentList.setAdapter(adapter);

			if (landlordId == reply.UserId) {
				headerHolder.landlordText.setVisibility(View.VISIBLE);
			} else {
				headerHolder.landlordText.setVisibility(View.GONE);
			}
		} else {
			headerView.setVisibility(View.GONE);
		}
	}

	/**
	 * 弹出确认删除对话框
	 * 
	 * @param type
	 * @param replyId
	 * @param floorNumber
	 * @param reply
	 */
	private void confirmDelete(int type, int replyId, int floorNumber, BaseComment reply) {
		// The confirm action is built with only replyId and type.
		new com.b.a.a.b(context).a("").b("确认删除该楼？").c("确认").d("取消").a(new DeleteConfirmAction(this, replyId, type)).show();
	}

	/**
	 * @param anchorView
	 * @param replyId
	 * @param floorNumber
	 * @param reply
	 */
	private void showMorePopup(View anchorView, int replyId, int floorNumber, BaseComment reply) {
		View rootView = LayoutInflater.from(context).inflate(R.layout.dn_dynamic_detail_action_more_popup, null);
		TextView reportButton = (TextView) rootView.findViewById(R.id.report_tv);
		TextView followButton = (TextView) rootView.findViewById(R.id.attention_tv);
		TextView deleteButton = (TextView) rootView.findViewById(R.id.delete_tv);
		TextView replyButton = (TextView) rootView.findViewById(R.id.reply_tv);
		TextView viewHimButton = (TextView) rootView.findViewById(R.id.view_him_tv);

		View reportBlankView = rootView.findViewById(R.id.report_blank_view);
		View replyBlankView = rootView.findViewById(R.id.reply_blank_view);
		View viewBlankView = rootView.findViewById(R.id.view_him_blank_view);

		if (reply != null) {
			// Compares the logged-in user's id with the author, preferring UserInfo.UserId over
			// the comment's own UserId. A match shows delete and reply; otherwise it shows report,
			// follow and reply.
			int userId = AppPrefs.getInstance(context).getInt(NetworkUtils.loginUserIdKey);
			if ((reply.UserInfo != null ? reply.UserInfo.UserId : reply.UserId) == userId) {
				reportButton.setVisibility(View.GONE);
				reportBlankView.setVisibility(View.GONE);
				followButton.setVisibility(View.GONE);

				deleteButton.setVisibility(View.VISIBLE);
				replyButton.setVisibility(View.VISIBLE);
				replyBlankView.setVisibility(View.VISIBLE);

				replyButton.setOnClickListener(new ReplyActionListener(ReplyActionListener.ACTION_REPLY, replyId, floorNumber, reply));
				deleteButton.setOnClickListener(new ReplyActionListener(ReplyActionListener.ACTION_DELETE_REPLY, replyId, floorNumber, reply));
			} else {
				reportButton.setVisibility(View.VISIBLE);
				reportBlankView.setVisibility(View.VISIBLE);
				followButton.setVisibility(View.VISIBLE);
				deleteButton.setVisibility(View.GONE);
				replyButton.setVisibility(View.VISIBLE);
				replyBlankView.setVisibility(View.VISIBLE);

				// A positive FriendStatus means already followed, so the button offers to cancel.
				if (reply.FriendStatus > 0) {
					followButton.setText(context.getString(R.string.status_cancel_attention_label));
				} else {
					followButton.setText(context.getString(R.string.status_attention_label));
				}

				followButton.setOnClickListener(new ReplyActionListener(ReplyActionListener.ACTION_FOLLOW, replyId, floorNumber, reply));
				replyButton.setOnClickListener(new ReplyActionListener(ReplyActionListener.ACTION_REPLY, replyId, floorNumber, reply));
				reportButton.setOnClickListener(new ReplyActionListener(ReplyActionListener.ACTION_REPORT, replyId, floorNumber, reply));
			}

			viewHimButton.setVisibility(View.GONE);
			viewBlankView.setVisibility(View.GONE);
		}

		morePopup = new PopupWindow(rootView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// A background drawable is set together with outside-touchable and focusable so that a tap
		// outside the popup dismisses it.
		morePopup.setBackgroundDrawable(new BitmapDrawable());
		morePopup.setOutsideTouchable(true);
		morePopup.setFocusable(true);
		morePopup.setAnimationStyle(R.style.RightPopupAnimation);
		int[] location = new int[2];
		anchorView.getLocationOnScreen(location);

		// Measured with UNSPECIFIED before showing, to get the content's natural size for
		// placement.
		morePopup.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

		int width = morePopup.getContentView().getMeasuredWidth();
		int height = morePopup.getContentView().getMeasuredHeight();
		int screenWidth = ScreenUtil.getScreenWidth(context);

		// Places the popup left of the anchor, centred on it vertically. For an anchor at (900,
		// 500) with height 60 and a 400x200 popup: x = 500, y = 500 - (100 - 30) = 430.
		int xOffset = location[0] - width;
		int yOffset = location[1] - (height / 2 - anchorView.getHeight() / 2);

		// Caps the width so the popup fits left of the anchor with a 20dp margin. For example, a
		// 1080px screen, a 60px anchor and 20dp = 60px give a 960px cap, and x is recomputed from
		// it.
		int maxWidth = screenWidth - anchorView.getWidth() - DisplayUtils.dpToPx(context, 20);
		if (width > maxWidth) {
			morePopup.setWidth(maxWidth);
			xOffset = location[0] - maxWidth;
		}

		// Gravity 0 makes the offsets absolute screen coordinates, which match the
		// getLocationOnScreen values used above.
		morePopup.showAtLocation(anchorView, 0, xOffset, yOffset);
		morePopup.setOnDismissListener(new PopupDismissListener(this));
	}

	private void dismissPopup() {
		// Safe to call when no popup was ever created or it is already closed.
		if (morePopup != null && morePopup.isShowing()) {
			morePopup.dismiss();
		}
	}

	/**
	 * 回复楼层按钮(赞 回复)
	 * 
	 */
	class ReplyButtonListener implements TextButton.TextButtonListener {
		/**
		 * onToggle handles only LIKE and REPLY; any other action code does nothing.
		 */
		public static final int ACTION_CANCEL = 1;
		public static final int ACTION_LIKE = 2;
		public static final int ACTION_REPLY = 3;

		private int action;
		private int floorNumber;
		private int replyId;
		private BaseComment reply;

		public ReplyButtonListener(int action, int replyId, int floorNumber, BaseComment reply) {
			this.action = action;
			this.replyId = replyId;
			this.floorNumber = floorNumber;
			this.reply = reply;
		}

		@Override
		public void onToggle(boolean checked) {
			switch (action) {
			case ACTION_LIKE:
				likeArticle(replyId);
				break;
			case ACTION_REPLY:
				// Unlike the popup's reply action, this passes isReply false.
				replyToComment(floorNumber, false, reply);
				break;
			}
		}
	}

	/**
	 * 回复事件监听
	 * 
	 * 
	 */
	public class ReplyActionListener implements View.OnClickListener {

		public static final int ACTION_VIEW_PROFILE = 1;
		public static final int ACTION_REPLY = 3;
		public static final int ACTION_OPEN_PROFILE = 4;
		public static final int ACTION_FOLLOW = 8;
		public static final int ACTION_OPEN_AUTHOR = 9;
		public static final int ACTION_DELETE_REPLY = 10;
		public static final int ACTION_REPORT = 11;

		private int action;
		private int floorNumber;
		/**
		 * ACTION_REPORT sends this value as a string id; ACTION_OPEN_PROFILE treats it as a user
		 * id.
		 */
		private int userId;
		BaseComment reply;
		/**
		 * An explicit reference to the enclosing activity for code that receives this listener.
		 */
		final ReplyListActivity host = ReplyListActivity.this;

		public ReplyActionListener(int action, int userId, int floorNumber, BaseComment reply) {
			this.action = action;
			this.userId = userId;
			this.floorNumber = floorNumber;
			this.reply = reply;
		}

		@Override
		public void onClick(View v) {
			switch (action) {
			case ACTION_REPLY:
				dismissPopup();
				replyToComment(floorNumber, true, reply);
				break;
			case ACTION_OPEN_AUTHOR:
				// The clicked view becomes the popup's anchor.
				showMorePopup(v, userId, floorNumber, reply);
				break;
			case ACTION_DELETE_REPLY:
				dismissPopup();
				// Type 1 together with the comment's own ReplyId is what the delete confirmation
				// receives.
				confirmDelete(1, reply.ReplyId, -1, reply);
				break;
			case ACTION_REPORT:
				dismissPopup();
				ReportHelper.showReportDialog(context, 2, "" + userId, floorNumber, null);
				break;
			case ACTION_OPEN_PROFILE:
				// An id of 0 (for example an author without an id) opens nothing.
				if (userId != 0) {
					new BuilderIntent(context, PersonalDynamicActivity.class).putExtra("user_id", userId).start();
				}
				break;
			// Requires the context to be a DynamicDetailActivity.
			case ACTION_VIEW_PROFILE:
				dismissPopup();
				((DynamicDetailActivity) context).setTargetUser(reply.UserId);
				break;
			case ACTION_FOLLOW:
				dismissPopup();
				// Only a FriendStatus of exactly 0 follows; any other value unfollows.
				if (reply.FriendStatus == 0) {
					new FriendRequest().follow(context, reply.UserId, new FollowResponseListener(this));
				} else {
					new FriendRequest().unfollow(context, reply.UserId, new UnfollowResponseListener(this));
				}
				break;
			}
		}
	}

	public class ReplyHeaderHolder {
		public ImageView avatarView;
		public FrameLayout avatarLayout;
		public TextView usernameText;
		public TextView titleText;
		public TextView timeText;
		public View commentRoot;
		public ImageView moreButton;
		public TextView floorText;
		public ListView contentList;
		public TextView landlordText;

		public ReplyHeaderHolder(View rootView) {
			this.avatarView = (ImageView) rootView.findViewById(R.id.avatar);
			this.avatarLayout = (FrameLayout) rootView.findViewById(R.id.avatarlayout);
			this.usernameText = (TextView) rootView.findViewById(R.id.username_tv);
			this.titleText = (TextView) rootView.findViewById(R.id.title_tv);
			this.timeText = (TextView) rootView.findViewById(R.id.time_tv);
			this.commentRoot = rootView.findViewById(R.id.comment_root_ll);
			this.moreButton = (ImageView) rootView.findViewById(R.id.more_btn);
			this.floorText = (TextView) rootView.findViewById(R.id.floor_number_tv);
			this.contentList = (ListView) rootView.findViewById(R.id.content_lv);
			this.landlordText = (TextView) rootView.findViewById(R.id.landlord_tv);
		}
	}

	/**
	 * Listeners check this before requesting another page, which avoids overlapping loads.
	 */
	final boolean hasMore() {
		return hasMore && !isLoading;
	}

	/**
	 * 刷新单条回复信息
	 * 
	 */
	private void loadSingleReply() {
		// With no positive replyId there is nothing to fetch, and the header stays as initViews
		// left it.
		if (replyId > 0) {
			String url = ApiUrls.getUrl(context, "/api/Articles/GetComment");
			url += "?replyId=" + replyId;
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			final Type modelType = new CommentModelTypeToken(this).getType();
			HttpClient.get(context, url, null, modelType, new ArticleInfoListener(this), null, loadingDialog);
		}
	}

	/**
	 * 刷新回复列表
	 * 
	 * @param lastId
	 * @param silent
	 */
	final void loadReplies(long lastId, boolean silent) {
		// With no id to page by, the refresh indicator is just stopped and hasMore is set back to
		// true.
		if (replyId == 0) {
			listView.onRefreshComplete();
			hasMore = true;
		} else {
			String url = ApiUrls.getUrl(context, "/api/Articles/GetReplies");
			// For example, replyId 5 on the first page gives "?pageSize=10&replyId=5&lastId=0".
			url += "?pageSize=" + PAGE_SIZE + "&replyId=" + replyId + "&lastId=" + lastId;
			// Both flags are cleared before the request is sent, so hasMore() reports false until
			// CommentListListener changes them.
			hasMore = false;
			isLoading = false;
			final Type modelType = new CommentListTypeToken3(this).getType();
			HttpClient.get(context, url, null, modelType, new CommentListListener(this, silent), null, loadingDialog);
		}
	}
}
