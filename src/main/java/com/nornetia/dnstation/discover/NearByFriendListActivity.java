/*
 * Shows a pull-to-refresh list of nearby users. On create it either starts a Baidu location
 * request or, if the stored has_allow_location preference is false, takes the skipped path. When a
 * fix arrives, the coordinates are stored, posted to the position-update endpoint and used to
 * request page 1 of nearby users. Refresh, search, menu and network responses are handled by
 * separate listener classes that are given this activity and can reach its package-visible fields
 * and methods such as loadFriends, deletePosition, page and the paging flags.
 */
package com.nornetia.dnstation.discover;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nornetia.dnstation.R;
import com.nornetia.dnstation.dynamic.adapter.FriendListAdapter;
import com.nornetia.dnstation.dynamic.model.BaseFriend;
import com.nornetia.dnstation.main.BaseActivity;
import com.nornetia.dnstation.main.BaseActivity;
import com.nornetia.dnstation.widgets.SearchBarView;
import com.quararex.dna.api.HttpClient;
import com.quararex.dna.api.ApiUrls;
import com.quararex.dna.utils.PopupUtils;
import com.quararex.dna.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NearByFriendListActivity extends BaseActivity {
	PullToRefreshListView listView;
	/**
	 * Current page number; shouldLoadMore uses it to work out how many items earlier pages should
	 * have produced.
	 */
	int page = 1;
	private static final int PAGE_SIZE = 10;
	FriendListAdapter adapter;
	/**
	 * The list passed to FriendListAdapter in onCreate; shouldLoadMore reads its size.
	 */
	ArrayList<BaseFriend> friends = new ArrayList<BaseFriend>();
	/**
	 * Footer row under the list; shouldLoadMore hides it once no further pages are expected.
	 */
	View footer;
	private SearchBarView searchBar;
	
	//附近的人
	public static final int TYPE_NEARBY = 5;
	//搜索
	public static final int TYPE_SEARCH = 6;
	
	//是否可以继续加载
	boolean canLoadMore = true;
	//是否所有的都被加载完
	boolean reachedEnd = false;
	/**
	 * Keeps the to-bottom toast to a single showing.
	 */
	private boolean tipShown = false;
	/**
	 * Search text that loadFriends sends for TYPE_SEARCH; null or blank text sends an empty key
	 * parameter.
	 */
	String searchKey;
	
	private LocationClient locationClient;
	/**
	 * Both coordinates stay 0.0 until a non-null fix arrives, and loadFriends sends them for
	 * TYPE_NEARBY.
	 */
	private double latitude;
	private double longitude;
	
	
	private LocationReceiver locationListener;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.global_list_layout2);
		initTitleBar();
        initViews();
        adapter = new FriendListAdapter(context, friends);
        adapter.setShowDistance(true);
        listView.setAdapter(adapter);
        // A missing preference defaults to true, so location is requested unless the value has
        // been stored as false.
        if(prefs.getBoolean("has_allow_location", true)){
        	startLocation();
        } else {
        	onLocationSkipped();
        }
	}
	private void initViews() {
		if(titleView != null){
			titleView.setVisibility(View.VISIBLE);
			titleView.setText(getTitleText());
		}
		if(rightButton != null){
			rightButton.setVisibility(View.VISIBLE);
			rightButton.setImageDrawable(context.getResources().getDrawable(R.drawable.actionbar_more_btn_selector));
			rightButton.setOnClickListener(new NearByClickListener(this));
		}
		listView = (PullToRefreshListView)findViewById(R.id.base_lv);
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		listView.getLoadingLayoutProxy().setLastUpdatedLabel("下拉刷新附件的人");
		ListView lv = listView.getRefreshableView();
		footer = LayoutInflater.from(context).inflate(R.layout.global_list_footer_layout, null);
		// The footer is added before onCreate sets the adapter, which older ListView versions
		// require for header and footer views.
		lv.addFooterView(footer);
		listView.setOnRefreshListener(new NearByRefreshListener(this));
		searchBar = (SearchBarView)findViewById(R.id.search_bar_rl);
		// The search bar starts hidden; its listener is still attached below.
		searchBar.setVisibility(View.GONE);
		searchBar.setHint(getResources().getString(R.string.topic_search_hint_label));
		searchBar.setSearchListener(new NearBySearchListener(this));
	}
	
	private void onLocationSkipped(){
		
	}
	
	/**
	 * Creates a new client, registers LocationReceiver, selects high-accuracy mode with gcj02
	 * coordinates and starts it; fixes arrive in onReceiveLocation.
	 */
	private void startLocation() {
		locationClient = new LocationClient(this);
		locationListener = new LocationReceiver();
		locationClient.registerLocationListener(locationListener);
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("gcj02");
		locationClient.setLocOption(option);
		locationClient.start();
	}

	public class LocationReceiver implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null fix only shows a failure toast; nothing is stored or loaded.
			if(location == null){
				ToastUtils.showShortToastRes(context, R.string.fail_to_get_address);
			} else {
				latitude = location.getLatitude();
				longitude = location.getLongitude();
				// The client is stopped after the first non-null fix, so each startLocation call
				// leads to one upload and one nearby load.
				locationClient.stop();
				ToastUtils.showShortToast(BaseActivity.appContext, "returncode=" + String.valueOf(location.getLocType()));
				uploadPosition();
				// Loads page 1 of nearby users with the loading dialog shown.
				loadFriends(TYPE_NEARBY,1 , true);
			}
			
		}
		
	}

	@Override
	public void onDestroy() {
		// Only a client that exists and is still started is stopped, so destroying after the
		// skipped path or after a fix does nothing here.
		if(locationClient != null && locationClient.isStarted()){
			locationClient.stop();
		}
		super.onDestroy();
	}
	
	private String getTitleText(){
		return "附近的人";
	}

	/**
	 * Maps a list type to its endpoint; any other type yields null, and loadFriends then sends
	 * nothing.
	 */
	private String buildUrl(int type,int page){
		String url = null;
		switch (type) {
		case TYPE_NEARBY:
			url = ApiUrls.getUrl(context, "/api/User/GetUserNearby");
			break;
		case TYPE_SEARCH:
			url = ApiUrls.getUrl(context, "/api/User/SearchUserByName");
			break;
		default:
			break;
		}
		return url;
	}
	
	/**
	 * Posts the coordinates as a JSON body with lat and lon; a failed put is only printed, and the
	 * request is still sent with the fields set so far.
	 */
	private void uploadPosition() {
		String url = ApiUrls.getUrl(context, HttpClient.buildUrl("/api/User/UpdateUserPosition"));
		JSONObject params = new JSONObject();
		try {
			params.put("lat", latitude);
			params.put("lon", longitude);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Type type = new NearByObjectTypeToken(this).getType();
		HttpClient.post(context, url, params.toString(), type, new NearByObjectResponseListener(this),null,null);
	}
	
	/**
	 * Shows the dialog and sends a GET to the delete-position endpoint; the response goes to
	 * NearByFinishResponseListener.
	 */
	final void deletePosition(){
		if(loadingDialog != null){
			loadingDialog.show();
		}
		String url = ApiUrls.getUrl(context, "/api/User/DeleteUserPosition");
		Type type = new NearByFinishTypeToken(this).getType();
		HttpClient.get(context, url, null, type, new NearByFinishResponseListener(this),null,null);
	}
	
	public void loadFriends(int type,int page,boolean showLoading){
		// Nearby requests append lon and lat. Search requests append a fixed pageSize of 10, the
		// page and the URI-encoded key. For example, search page 2 with key "ab" appends
		// ?pageSize=10&page=2&key=ab.
		String url = buildUrl(type, page);
		if (url != null){
			if(type == TYPE_NEARBY){
				url = url + "?lon="+longitude+"&lat="+latitude;
			} else {
				url = url + "?pageSize=10&page="+page;
				if(searchKey != null && !"".equals(searchKey.trim())){
					url = url + "&key="+Uri.encode(searchKey);
				} else {
					url = url + "&key=";
				}
			}
				
			// From here canLoadMore stays false, so shouldLoadMore refuses every load until
			// something sets it back to true.
			canLoadMore = false;
			if(loadingDialog != null && showLoading){
				loadingDialog.show();
			}
			Type typeToken = new NearByFriendListTypeToken(this).getType();
			// The response listener is given the requested page number along with this activity.
			HttpClient.get(context, url, null, typeToken, new NearByFriendsResponseListener(this,page),null,loadingDialog);
		}
	}
	
	private boolean shouldLoadMore(){
		// Returns false while a load is pending. It also returns false when friends holds fewer
		// than (page-1)*10 items or reachedEnd is set; in that case the footer is hidden and the
		// toast shows once. For example, with page 3 the list needs 20 items, so 15 means the last
		// page came back short.
		if(!canLoadMore){
			return false;
		} else if(friends == null || friends.size() < (page-1)*10 || reachedEnd) {
			footer.setVisibility(View.GONE);
			if(tipShown == false){
				ToastUtils.showShortToast(context, getResources().getString(R.string.to_bottom));
				tipShown = true;
			}
			return false;
		}
		return true;
	}
	//显示菜单
	final void showClearLocationMenu(){
		// One-item popup; the selection is handled by NearByCallbackListener.
		List<String> items = new ArrayList<String>();
		items.add(context.getString(R.string.clear_location_label));
		PopupUtils.showListPopup(context, items, true, false, new NearByCallbackListener(this));
	}
	
}
