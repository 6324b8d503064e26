package com.nornetia.dnstation.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nornetia.dnstation.R;
import com.nornetia.dnstation.main.BaseActivity;
import com.nornetia.dnstation.message.adapter.ReplyArticleAdapter;
import com.nornetia.dnstation.message.count.MessageCountCache;
import com.nornetia.dnstation.message.model.BaseReplyArticle;
import com.quararex.dna.api.HttpClient;
import com.quararex.dna.api.ApiUrls;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Comments the user received, paged by lastId with 10 per page. Pull in either direction loads.
 */
public class ReplyDynamicListActivity extends BaseActivity {
	PullToRefreshListView listView;
	ReplyArticleAdapter adapter;
	
	ArrayList<BaseReplyArticle> replies = new ArrayList<BaseReplyArticle>();
	
	boolean readyToLoad = true;
	boolean reachedEnd = false;
	private boolean loadingInProgress = false;
	
	int lastId = 0;
	
	private static final int PAGE_SIZE = 10;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.global_list_layout2);
		
		initViews();
		
		adapter = new ReplyArticleAdapter(context, replies);
		listView.setAdapter(adapter);

		// Clears the count cached under "2003" and broadcasts the change.
		MessageCountCache.putCount(context, "key_message_count", "2003", 0);
		Intent intent = new Intent("com.quararex.dna.ACTION_MESSAGE_STATUS_CHANGED");
		context.sendBroadcast(intent);
		
		loadReplies(true);
	}
	
	private void initViews() {
		if(rightTextView != null) {
			rightTextView.setVisibility(View.VISIBLE);
			rightTextView.setText("所有评论");
		}
		
    	listView = (PullToRefreshListView) findViewById(R.id.base_lv);
    	listView.setMode(PullToRefreshBase.Mode.BOTH);
    	
    	ListView lv = listView.getRefreshableView();
    	lv.setOnItemClickListener(new ReplyItemClickListener(this));
    	
    	listView.setOnRefreshListener(new ReplyRefreshListener(this));
    	
    	View emptyView = LayoutInflater.from(context).inflate(
				R.layout.dn_global_empty_view, null);
		TextView emptyTv = (TextView) emptyView.findViewById(R.id.dn_empty_text_tv);
		emptyTv.setText(context.getString(R.string.dn_empty_reply_me_list));
		listView.setEmptyView(emptyView);
	}
	
	/**
	 * refresh only decides whether the dialog shows. lastId must be reset elsewhere to start again
	 * from "?pageSize=10&lastId=0".
	 */
	public void loadReplies(boolean refresh) {
		String url = ApiUrls.getUrl(context, "/api/Message/ReplyList");
		url += "?pageSize=" + PAGE_SIZE + "&lastId=" + lastId;
		
		readyToLoad = false;
		
		if(loadingDialog != null && refresh) {
    		loadingDialog.show();
    	}
		
		Type type = new ReplyListTypeToken(this).getType();
		HttpClient.get(context, url, null, type , new ReplyListCallback(this),
				new ListErrorListener<>(new ReplyListCallback(this)), loadingDialog);
	}
	
	/**
	 * False while a request is pending or after the last page was reached.
	 */
	final boolean canLoadMore() {
    	return readyToLoad && !reachedEnd;
    }
}
