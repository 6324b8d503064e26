package com.nornetia.dnstation.message;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.nornetia.dnstation.R;
import com.nornetia.dnstation.main.BaseActivity;
import com.nornetia.dnstation.message.adapter.BlueUserAdapter;
import com.quararex.dna.api.HttpClient;
import com.quararex.dna.api.ApiUrls;
import com.quararex.dna.model2.UserInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows the users from GetBlueUsers and listens for message status broadcasts while the activity
 * lives.
 */
public class BlueUserActivity extends BaseActivity {
	ListView listView;
	BlueUserAdapter adapter;
	
	List<UserInfo> users = new ArrayList<UserInfo>();
	
	BroadcastReceiver statusReceiver = new BlueUserStatusReceiver(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.dn_blue_user_layout);
		
		initViews();
		
		adapter = new BlueUserAdapter(context, users);
		listView.setAdapter(adapter);
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.quararex.dna.ACTION_MESSAGE_STATUS_CHANGED");
		// Registered here and unregistered in onDestroy. The two must stay paired, since
		// unregistering a receiver that is not registered throws.
		context.registerReceiver(statusReceiver, filter);
		
		loadBlueUsers();
	}
	
	@Override
	protected void onDestroy() {
		context.unregisterReceiver(statusReceiver);
		super.onDestroy();
	}
	
	private void initViews() {
		if(rightTextView != null) {
			rightTextView.setVisibility(View.VISIBLE);
			rightTextView.setText(context.getString(R.string.subscription_label));
		}
		
		listView = (ListView) findViewById(R.id.menus_lv);
	}
	
	private void loadBlueUsers() {
		// Assumes loadingDialog already exists when onCreate runs.
		loadingDialog.show();
		
		// No paging parameters: the whole list comes in one request.
		String url = ApiUrls.getUrl(context, "/api/User/GetBlueUsers");
		Type type = new BlueUserListTypeToken(this).getType();
		HttpClient.get(context, url, null, type , new BlueUserListCallback(this),
				new ListErrorListener<>(new BlueUserListCallback(this)), loadingDialog);
	}
}
