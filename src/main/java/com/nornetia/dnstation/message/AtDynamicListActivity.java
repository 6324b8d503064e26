package com.nornetia.dnstation.message;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nornetia.dnstation.R;
import com.nornetia.dnstation.dynamic.adapter.ArticleListAdapter;
import com.nornetia.dnstation.dynamic.model.BaseArticle;
import com.nornetia.dnstation.main.BaseActivity;
import com.nornetia.dnstation.message.adapter.AtReplyAdapter;
import com.nornetia.dnstation.message.count.MessageCountCache;
import com.nornetia.dnstation.message.model.BaseAtReply;
import com.quararex.dna.api.HttpClient;
import com.quararex.dna.api.ApiUrls;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Lists where the user was mentioned, in two tabs, articles and comments. Only one tab is visible
 * at a time, switched from a popup under the title bar.
 */
public class AtDynamicListActivity extends BaseActivity {
	public static final int TAB_ARTICLE = 1;
	public static final int TAB_COMMENT = 2;
	
	private View articleTabView;
	private View commentTabView;
	PullToRefreshListView articleListView;
	PullToRefreshListView commentListView;
	
	String tabLabel;
	int tabType = TAB_ARTICLE;
	
	ArticleListAdapter articleAdapter;
	AtReplyAdapter commentAdapter;
	ArrayList<BaseArticle> articles = new ArrayList<BaseArticle>();
	ArrayList<BaseAtReply> atReplies = new ArrayList<BaseAtReply>();
	
	/**
	 * Cleared as soon as a request is sent; isReadyToLoad reports it.
	 */
	boolean readyToLoad = true;
	boolean refreshing = false;
	private boolean loadingMore = false;
	
	/**
	 * Paging cursors: articles page by timestamp, replies by id. Both start at 0.
	 */
	long lastArticleTime = 0;
	long lastReplyId = 0;
	
	private static final int PAGE_SIZE = 10;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.dn_at_dynamic_list_layout);
		
		tabType = TAB_ARTICLE;
		
		initViews();
		
		articleAdapter = new ArticleListAdapter(context, articles);
		articleListView.setAdapter(articleAdapter);
		
		commentAdapter = new AtReplyAdapter(context, atReplies);
		commentListView.setAdapter(commentAdapter);
		
		// Zeroes the unread count cached under "2001" and broadcasts the status action, so
		// receivers such as BlueUserActivity can refresh.
		MessageCountCache.putCount(context, "key_message_count", "2001", 0);
		Intent intent = new Intent("com.quararex.dna.ACTION_MESSAGE_STATUS_CHANGED");
		context.sendBroadcast(intent);
		
		// Must run after initViews, which finds the tab views and list views these use.
		switchTab(tabType);
		loadData(true);
	}

	private void initViews() {
		// showTabPopup uses rightTextView unchecked. It is reached only through this click
		// listener, which is set only when rightTextView exists.
		if(rightTextView != null) {
			rightTextView.setVisibility(View.VISIBLE);
			
			Resources res = context.getResources();
			Drawable drawable = res.getDrawable(R.drawable.dn_icon_arrow_down_white);
			rightTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
			
			if(tabType == TAB_ARTICLE) {
				tabLabel = context.getString(R.string.dn_all_article_label);	
			}
			else if(tabType == TAB_COMMENT) {
				tabLabel = context.getString(R.string.dn_all_comment_label);	
			}
				
			rightTextView.setText(tabLabel);
			rightTextView.setOnClickListener(new CategoryClickListener(this));
		}
		
		articleTabView = findViewById(R.id.at_article_ll);
		commentTabView = findViewById(R.id.at_comment_ll);
		
		articleListView = (PullToRefreshListView) findViewById(R.id.at_article_lv);
		articleListView.setMode(PullToRefreshBase.Mode.BOTH);
		articleListView.setOnItemClickListener(new AtArticleItemClickListener(this));
		articleListView.setOnRefreshListener(new AtArticleRefreshListener(this));
		
		commentListView = (PullToRefreshListView) findViewById(R.id.at_comment_lv);
		commentListView.setMode(PullToRefreshBase.Mode.BOTH);
		commentListView.setOnItemClickListener(new AtReplyItemClickListener(this));
		commentListView.setOnRefreshListener(new AtReplyRefreshListener(this));
		
		View emptyView = LayoutInflater.from(context).inflate(
				R.layout.dn_global_empty_view, null);
		TextView emptyTv = (TextView) emptyView.findViewById(R.id.dn_empty_text_tv);
		emptyTv.setText(context.getString(R.string.dn_empty_reply_me_list));
		commentListView.setEmptyView(emptyView);
	}
	
	/**
	 * The popup offers only the tab not currently shown, and the title arrow turns up while it is
	 * open.
	 */
	final void showTabPopup() {
		View contentView = LayoutInflater.from(context).inflate(
				R.layout.dynamic_category_item, null);
		TextView categoryItem = (TextView) contentView;
		categoryItem.setTextColor(context.getResources().getColor(R.color.white));
		categoryItem.setBackgroundColor(
				context.getResources().getColor(R.color.transparency_70_black));
		if(tabType == TAB_ARTICLE) {
			categoryItem.setText(context.getString(R.string.dn_all_comment_label));
		}
		else if(tabType == TAB_COMMENT) {
			categoryItem.setText(context.getString(R.string.dn_all_article_label));
		}
		
		final PopupWindow popupWindow = new PopupWindow(
				contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// A background drawable is needed for outside touches to dismiss the popup.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setAnimationStyle(R.style.TopPopupAnimation);
		
		Resources res = context.getResources();
		Drawable drawable = res.getDrawable(R.drawable.dn_icon_arrow_up_white);
		rightTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
		
		popupWindow.showAsDropDown(actionBarRoot);
		
		popupWindow.setOnDismissListener(new AtPopupDismissListener(this));
		
		categoryItem.setOnClickListener(new AtFilterClickListener(this, popupWindow));
	}
	
	/**
	 * Loads only the active tab; a tabType other than the two constants loads nothing.
	 */
	public void loadData(boolean refresh) {
		if(tabType == TAB_ARTICLE) {
			loadArticles(refresh);
		}
		else if(tabType == TAB_COMMENT) {
			loadReplies(refresh);
		}
	}
	
	/**
	 * refresh only decides whether the dialog shows. The cursor is used as it stands, so a caller
	 * must reset lastArticleTime to start from the top. First load: "?pageSize=10&ts=0".
	 */
	public void loadArticles(boolean refresh) {
		String url = ApiUrls.getUrl(context, "/api/Articles/At_TimeLine");
		url += "?pageSize=" + PAGE_SIZE + "&ts=" + lastArticleTime;
		
		readyToLoad = false;
		
		// Pull-up loads pass false and show no dialog, but the dialog is still handed to the
		// request.
		if(loadingDialog != null && refresh) {
    		loadingDialog.show();
    	}
		
		Type type = new AtArticleListTypeToken(this).getType();
		HttpClient.get(context, url, null, type , new AtArticleListCallback(this),
				new ListErrorListener<>(new AtArticleListCallback(this)), loadingDialog);
	}
	
	/**
	 * Same rule as loadArticles, with lastReplyId as the cursor. First load:
	 * "?pageSize=10&lastId=0".
	 */
	public void loadReplies(boolean refresh) {
		String url = ApiUrls.getUrl(context, "/api/Message/AtReplyList");
		url += "?pageSize=" + PAGE_SIZE + "&lastId=" + lastReplyId;
		
		readyToLoad = false;
		
		if(loadingDialog != null && refresh) {
    		loadingDialog.show();
    	}
		
		Type type = new AtReplyListTypeToken(this).getType();
		HttpClient.get(context, url, null, type , new AtReplyListCallback(this),
				new ListErrorListener<>(new AtReplyListCallback(this)), loadingDialog);
	}
	
	final boolean isReadyToLoad() {
		return readyToLoad;
	}
	
	/**
	 * An unknown type leaves both tab views as they were.
	 */
	void switchTab(int type) {
		switch(type) {
			case TAB_ARTICLE:
				articleTabView.setVisibility(View.VISIBLE);
				commentTabView.setVisibility(View.GONE);
				break;
				
			case TAB_COMMENT:
				articleTabView.setVisibility(View.GONE);
				commentTabView.setVisibility(View.VISIBLE);
				break;
		}
	}
}
