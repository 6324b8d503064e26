/*
 * Settings hub that shows the app version, an update hint, the cache size and a login or logout
 * button, and opens the reading, message and privacy screens plus web pages for the about and
 * guide entries. loginReceiver is registered for the login-status broadcast in onCreate and
 * unregistered in onDestroy, so these two calls must stay paired. Cache sizing and cleaning each
 * run on a new Thread, and update checks go through UmengUpdateAgent with a listener chosen by
 * whether the check is manual.
 */
package com.nornetia.dnstation.profile;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nornetia.dnstation.R;
import com.nornetia.dnstation.main.BaseActivity;
import com.nornetia.dnstation.main.BaseWebViewActivity;
import com.quararex.dna.api.ApiUrls;
import com.quararex.dna.api.HttpClient;
import com.quararex.dna.utility.BuilderIntent;
import com.quararex.dna.utils.ChannelUtils;
import com.quararex.dna.utils.NetworkUtils;
import com.umeng.update.UmengUpdateAgent;

import java.lang.reflect.Type;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

	private ImageView headerImage;
	
	Handler 	  handler       = new SettingActivityHandler(this);
	
	private TextView versionView;
	TextView     newVersionTipView;
	TextView     cacheSizeView;
	private TextView loginStatusView;
	
	private View cacheCleanPopupView;
	PopupWindow cacheCleanPopup;
	
	/**
	 * The same instance must be passed to registerReceiver and unregisterReceiver, because Android
	 * throws when unregistering a receiver that is not registered.
	 */
	BroadcastReceiver loginReceiver = new LoginStatusReceiver(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dn_setting_layout);

		initViews();
		refreshVersionAndLogin();
		// The automatic check on open uses UpdateVisibilityListener instead of the manual
		// UpdateResponseListener.
		checkUpdate(false);

		// login status changed
		IntentFilter filter = new IntentFilter("com.quararex.dna.ACTION_LOGIN_STATUS_CHANGED");
		// PersonalSettingLoginResponseListener sends this action after a successful reply.
		context.registerReceiver(loginReceiver, filter);

	}

	@Override
	public void onDestroy() {
	   super.onDestroy();

	   // Pairs with registerReceiver in onCreate; without this call the receiver would stay
	   // registered after the activity is gone.
	   context.unregisterReceiver(loginReceiver);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK with request code 1 refreshes the version and login label; any other
		// result is ignored.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				refreshVersionAndLogin();
				break;
			}
		}
	}

	final void refreshVersionAndLogin() {
		// For example, version name 2.1.0 shows as V2.1.0.
		versionView.setText("V" + ChannelUtils.getVersionName(context));
		
		// When logged in, the label shows the logout text on a red button, otherwise the login
		// text on the default shape; onClick uses the same check to choose between logout and
		// login.
		if (NetworkUtils.isLoggedIn(context)) {
			loginStatusView.setText(context.getString(R.string.login_out_label1));
			loginStatusView.setBackgroundResource(R.drawable.dn_round_button_shape_red);
		} else {
			loginStatusView.setText(context.getString(R.string.main_login_txt));
			loginStatusView.setBackgroundResource(R.drawable.dn_round_button_shape);
		}
	}

	private void initViews() {
		if (titleView != null) {
			titleView.setVisibility(View.VISIBLE);
			titleView.setText(context.getString(R.string.slide_setting));
		}

		findViewById(R.id.read_setting_rl).setOnClickListener(this);
		findViewById(R.id.novice_guide_rl).setOnClickListener(this);
		findViewById(R.id.update_rl).setOnClickListener(this);
		findViewById(R.id.about_us_rl).setOnClickListener(this);
		findViewById(R.id.message_setting_rl).setOnClickListener(this);
		findViewById(R.id.privacy_setting_rl).setOnClickListener(this);
		findViewById(R.id.clean_cache_rl).setOnClickListener(this);
		versionView = (TextView) findViewById(R.id.current_version_tv);
		newVersionTipView = (TextView) findViewById(R.id.new_version_tip_tv);

		loginStatusView = (TextView) findViewById(R.id.login_status_action_tv);
		loginStatusView.setOnClickListener(this);

		cacheSizeView = (TextView) findViewById(R.id.current_cachesize_tv);

		// cache clean popup view
		cacheCleanPopupView = LayoutInflater.from(context).inflate(R.layout.dn_clean_cache_pup_view, null);
		// The popup is full-screen, and the last argument makes it focusable.
		cacheCleanPopup = new PopupWindow(cacheCleanPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		cacheCleanPopup.setOutsideTouchable(true);

		CleanCachePopupListener l = new CleanCachePopupListener(this);
		cacheCleanPopupView.findViewById(R.id.cancel_btn).setOnClickListener(l);
		// Only the ok button runs CleanCacheConfirmListener, while the cancel button and the popup
		// root share CleanCachePopupListener.
		cacheCleanPopupView.findViewById(R.id.ok_btn).setOnClickListener(new CleanCacheConfirmListener(this));
		// The root view fills the screen, so taps on its empty area reach the same listener as the
		// cancel button.
		cacheCleanPopupView.setOnClickListener(l);

		headerImage = (ImageView)findViewById(R.id.image);
		ImageLoader.getInstance().displayImage("drawable://2130837895", headerImage, new BackgroundImageLoadListener(this));
		
		// Runs last, after cacheSizeView has been bound.
		calculateCacheSize();
	}

	private void fetchBackgroundImages() {
		loadingDialog.show();

		String url = ApiUrls.getUrl(context, "/api/user/GetBackgroundImgs");
		Type type = new BackgroundImageType(this).getType();
		// BackgroundImageType supplies the parse type, and null is passed as the error listener.
		HttpClient.get(context, url, null, type, new BackgroundImageResponseListener(this), null, loadingDialog);
	}

	final void cleanCache() {
		// Each call starts its own Thread running CleanCacheRunnable, so the work stays off the UI
		// thread.
		new Thread(new CleanCacheRunnable(this)).start();
	}

	private void calculateCacheSize() {
		new Thread(new CalculateCacheRunnable(this)).start();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.clean_cache_rl:
			// show clean pop window
			if (cacheCleanPopup.isShowing()) {
				cacheCleanPopup.dismiss();
			} else {
				// Anchored at the bottom of the window's decor view with zero offsets.
				final View container = context.getWindow().getDecorView();
				cacheCleanPopup.showAtLocation(container, Gravity.BOTTOM, 0, 0);
			}
			break;

		case R.id.message_setting_rl:
			new BuilderIntent(context, MessageSettingActivity.class).start();
			break;

		case R.id.privacy_setting_rl:
			new BuilderIntent(context, PrivacySettingActivity.class).start();
			break;

		case R.id.about_us_rl:
			new BuilderIntent(context, BaseWebViewActivity.class).putExtra("web_url", HttpClient.getWebUrl("/web/dn/aboutus"))
					.putExtra("web_name", context.getString(R.string.setting_about_us)).start();
			break;

		case R.id.novice_guide_rl:
			new BuilderIntent(context, BaseWebViewActivity.class).putExtra("web_url", HttpClient.getWebUrl("/web/dn/faq"))
					.putExtra("web_name", context.getString(R.string.dn_novice_guide_label)).start();
			break;

		case R.id.update_rl:
			checkUpdate(true);
			break;

		case R.id.login_status_action_tv:
			// Uses the same check as refreshVersionAndLogin: when logged in the tap logs out,
			// otherwise it starts login.
			if (NetworkUtils.isLoggedIn(context)) {
				logout();
			} else {
				jumpToProfile();
			}
			break;

		case R.id.read_setting_rl:
			new BuilderIntent(context, ReadSettingActivity.class).start();
			break;

		}
	}

	private void checkUpdate(boolean manual) {
		// With auto popup off, the listener set below decides what to show; the listener is a
		// static setting on UmengUpdateAgent, so each call replaces the one set before.
		UmengUpdateAgent.setUpdateAutoPopup(false);

		if (manual) {
			UmengUpdateAgent.setUpdateListener(new UpdateResponseListener(this));
		} else {
			UmengUpdateAgent.setUpdateListener(new UpdateVisibilityListener(this));
		}

		UmengUpdateAgent.update(context);
	}

	private void jumpToProfile() {
		// Starts login carrying the jump-to-profile action, and JumpToProfileCallback receives the
		// outcome.
		NetworkUtils.startLoginActivityWithAction(this, "com.quararex.dna.ACTION_JUMP_TO_PROFILE_MAIN", new JumpToProfileCallback(this));
	}

	private void logout() {
		// LogoutCallback receives the result of the SDK logout.
		NetworkUtils.logoutWithSdk(this, new LogoutCallback(this));
	}
}
