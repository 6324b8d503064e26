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
import com.nornetia.dnstation.message.adapter.PraiseArticleAdapter;
import com.nornetia.dnstation.message.count.MessageCountCache;
import com.nornetia.dnstation.message.model.BasePraiseArticle;
import com.quararex.dna.api.HttpClient;
import com.quararex.dna.api.ApiUrls;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Likes the user received. Pull-down reloads from the top and pull-up fetches the next page.
 */
public class PraiseDynamicListActivity extends BaseActivity {
	PullToRefreshListView listView;
	PraiseArticleAdapter adapter;
	
	ArrayList<BasePraiseArticle> praises = new ArrayList<BasePraiseArticle>();
	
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
		
		adapter = new PraiseArticleAdapter(context, praises);
		listView.setAdapter(adapter);

		// Clears the count cached under "2002" and broadcasts the change.
		MessageCountCache.putCount(context, "key_message_count", "2002", 0);
		Intent intent = new Intent("com.quararex.dna.ACTION_MESSAGE_STATUS_CHANGED");
		context.sendBroadcast(intent);
		
		loadPraises(true);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result, whatever its request code, goes to the adapter.
		adapter.onCommentResult(requestCode, resultCode, data);
	}
	
	private void initViews() {
		if(rightTextView != null) {
			rightTextView.setVisibility(View.VISIBLE);
			rightTextView.setText("所有点赞");
		}
		
    	listView = (PullToRefreshListView) findViewById(R.id.base_lv);
    	listView.setMode(PullToRefreshBase.Mode.BOTH);
    	
    	ListView lv = listView.getRefreshableView();
    	lv.setOnItemClickListener(new PraiseItemClickListener(this));
    	
    	listView.setOnRefreshListener(new PraiseRefreshListener(this));
    	
    	View emptyView = LayoutInflater.from(context).inflate(
				R.layout.dn_global_empty_view, null);
		TextView emptyTv = (TextView) emptyView.findViewById(R.id.dn_empty_text_tv);
		emptyTv.setText(context.getString(R.string.dn_empty_praise_me_list));
		listView.setEmptyView(emptyView);
	}
	
	/**
	 * refresh only decides whether the dialog shows. PraiseRefreshListener resets lastId and
	 * reachedEnd before a pull-down, so the first page is "?pageSize=10&lastId=0".
	 */
	public void loadPraises(boolean refresh) {
		String url = ApiUrls.getUrl(context, "/api/Message/LikeList");
		url += "?pageSize=" + PAGE_SIZE + "&lastId=" + lastId;
		
		readyToLoad = false;
		
		if(loadingDialog != null && refresh) {
    		loadingDialog.show();
    	}
		
		Type type = new PraiseListTypeToken(this).getType();
		HttpClient.get(context, url, null, type , new PraiseListCallback(this),
				new ListErrorListener<>(new PraiseListCallback(this)), loadingDialog);
	}
	
	/**
	 * False while a request is pending or after the last page was reached.
	 */
	final boolean canLoadMore() {
    	return readyToLoad && !reachedEnd;
    }
}
