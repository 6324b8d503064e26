/*
 * Hosts the app's main screen: four fragments in a non-swipeable pager, switched by a bottom
 * radio-button tab bar, plus start-up work such as analytics and update setup, push registration,
 * a device upload, unread-badge refresh, daily category refresh and a chat connection. onCreate
 * builds everything and stores any launch extras in fields. handleLaunchIntent, run from onStart
 * and onNewIntent, acts on those fields once and then clears them. The heartbeat timer runs
 * between onResume and onPause, while the receiver and chat connection live until onDestroy or a
 * double back-press exit.
 */
package com.nornetia.dnstation.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.nornetia.dnstation.R;
import com.nornetia.dnstation.chat.core.ChatManager;
import com.nornetia.dnstation.chat.core.LoadChatTask;
import com.nornetia.dnstation.discover.model.BaseArticleCategoryList;
import com.nornetia.dnstation.dynamic.DynamicDetailActivity2;
import com.nornetia.dnstation.dynamic.DynamicMainFragment;
import com.nornetia.dnstation.message.MessageFragment;
import com.nornetia.dnstation.message.model.MessageCountModel;
import com.nornetia.dnstation.profile.MyProfileFragment;
import com.nornetia.dnstation.profile.OfflineNoticeActivity;
import com.nornetia.dnstation.treasure.TreasureMainFragment;
import com.nornetia.dnstation.utils.GuideManager;
import com.nornetia.dnstation.utils.GuideStep;
import com.nornetia.dnstation.utils.GuideStep.GuideTarget;
import com.nornetia.dnstation.widgets.CustomRadioButton;
import com.nornetia.dnstation.widgets.NestRadioGroup;
import com.quararex.common.emoji.core.EmojiManager;
import com.quararex.dna.api.ApiUrls;
import com.quararex.dna.api.HttpClient;
import com.quararex.dna.prefs.AppPrefs;
import com.quararex.dna.main.MainPagerAdapter;
import com.quararex.dna.utils.ChannelUtils;
import com.quararex.dna.utils.ConfigUtils;
import com.quararex.dna.utils.DeviceInfo;
import com.quararex.dna.utils.NetworkUtils;
import com.quararex.dna.utils.ToastUtils;
import com.quararex.dna.utility.BuilderIntent;
import com.quararex.dna.widgets.LoadingDialog;
import com.quararex.dna.widgets.NoScrollViewPager;
import com.quararex.ptsdk.api.GHPSDKApi;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class MainActivity extends SherlockFragmentActivity implements View.OnClickListener {


	protected Button titleLeftButton;
	protected Button titleRightButton;


	public static final int DEFAULT_INDEX = 0;


	protected ActionBar actionBar;


	public TextView titleText;

	Activity activity;

	/**
	 * Static, so it is shared by every instance; each first back press cancels the previous timer
	 * before scheduling a new one.
	 */
	private static Timer exitTimer = null;

	final String tag = MainActivity.class.getSimpleName();
	/**
	 * Window in milliseconds after a first back press during which ExitTask has not yet run.
	 */
	private long exitTimeoutMs = 2000;
	/**
	 * Set by the first back press; while it is true, the next back press in onKeyUp takes the exit
	 * path.
	 */
	static Boolean backPressedOnce = false;

	/**
	 * Public and static so other classes can read it; it is false from onStart until onStop, and
	 * the back-press exit path sets it true again.
	 */
	public static boolean isInBackground = true;

	// Models
	private MainPagerAdapter pagerAdapter;


	private ChatManager chatManager;

	// Pager Views
	NoScrollViewPager viewPager;


	public CustomRadioButton homeTab;
	public CustomRadioButton discoverTab;
	public CustomRadioButton messageTab;
	public CustomRadioButton profileTab;



	private NestRadioGroup tabRadioGroup;

	private List<Fragment> fragments = new ArrayList<Fragment>();
	private List<String> titles = new ArrayList<String>();
	

	private String contentTypeCode;

		



	/**
	 * Created at field initialisation so it exists before onCreate registers it; it is
	 * unregistered in onDestroy and on the exit path of onKeyUp.
	 */
	BroadcastReceiver loginReceiver = new LoginStatusReceiver(this);


	@Override
	public void onCreate(Bundle state) {

		super.onCreate(state);

		setContentView(R.layout.dn_main_layout);

		activity = this;

		loadingDialog = new LoadingDialog(this);
		prefs = AppPrefs.getInstance(this);

		// Must run before the pager setup below, because viewPager and tabRadioGroup are looked up
		// here and used right after.
		bindViews();

		///初始化umeng
		initUmeng();
		// Runs before updateDevice so the jId and gId values it saves to prefs are present when
		// updateDevice reads them back.
		initJPush();
		homeFragment = DynamicMainFragment.newInstance(1);
		treasureFragment = TreasureMainFragment.newInstance(3);
		messageFragment = MessageFragment.newInstance(2);
		profileFragment = MyProfileFragment.newInstance(4);


		// List order sets the pager positions: home 0, treasure 1, message 2, profile 3.
		fragments.add(homeFragment);
		fragments.add(treasureFragment);
		fragments.add(messageFragment);
		fragments.add(profileFragment);

		pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), fragments, titles);
		viewPager.setAdapter(pagerAdapter);

		// With four pages, a limit of 4 keeps every fragment alive when switching tabs, so none is
		// rebuilt.
		viewPager.setOffscreenPageLimit(4);

		//加载表情模块
		EmojiManager.init(activity);

		//更新设备信息
		updateDevice();

		//刷新未读消息提示
		refreshUnreadBadge();
		//获取基本版块信息
		loadArticleCategories(false);
		//获取宝阁版块信息
		loadTreasureCategories(true);
		//连接聊天
		chatManager = ChatManager.getInstance(this);
		// Disconnected in onDestroy and on the back-press exit; onNewIntent calls connect again.
		chatManager.connect();

		//处理跳转消息
		Intent intent = getIntent();
		// Extras are only stored here and handleLaunchIntent acts on them in onStart, which
		// follows onCreate. A missing int extra defaults to -1 and a missing type code to null,
		// and neither matches any branch.
		if(intent != null) {
			beginModuleId = intent.getIntExtra("app_moduleId", -1);			
			contentTypeCode = intent.getStringExtra("content_typecode");
			articleId = intent.getIntExtra("article_Id", -1);
			String messageId = intent.getStringExtra("messageId");
			ToastUtils.logMessage(tag, "onStart: messageId:" + messageId);
		}
		ToastUtils.logMessage(tag, "onStart:  beginModuleId:" + beginModuleId);
		

		// The receiver listens for login-status, message-status and global-message broadcasts for
		// the whole life of the activity.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.quararex.dna.ACTION_LOGIN_STATUS_CHANGED");
		filter.addAction("com.quararex.dna.ACTION_MESSAGE_STATUS_CHANGED");
		filter.addAction("com.dna.dnaapp.HAS_GLOBAL_MSG");
		
		activity.registerReceiver(loginReceiver, filter);

	}




	/**
	 * 处理跳转消息
	 */
	private void handleLaunchIntent() {
		// Code "3" opens the offline notice only when the network is available; otherwise nothing
		// opens, and the fields are still cleared below.
		if("3".equals(contentTypeCode)){
			if (NetworkUtils.isNetworkAvailable(activity)) {
				Intent intent = new BuilderIntent(activity, OfflineNoticeActivity.class); 
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.startActivity(intent);
			}
		}else if("1".equals(contentTypeCode)){
			Intent intent = new Intent();
			// Module ids 2001, 2003, 2005 and 2006 all select the message tab and 4000 selects the
			// profile tab; any other id leaves the current tab selected.
			if(2001 == beginModuleId){
				tabRadioGroup.check(R.id.tab_message_rb);
			}else if(2003 == beginModuleId){
				tabRadioGroup.check(R.id.tab_message_rb);
			}else if(2006 == beginModuleId){
				tabRadioGroup.check(R.id.tab_message_rb);
			}else if(2005 == beginModuleId){
				tabRadioGroup.check(R.id.tab_message_rb);
			}else if(4000 == beginModuleId){
				tabRadioGroup.check(R.id.tab_profile_rb);
			}
			

		}else if("4".equals(contentTypeCode)){
			// Code "4" opens the article detail screen with the stored article id, which stays -1
			// when the extra was missing.
			Intent intent = new BuilderIntent(activity, DynamicDetailActivity2.class)
			.putExtra("article_id", articleId);
			activity.startActivity(intent);
		}

		// Clearing the fields makes each jump one-shot: onStart runs on every return to the
		// foreground, and without this reset the same jump would repeat each time.
		beginModuleId = -1;
		articleId = -1;
		contentTypeCode = null;
	}

	@Override
	protected void onStart() {
		super.onStart();
		ToastUtils.logMessage(tag, "onStart");
		isInBackground = false;
		
		handleLaunchIntent();
	}

	@Override
	protected void onResume() {
		ToastUtils.logMessage(tag, "onResume");
		super.onResume();	
		// Paired with stopHeartbeat in onPause, so heartbeats run only while the activity is in
		// the foreground.
		startHeartbeat();
		MobclickAgent.onResume(activity);
		cn.jpush.android.b.f.h(activity);

	}

	@Override
	protected void onPause() {	
		super.onPause();	
		ToastUtils.logMessage(tag, "onPause");
		MobclickAgent.onPause(activity);
		cn.jpush.android.b.f.i(activity);
		
		stopHeartbeat();

	}

	@Override
	protected void onStop() {
		super.onStop();
		ToastUtils.logMessage(tag, "onStop");

		isInBackground = true;
	}

	@Override
	protected void onDestroy() {
		ToastUtils.logMessage(tag, "onDestroy");
		destroySdk();
		chatManager.disconnect();
		activity.unregisterReceiver(loginReceiver);
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		ToastUtils.logMessage(tag, "onNewIntent");
		if(intent != null) {
			beginModuleId = intent.getIntExtra("app_moduleId", -1);			
			contentTypeCode = intent.getStringExtra("content_typecode");
			articleId = intent.getIntExtra("article_Id", -1);
			// This action selects the profile tab directly, before handleLaunchIntent applies any
			// module-id jump, which may then select a different tab.
			if ("com.quararex.dna.ACTION_JUMP_TO_PROFILE_MAIN".equals(intent.getAction())) tabRadioGroup.check(R.id.tab_profile_rb);
		}
		ToastUtils.logMessage(tag, "onNewIntent:1 beginModuleId:"+beginModuleId);
		// Handled here at once rather than waiting for onStart; because handleLaunchIntent clears
		// the fields, a following onStart finds nothing left to do.
		handleLaunchIntent();
		//重新连接聊天
		chatManager.connect();
	}

	@Override
	public boolean onCreatePanelMenu(int featureId, Menu menu) {
		// Returning false keeps the options menu panel from being shown.
		return false;
	}

	private void bindViews () {

		viewPager = (NoScrollViewPager) findViewById(R.id.global_viewpager);
		viewPager.setOnPageChangeListener(new PageChangeListener(this));

		pointOne = (TextView) findViewById(R.id.point1);
		pointTwo = (TextView) findViewById(R.id.point2);
		pointThree = (TextView) findViewById(R.id.point3);
		pointFour = (TextView) findViewById(R.id.point4);
		tabRadioGroup = (NestRadioGroup) findViewById(R.id.tab_bottom_rg);
		tabRadioGroup.setOnCheckedChangeListener(new TabCheckedListener(this));		
		homeTab =  (CustomRadioButton) findViewById(R.id.tab_home_rb);
		discoverTab =  (CustomRadioButton) findViewById(R.id.tab_discover_rb);
		messageTab=  (CustomRadioButton) findViewById(R.id.tab_message_rb);
		profileTab =  (CustomRadioButton) findViewById(R.id.tab_profile_rb);
		
		// The pre-draw listener on the profile tab runs whenever that tab's view tree is about to
		// draw, so it runs after the layout has measured the tabs.
		profileTab.getViewTreeObserver().addOnPreDrawListener(new TabPreDrawListener(this));

	}

	@Override
	public void onClick(View v) {




	}




	protected void initActionBar()
	{
		actionBar = getSupportActionBar();
		actionBar.setCustomView(R.layout.main_custom_title_bar);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		// From KitKat on, the bar gets a fully transparent background (alpha 0); older versions
		// use the action_bar_bg colour resource.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			PaintDrawable drawable = new PaintDrawable(Color.argb(0, 0, 0, 0));
			actionBar.setBackgroundDrawable(drawable);
		}else{
			PaintDrawable drawable = new PaintDrawable(activity.getResources().getColor(R.color.action_bar_bg));
			actionBar.setBackgroundDrawable(drawable);
		}

	}



	private void initUmeng() {

		// With auto popup off, update results reach UmengUpdateListener instead of the library's
		// built-in dialog.
		com.umeng.update.UmengUpdateAgent.setUpdateAutoPopup(false);
		com.umeng.update.UmengUpdateAgent.setUpdateListener(new UmengUpdateListener(this));
		com.umeng.update.UmengUpdateAgent.update(activity);

		com.umeng.update.UmengUpdateAgent.setAppkey(ConfigUtils.getConfig(activity, "UMENG_APPKEY"));
		com.umeng.update.UmengUpdateAgent.setChannel(ChannelUtils.getChannel(this));
		MobclickAgent.setDebugMode(false);
		// SDK在统计Fragment时，需要关闭Activity自带的页面统计
		AnalyticsConfig.setChannel(ChannelUtils.getChannel(this));
		MobclickAgent.openActivityDurationTrack(false);
		MobclickAgent.updateOnlineConfig(this);
	}




	private void initWoaSdk() {
		// Initialisation failures are caught and printed so they cannot stop the activity.
		try {
			GHPSDKApi.initialize(activity, ConfigUtils.getConfig(activity, "woa_key_appid"), 1, new WoaInitCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}				
	}


	AppPrefs prefs;

	/**
	 * 初始化推送服务
	 */
	private void initJPush()
	{
		cn.jpush.android.b.f.a(this, DeviceInfo.getDeviceUniqueId(this), new JPushAliasCallback(this));
		String jId = cn.jpush.android.b.f.e(this);
		String gId = cn.jpush.android.b.f.f(this);
		ToastUtils.logMessage(tag, "jid:"+jId+",udid:"+gId);
		// A null or whitespace-only id is saved as null, so updateDevice later sends no jId field
		// rather than an empty one.
		if(jId==null||jId.trim().equals("")){
			jId = null;
		}
		prefs.putString("jId", jId);
		prefs.putString("gId", gId);
	}

	/**
	 * 3 × 60 × 1000 = 180000 ms, so a heartbeat runs every three minutes.
	 */
	public static final int HEARTBEAT_INTERVAL_MS = 3 * 60 * 1000;
	public Timer heartbeatTimer;
	


	/**
	 * 初始化推送服务
	 */
	private void initXiaomiPush()
	{
		cn.jpush.android.b.f.a(this, DeviceInfo.getDeviceUniqueId(this), new XiaomiPushCallback(this));
		com.xiaomi.d.a.e.b(this, DeviceInfo.getDeviceUniqueId(this), null);
		String miId = com.xiaomi.d.a.e.j(this);
		ToastUtils.logMessage(tag, "miId:"+miId);

		// Same normalisation as in initJPush: a blank id is stored as null under the miId key.
		if(miId==null||miId.trim().equals("")){
			miId = null;
		}
		prefs.putString("miId", miId);
	}



	private void destroySdk() {
		GHPSDKApi.destory(activity);
	}




	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}


	/**
	 * 处理跳转消息
	 */
	private int beginModuleId = -1;
	private int articleId = -1;




	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean retValue = true;
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			// First press: set the flag, show the exit hint and schedule ExitTask to run after
			// exitTimeoutMs.
			if (!backPressedOnce)
			{
				backPressedOnce = true;
				// Cancelling the earlier timer keeps at most one ExitTask pending.
				if (exitTimer != null)
				{
					exitTimer.cancel();
				}
				exitTimer = new Timer();
				TimerTask task = new ExitTask(this);
				ToastUtils.showShortToastRes(this, R.string.exit_tips);
				exitTimer.schedule(task, exitTimeoutMs);
			}
			else
			{
				// Guarded because unregisterReceiver throws when the receiver is not registered,
				// and the exit must go on regardless.
				try{
					activity.unregisterReceiver(loginReceiver);
				}catch(Exception e)	{
					e.printStackTrace();
				}
				chatManager.disconnect();
				destroySdk();
				isInBackground = true;
				ToastUtils.logMessage(tag, "应用已关闭");
				finish();
				// System.exit ends the process right after finish, so onDestroy cleanup cannot be
				// relied on here; that is why the same cleanup is done above first.
				System.exit(0);
			}
		} else {
			// Keys other than back keep the default handling and its return value.
			retValue = super.onKeyUp(keyCode, event);
		}
		return retValue;
	}






	/**
	 * Exposes the bottom tab group to other classes as a plain View.
	 */
	public View getTabBar(){
		return tabRadioGroup;
	}


	public void stopHeartbeat() {
		ToastUtils.logMessage(tag, "timer stoped");
		if (heartbeatTimer != null) {
			heartbeatTimer.cancel();
			heartbeatTimer = null;
		}
	}
	
	/**
	 * 开始心跳
	 */
	public void startHeartbeat() {
		// Cancelling any existing timer first means repeated onResume calls never leave two
		// heartbeat timers running.
		if (heartbeatTimer != null) {
			heartbeatTimer.cancel();
			heartbeatTimer = null;
		}

		heartbeatTimer = new Timer();
		Long delayTime = HEARTBEAT_INTERVAL_MS*1L;

		TimerTask heartbeatTimerTask = new HeartbeatTask(this);

		// The first HeartbeatTask runs one full interval after start and then every 180000 ms, on
		// the Timer's own background thread rather than the UI thread.
		heartbeatTimer.schedule(heartbeatTimerTask, delayTime, delayTime);
	}

	final void requestMessageCount() {
		String url = ApiUrls.getUrl(activity, "/api/Message/GetMessageCount");

		MessageCountSuccess successLis = new MessageCountSuccess(this);
		MessageCountError errorLis =new MessageCountError(this);

		// The response type is MessageCountModel; results go to the MessageCountSuccess and
		// MessageCountError listeners built above.
		HttpClient.get(activity, url, null, MessageCountModel.class, 
				successLis, errorLis,null);
	}




	private TextView pointOne;
	TextView pointTwo;
	private TextView pointThree;
	private TextView pointFour;



	final void refreshUnreadBadge() {
		// When offline, the unread marker pointTwo is hidden and no chat load is started.
		if(!NetworkUtils.isNetworkAvailable(activity)){
			pointTwo.setVisibility(View.GONE);
			return;
		}
		new LoadChatTask(activity, 20, new ChatLoadCallback(this)).execute();

	}

	LoadingDialog loadingDialog;




	private void updateDevice() {

		String jid =null,mid = null;
		// prefs is set in onCreate before this runs; if it were null, both ids would simply stay
		// null.
		if(prefs!=null){
			jid = prefs.getString("jId");
			mid = prefs.getString("gId");
		}
		String url = ApiUrls.getUrl(activity, HttpClient.buildUrl("/api/User/UpdateDevice"));

		JSONObject jobj = new JSONObject();
		try {

			//推送信息
			jobj.put("uuid",DeviceInfo.getDeviceUniqueId(activity));
			// With org.json, putting a null value removes the key, so a missing id is left out of
			// the request body.
			jobj.put("jId", jid);
			jobj.put("gId", mid);

		} catch (Exception e) {
			e.printStackTrace();
		}

		Type mType = new DeviceUpdateType(this).getType();

		HttpClient.post(activity, url,jobj.toString(), mType,
				new DeviceUpdateSuccess(this),
				new DeviceUpdateError(this), null);    
	}



	public void loadArticleCategories(boolean forceUpdate){
		// The stored time plus 86400000 ms (24 hours) is the earliest next fetch. A stored time of
		// 1000000 gives 87400000, so a call at 50000000 does nothing unless forceUpdate is true.
		long lastUpdateTime = prefs.getLong("LAST_UPDATE_BASE_ARTICLE_CATEGORY_KEY")+86400000L;
		long nowTime = System.currentTimeMillis();
		if(forceUpdate||nowTime>=lastUpdateTime){ ///时间大于间隔

			BaseArticleCategoryList categoryList = BaseArticleCategoryList.getArticleCategoryList(activity, "BASE_ARTICLE_CATEGORY");
			int version = 0;
			// Sends the cached list's Version, or 0 when nothing is cached; a cached Version of 7
			// gives "?Version=7".
			if(categoryList !=null){
				version = categoryList.Version;
			}
			String articleCategoryUrl = ApiUrls.getUrl(activity, "/api/Articles/ArticleCategories")+"?Version="+version;
			Type mType = new ArticleCategoryType(this).getType();
			// nowTime is handed to the success listener; no error listener is given here.
			HttpClient.get(activity, articleCategoryUrl,  null,  mType,	new ArticleCategorySuccess(this,nowTime), null, null);
		}
	}


	public void loadTreasureCategories(boolean forceUpdate){
		// Same 24-hour rule as loadArticleCategories, but with its own prefs key, cache name and
		// endpoint.
		long lastUpdateTime = prefs.getLong("LAST_UPDATE_TREASURE_ARTICLE_CATEGORY_KEY")+86400000L;
		long nowTime = System.currentTimeMillis();
		if(forceUpdate||nowTime>=lastUpdateTime){ ///时间大于间隔 
			BaseArticleCategoryList categoryList = BaseArticleCategoryList.getArticleCategoryList(activity, "TREASURE_ARTICLE_CATEGORY");
			int version = 0;
			if(categoryList !=null){
				version = categoryList.Version;
			}
			String articleCategoryUrl = ApiUrls.getUrl(activity, "/api/Articles/TreasureCategories")+"?Version="+version;
			Type mType = new TreasureCategoryType(this).getType();
			HttpClient.get(activity, articleCategoryUrl,  null,  mType,	new TreasureCategorySuccess(this,nowTime), null, null);
		}
	}





	DynamicMainFragment homeFragment;
	TreasureMainFragment treasureFragment;
	MessageFragment messageFragment;
	MyProfileFragment profileFragment;




	int selectedIndex = -1;


	final void showUserGuideIfNeeded() {
		//新手指引
		if (!prefs.getBoolean("user_guide_main")) {
			showUserGuide();
		}
	}


	private void showUserGuide() {
		// Three steps in order: login via the profile tab, then category choice and posting in the
		// home fragment, then the discover tab.
		final List<GuideStep> guideSteps = new ArrayList<GuideStep>();
		//1.登录
		{
			GuideStep step = new GuideStep();
			step.title = "首页-登录";
			List<GuideTarget> targets = new ArrayList<GuideTarget>();
			step.targets = targets;

			{
				View targetView = profileTab;
				GuideTarget target = new GuideTarget();
				target.name = "首页登录";
				target.view = targetView;
				target.highlightAnchor = true;
				target.shapeRes = R.drawable.dn_user_guide_circle;
				target.showText = true;
				target.textRes = R.drawable.dn_user_guide_main_login_text;
				target.textScale = 1f;
				target.positionFlags = 256;
				targets.add(target);
			}
			guideSteps.add(step);
		}



		//2.选择板块，发帖
		{
			GuideStep step = new GuideStep();
			step.title = "首页-选择板块-发帖";
			List<GuideTarget> targets = new ArrayList<GuideStep.GuideTarget>();
			step.targets = targets;
			{
				// Views taken from homeFragment may still be null. offsetX then falls back to 0;
				// otherwise it is half the measured width, so a width of 96 gives 48.
				View targetView = homeFragment.sortIcon;
				GuideTarget target = new GuideTarget();
				target.name = "板块选择";
				target.view = targetView;
				target.highlightAnchor = true;
				target.shapeRes = R.drawable.dn_user_guide_circle;
				target.showText = true;
				target.textRes = R.drawable.dn_user_guide_main_choose_category_text;
				target.textScale = 0.4f;
				target.positionFlags = 65;
				target.offsetX = targetView != null ? targetView.getMeasuredWidth() / 2 : 0;
				targets.add(target);
			}
			{


				View targetView = homeFragment.rightIconView;
				GuideTarget target = new GuideTarget();
				target.name = "发帖";
				target.view = targetView;
				target.highlightAnchor = true;
				target.shapeRes = R.drawable.dn_user_guide_circle;
				target.showText = true;
				target.textRes = R.drawable.dn_user_guide_main_article_send_text;
				target.textScale = 0.3f;
				target.positionFlags = 68;
				target.offsetX = targetView != null ? targetView.getMeasuredWidth() / 2 : 0;
				targets.add(target);
			}
			guideSteps.add(step);
		}


		{//3.悬浮按钮-藏宝阁
			GuideStep step = new GuideStep();
			step.title = "首页-悬浮按钮-藏宝阁按钮";
			List<GuideTarget> targets = new ArrayList<GuideTarget>();
			step.targets = targets;
			{
				View targetView = discoverTab;
				GuideTarget target = new GuideTarget();
				target.name = "首页藏宝阁按钮";
				target.view = targetView;
				target.highlightAnchor = true;
				target.shapeRes = R.drawable.dn_user_guide_circle;
				target.showText = true;
				target.textRes = R.drawable.dn_user_guide_mian_treasure_text;
				target.textScale = 0.4f;
				target.positionFlags = 132;


				// Evaluates to an offset of 40.
				target.offsetX = -140 + 180;
				targets.add(target);
			}

			guideSteps.add(step);
		}



		// GuideManager shows the steps over this activity and reports to GuideCallback.
		userGuideHelper.show(activity, guideSteps, new GuideCallback(this));

	}
	
	/**
	 * Clears the flags of five guides, including user_guide_main, which showUserGuideIfNeeded
	 * checks.
	 */
	private void resetUserGuideFlags() {
		prefs.putBoolean("user_guide_main", false);
		prefs.putBoolean("user_guide_article_detail", false);
		prefs.putBoolean("user_guide_treasure", false);
		prefs.putBoolean("user_guide_profile", false);
		prefs.putBoolean("user_guide_bind_role", false);
	}


	/**
	 * Created once per activity with its own label and reused by every showUserGuide call.
	 */
	private GuideManager userGuideHelper = new GuideManager("首页引导");



}
