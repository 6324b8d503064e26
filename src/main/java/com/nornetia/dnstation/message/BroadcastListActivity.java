package com.nornetia.dnstation.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nornetia.dnstation.R;
import com.nornetia.dnstation.main.BaseActivity;
import com.nornetia.dnstation.message.adapter.BroadcastAdapter;
import com.nornetia.dnstation.message.count.MessageCountCache;
import com.nornetia.dnstation.message.model.BaseBroadcast;
import com.quararex.dna.api.HttpClient;
import com.quararex.dna.api.ApiUrls;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * System broadcasts, 10 per page, paged by lastId. Pull-down reloads from the top. More items load
 * when the last item becomes visible, not by pulling up.
 */
public class BroadcastListActivity extends BaseActivity {
	PullToRefreshListView listView;
	BroadcastAdapter adapter;
	
	View footerView;
	
	List<BaseBroadcast> broadcasts = new ArrayList<BaseBroadcast>();
	
	boolean readyToLoad = true;
	boolean reachedEnd = false;
	private boolean loadingInProgress = false;
	
	int lastId = 0;
	
	private static final int PAGE_SIZE = 10;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Clears the count cached under "2004" and broadcasts the change.
		setContentView(R.layout.global_list_layout2);

		initViews();
		
		adapter = new BroadcastAdapter(context, broadcasts);
		listView.setAdapter(adapter);
		
		MessageCountCache.putCount(context, "key_message_count", "2004", 0);
		Intent intent = new Intent("com.quararex.dna.ACTION_MESSAGE_STATUS_CHANGED");
		context.sendBroadcast(intent);
		
		loadBroadcasts(true);
	}
	
	private void initViews() {
		if(rightTextView != null) {
			rightTextView.setVisibility(View.VISIBLE);
			rightTextView.setText("所有广播");
		}
		
    	listView = (PullToRefreshListView) findViewById(R.id.base_lv);
    	// Pull-up is off; the footer and last-item listener handle paging instead.
    	listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    	
    	ListView lv = listView.getRefreshableView();
    	
    	footerView = LayoutInflater.from(context).inflate(
    			R.layout.global_list_footer_layout, null);
    	// The footer is added here, before onCreate sets the adapter. Older ListView versions
    	// reject addFooterView after setAdapter.
    	lv.addFooterView(footerView);
    	lv.setOnItemClickListener(new BroadcastItemClickListener(this));
    	
    	listView.setOnRefreshListener(new BroadcastRefreshListener(this));
    	listView.setOnLastItemVisibleListener(new BroadcastLastItemListener(this));
	}
	
	public void loadBroadcasts(boolean refresh) {
		String url = ApiUrls.getUrl(context, "/api/Message/SystemMessages");
		// First request: "SystemMessages?pageSize=10&lastId=0".
		url += "?pageSize=" + PAGE_SIZE + "&lastId=" + lastId;
		
		readyToLoad = false;
		
		if(loadingDialog != null && refresh) {
    		loadingDialog.show();
    	}
		
		Type type = new BroadcastListTypeToken(this).getType();
		HttpClient.get(context, url, null, type , new BroadcastListCallback(this),
				new ListErrorListener<>(new BroadcastListCallback(this)), loadingDialog);
	}
	
	/**
	 * True only when no request is pending and the end is not reached. Reaching the end also hides
	 * the footer as a side effect.
	 */
	final boolean canLoadMore() {
    	boolean ret = false;
    	if(readyToLoad) {
    		if(reachedEnd) {
        		footerView.setVisibility(View.GONE);
        	}
    		else {
        		ret = true;
        	}
    	}
    	
    	return ret;
    }
}
