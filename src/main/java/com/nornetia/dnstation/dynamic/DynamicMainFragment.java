/*
 * Shows the article feed for either the featured list (category 0) or a single board, paging it
 * with a timestamp cursor. loadArticles builds each request from categoryCode, sortOrder and
 * timestamp. Pull-to-refresh through MainRefreshListener either resets the cursor or loads the
 * next page, and when offline the first page is read from cache and delivered through onResult.
 * changeCategory is reached from title-bar actions and activity results; it resets the cursor and
 * the list, picks a sort order, and reloads both the feed and the header banner.
 */
package com.nornetia.dnstation.dynamic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nornetia.dnstation.R;
import com.nornetia.dnstation.chat.model.ResultObject;
import com.nornetia.dnstation.discover.model.BaseArticleCategory;
import com.nornetia.dnstation.discover.model.BaseArticleCategoryList;
import com.nornetia.dnstation.dynamic.adapter.ArticleListAdapter;
import com.nornetia.dnstation.dynamic.friend.CacheLoadTask;
import com.nornetia.dnstation.dynamic.model.BaseArticle;
import com.nornetia.dnstation.dynamic.model.BaseArticleList;
import com.nornetia.dnstation.dynamic.model.db.DBArticleCache;
import com.nornetia.dnstation.main.BaseFragment;
import com.nornetia.dnstation.main.MainActivity;
import com.nornetia.dnstation.utils.ScrollState;
import com.quararex.dna.api.ApiUrls;
import com.quararex.dna.api.HttpClient;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.utils.NetworkUtils;
import com.quararex.dna.utils.NetworkUtils;
import com.quararex.dna.utils.ToastUtils;
import com.quararex.dna.utility.BuilderIntent;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class DynamicMainFragment extends BaseFragment implements View.OnClickListener, CacheLoadTask.CacheLoadListener {

	/**
	 * Request codes for the activities started here; onActivityResult matches the send, edit,
	 * plate-select and delete codes.
	 */
	public static final int requestDetail = 10;
	public static final int requestSendArticle = 11;
	public static final int requestEditArticle = 12;
	public static final int requestPlateSelect = 13;
	public static final int requestDeleteArticle = 14;

	private View rootView;

	PullToRefreshListView listView;
	DynamicHeadBanner headerAdView;
	ArticleListAdapter articleAdapter;

	List<BaseArticle> articles = new ArrayList<BaseArticle>();
	
	private String categoryName;
	public int categoryCode;
	/**
	 * Paging cursor sent as ts. A value of 0 asks for the first page, and the offline path
	 * replaces it with the ts stored in the cached page.
	 */
	long timestamp = 0L;

	/**
	 * Both flags are reset in loadArticles just before each request is sent, and requestIdle stays
	 * false from that point.
	 */
	boolean requestIdle = true, pendingLoad = false;
	int sortOrder = 1;// 1- 按发帖时间，2-按最新评论时间，default = 1

	private int[] actionIconResIds = new int[] {
			R.drawable.dn_float_icon_refresh,
			R.drawable.dn_float_icon_topic_desc,
			R.drawable.dn_float_icon_search };

	private boolean hintShown = false;
	private boolean listBusy = false;
    boolean hasLoaded = false;

	private long lastRefreshTime = 0L;

	private int lastPosition = 0;
	/**
	 * Read by MainBarToggleRunnable: while this is SCROLL_UP, the tab bar stays hidden and the
	 * check is rescheduled.
	 */
	ScrollState scrollState = ScrollState.SCROLL_IDEL;
	/**
	 * Tracks whether the tab bar is shown, so showToolbar and hideToolbar animate only on a real
	 * change.
	 */
	private boolean barVisible = true;

	public static DynamicMainFragment newInstance(int categoryCode) {
        DynamicMainFragment fragment = new DynamicMainFragment();

        return fragment;
    }


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Every fragment starts on the featured feed (code 0) with its label as the title.
		// initViews reads categoryName, so this has to be set before onCreateView.
		categoryCode = 0;
		categoryName = activity.getString(R.string.dn_good_article_label);
	}

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ToastUtils.logMessage("MyTest", "DynamicMainFragment onCreateView");
		rootView = inflater.inflate(R.layout.dynamic_main_layout, null);
		// initViews assigns listView and headerAdView, so it must run before the adapter is
		// attached and before the first load.
		initViews();

		articleAdapter = new ArticleListAdapter(activity, articles);
		articleAdapter.setFragment(this);
		listView.setAdapter(articleAdapter);

		// Section 1 is a first-page load that shows the loading dialog, and timestamp is still 0
		// at this point.
		loadArticles(1);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ToastUtils.logMessage("MyTest", "DynamicMainFragment onViewCreated");
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		ToastUtils.logMessage("MyTest", "DynamicMainFragment setUserVisibleHint:" + isVisibleToUser);
	}

	@Override
	public void onPause() {
		super.onPause();
		if(headerAdView != null){
			headerAdView.pause();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if(headerAdView != null){
			headerAdView.resume();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.base_custom_actionbar_right_iv://发帖
			// Codes of 0 or below mean the featured tab, which has no board of its own, so the
			// user picks a board before posting.
			if (categoryCode <= 0) {// 第一张tab(精选)
				MobclickAgent.onEvent(activity,
						"click_event_main_title", "首页精选界面发帖按钮点击");
			} else {//对应tab(子板块)
				MobclickAgent.onEvent(activity,
						"click_event_main_title", "首页对应板块界面发帖按钮点击");
			}
			if (NetworkUtils.isNetworkAvailable(activity)) {
				if (categoryCode <= 0) {
					showCategoryPicker(0);
				} else {
					Intent intent = new Intent(activity, DynamicSendActivity.class);
					intent.putExtra("category_code", categoryCode);
					fragment.startActivityForResult(intent, requestSendArticle);
				}
			} else {
				// Without a network, the login activity is started instead of the post screen.
				NetworkUtils.startLoginActivity(activity, (NetworkUtils.LoginCallback) null);
			}
			break;
		case R.id.base_custom_actionbar_title_tv://title
			MobclickAgent.onEvent(activity, "click_event_main_title",
					"首页标题点击");
			break;
		case R.id.base_custom_actionbar_left_iv://子板块
			MobclickAgent.onEvent(activity, "click_event_main_title",
					"首页板块选择按钮点击");
			Intent intent = new Intent(activity, PlateListActivity.class);
			startActivityForResult(intent, requestPlateSelect);
			break;
		case R.id.base_custom_actionbar_right2_iv:
			MobclickAgent.onEvent(activity, "click_event_search_action",
					"首页搜索按钮点击");
			new BuilderIntent(activity, SearchMainActivity.class).start();
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == Activity.RESULT_OK) {
			// After posting or editing, the feed switches to the article's board. The board's name
			// is looked up in the cached category list and may be null, in which case the title is
			// kept.
			if(requestCode == requestSendArticle || requestCode == requestEditArticle){
				if(data != null){
					int itemCategoryCode = data.getIntExtra("category_code", 0);
					String categoryName = findCategoryName(itemCategoryCode);
					changeCategory(itemCategoryCode, categoryName);
				}
			} else if(requestCode == requestPlateSelect){
				if(data != null){
					int itemCategoryCode = data.getIntExtra("category_code", 0);
					String categoryName = data.getStringExtra("category_name");
					changeCategory(itemCategoryCode, categoryName);
				}
			} else if(requestCode == requestDeleteArticle && data != null){
				// operate 1 reports a deletion. position is the article's index in articles and is
				// checked against the current size before removal.
				int operate = data.getIntExtra("operate", 0);
				if(operate == 1){
					int position = data.getIntExtra("position", -1);
					if(position >= 0 && position < articles.size()){
						articles.remove(position);
						articleAdapter.setListMode(sortOrder);
						articleAdapter.notifyDataSetChanged();
					}
				}
			}
		}
	}
	
	/**
	 * Switches the feed to another board. It resets the cursor and the list, uses sort 1 for code
	 * 0 and 2 for any other code, reloads the first page, and reloads the banner. headerAdView
	 * must already exist, so this is only valid after onCreateView.
	 */
	public void changeCategory(int categoryCode, String categoryName){
		this.categoryCode = categoryCode;
		this.categoryName = categoryName;
		
		if(this.categoryName != null){
			titleView.setText(categoryName);
		}
		timestamp = 0L;
		if(this.categoryCode == 0){
			this.sortOrder = 1;
		} else {
			this.sortOrder = 2;
		}
		
		// Cleared before loading so the new board's first page does not mix with old articles, on
		// the offline cache path as well.
		articles.clear();
		
		loadArticles(1);
		headerAdView.setCategory(this.categoryCode, 1);
		headerAdView.loadAd();
	}
	
	/**
	 * Linear search of the category list cached under BASE_ARTICLE_CATEGORY. The first matching
	 * code wins, and null is returned when the cache or the code is missing.
	 */
	private String findCategoryName(int categoryCode){
		BaseArticleCategoryList categoryList = BaseArticleCategoryList.getArticleCategoryList(activity, "BASE_ARTICLE_CATEGORY");
		
		if(categoryList != null){
			List<BaseArticleCategory> categories = categoryList.Categories;
			if(categories != null && categories.size() > 0){
				for(BaseArticleCategory category : categories){
					if(category.CategoryCode == categoryCode){
						return category.CategoryName;
					}
				}
			}
		}
		
		return null;
	}

	private void initViews() {
		// The base class's title-bar setup runs on the root view before the title, write, sort and
		// search views below are configured; each of them routes clicks to onClick.
		initTitleBar(rootView);
		
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(this.categoryName);
		titleView.setOnClickListener(this);

		rightIconView.setVisibility(View.VISIBLE);
		rightIconView.setImageDrawable(activity.getResources().getDrawable(R.drawable.dn_titlebar_icon_write3));
		rightIconView.setOnClickListener(this);
		
		sortIcon.setVisibility(View.VISIBLE);
		sortIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.dn_titlebar_icon_sort));
		sortIcon.setOnClickListener(this);
		
		ImageView   iv_search = (ImageView) rootView.findViewById(R.id.base_custom_actionbar_right2_iv);
		iv_search.setVisibility(View.VISIBLE);
		iv_search.setImageDrawable(activity.getResources().getDrawable(R.drawable.dn_icon_search_white3));
		iv_search.setOnClickListener(this);
		

		listView = (PullToRefreshListView) rootView.findViewById(R.id.base_lv);
		// BOTH enables pull-down refresh and pull-up load-more, which MainRefreshListener maps to
		// loadArticles(1) and loadArticles(0).
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		
		listView.setOnRefreshListener(new MainRefreshListener(this));

		listView.setOnItemClickListener(new MainItemClickListener(this));

		// The banner is built with the current categoryCode and added as a list header, so it sits
		// above the articles and scrolls with them.
		headerAdView = new DynamicHeadBanner(getActivity(),
				1,
				this.categoryCode,
				1);
		listView.getRefreshableView().addHeaderView(headerAdView);
	}


	/**
	 * check if can request list again
	 */
	final boolean isIdle() {
		return requestIdle;
	}


	/**
	 * 显示tab栏
	 */
	final void showToolbar() {
		if (activity instanceof MainActivity) {
			MainActivity a = (MainActivity) activity;
			View tabBar = a.getTabBar();
			if (tabBar != null) {
				if (!barVisible) {
					barVisible = true;
					// Slides the bar up into place from one full own height below, over 400 ms.
					TranslateAnimation anim = new TranslateAnimation(
							TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
							TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
							TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
							TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
					anim.setDuration(400);
					tabBar.startAnimation(anim);
					tabBar.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * 隐藏tab栏
	 */
	private void hideToolbar() {
		if (activity instanceof MainActivity) {
			MainActivity a = (MainActivity) activity;
			View tabBar = a.getTabBar();
			if (tabBar != null) {
				if (barVisible) {
					barVisible = false;
					TranslateAnimation anim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
					anim.setDuration(400);
					tabBar.startAnimation(anim);
					tabBar.setVisibility(View.GONE);
				}
				// Scheduled even when the bar was already hidden, so the two-second check keeps
				// running until showToolbar brings the bar back.
				scheduleBarToggle();
			}
		}
	}

	/**
	 * 2秒后按滚动状态重新检查是否显示tab栏
	 */
	final void scheduleBarToggle() {
		// new Handler() binds to the calling thread's looper, so this needs a thread that has one,
		// such as the UI thread.
		new Handler().postDelayed(new MainBarToggleRunnable(this), 2000L);
	}

	/**
	 * get category information, when ask new article
	 * 
	 * @param _id
	 */
	private void showCategoryPicker(final int _id) {
		List<BaseArticleCategory> categories = new ArrayList<BaseArticleCategory>();
		BaseArticleCategoryList categoryList = BaseArticleCategoryList.getArticleCategoryList(activity, "BASE_ARTICLE_CATEGORY");

		if (categoryList != null) {
			List<BaseArticleCategory> categoryObjects = categoryList.Categories;
			if (categoryObjects != null && categoryObjects.size() > 0) {
				categories.clear();
				categories.addAll(categoryObjects);
			}
		}

		final List<BaseArticleCategory> finalCategories = categories;
		// names is built index for index from finalCategories, so CategoryPickListener can map a
		// picked position back to its category.
		ArrayList<String> names = new ArrayList<String>();

		int len = 0;
		if (finalCategories.size() > 0) {
			len = finalCategories.size();
			for (int i = 0; i < len; i++) {
				names.add(finalCategories.get(i).CategoryName);
			}
		} else {
			// The picker below is still shown, just with no entries.
			ToastUtils.showShortToast(activity, "未获取到板块信息，请重试");
		}

		new com.b.a.a.f(activity).a("请选择发帖版块")
			.a(names)
			.a(new CategoryPickListener(this, names, finalCategories))
			.show();
	}

	/**
	 * load articles
	 * 
	 * @param section
	 */
	final void loadArticles(final int section) {
		// On the offline path, the pull-to-refresh spinner is closed through a posted runnable.
		// Only a first-page request (timestamp 0) reads the cache, and a later page simply stops.
		if (!NetworkUtils.isNetworkAvailable(activity)) {
			ToastUtils.showShortToast(context, "获取帖子超时，读取缓存");
			// has not network, use cache data
			new Handler().post(new RefreshCompleteRunner(this));
			if (timestamp == 0) {
				// For example, board 3 sorted by comment time gives article_list_1_3_2. Action 6
				// routes the result to the first case of onResult.
				String cacheKey = "article_list_1_" + categoryCode + "_" + sortOrder;
				new CacheLoadTask(this.activity, 
								6, 
								this).execute(cacheKey);
			}
		} else {
			// Section 1 shows the plain loading dialog and section 2 names the sort being applied.
			// Any other section, such as 0 for load-more, shows neither.
			if(section == 1){
				loadingDialog.show();
			} else if(section == 2){
				loadingDialog.showMessage(sortOrder == 1 ? "按发帖时间排序" : "按评论时间排序");
			}

			StringBuilder url = new StringBuilder();
			// For example, category 5, sort 2 and timestamp 0 yield
			// CategoryArticles?pageSize=10&category=5&sort=2&ts=0. Category 0 uses GoodArticles
			// with no category parameter.
			if (categoryCode != 0) {
				url.append(ApiUrls.getUrl(activity, "/api/Articles/CategoryArticles")).append("?pageSize=10&category=").append(this.categoryCode).append("&sort=").append(sortOrder);
			} else {
				url.append(ApiUrls.getUrl(activity, "/api/Articles/GoodArticles")).append("?pageSize=10&sort=").append(sortOrder);
			}
			url.append("&ts=").append(timestamp);

			// Marked busy before sending, so MainRefreshListener will not start a second load-more
			// while this one runs.
			requestIdle = false;
			pendingLoad = false;			
			Type classType = new ArticleListTypeToken(this).getType();
			
			HttpClient.get(activity, url.toString(), null, classType, new ArticleListCallback(this), new ArticleListErrorListener(this), loadingDialog);
		}
	}

	/**
	 * CacheLoadTask.CacheLoadListener listener
	 * 
	 * @param result
	 */
	@Override
	public void onResult(ResultObject result) {
		// Action 6 carries the cached first page, and action 7 only reports that a first page was
		// cached; any other action is ignored.
		int action = result.getAction();
		switch (action) {
		case 6://读取缓存，第一页
			DBArticleCache data = (DBArticleCache) result.getData();
			listView.onRefreshComplete();
			boolean shouldScrollToTop = false;
			// Only a first-page request replaces the list and jumps to the top; otherwise the
			// cached articles are appended.
			if(timestamp == 0L){
				shouldScrollToTop = true;
				articles.clear();
			}
			if (data != null) {
				Type classType = new ArticleListCacheTypeToken(this).getType();
				Gson gson = new Gson();
				
				try {
					// A parse failure, or a model with a null ReturnObject, throws inside the try
					// and leaves timestamp unchanged. The list then keeps only what remained after
					// the clear above.
					BaseModel<BaseArticleList> model = gson.fromJson(data.content, classType);
					if(model != null){
						// Continuing from the cached ts lets the next load-more fetch the page
						// that follows the cached one.
						timestamp = model.ReturnObject.ts;
						articles.addAll(model.ReturnObject.list);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			articleAdapter.setArticles(articles);
			articleAdapter.setListMode(this.sortOrder);
			articleAdapter.notifyDataSetChanged();
			if(shouldScrollToTop){
				listView.getRefreshableView().setSelection(0);
			}
			break;
		case 7://缓存第一页成功
			ToastUtils.showShortToast(context,
					"缓存第一页成功:section:1,category:"
							+ this.categoryCode + ",sort:" + this.sortOrder);
			break;
		}
	}
}
