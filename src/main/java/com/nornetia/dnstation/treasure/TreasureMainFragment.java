/*
 * Shows article categories as swipeable tabs, each a pull-to-refresh list topped by a banner.
 * Categories come from a prefs cache at view creation, or from a server request the first time the
 * fragment becomes visible without built tabs; that request's listener stores them and calls
 * buildCategoryTabs. Each category's paging state lives in a CategoryArticleList keyed by category
 * code. The pager listener and the visibility callback pick the list for selectedCategoryCode and
 * trigger its one-time first load. A one-time guide appears once the view exists and the fragment
 * is visible.
 */
package com.nornetia.dnstation.treasure;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nornetia.dnstation.R;
import com.nornetia.dnstation.discover.model.BaseArticleCategory;
import com.nornetia.dnstation.discover.model.BaseArticleCategoryList;
import com.nornetia.dnstation.dynamic.DynamicHeadBanner;
import com.nornetia.dnstation.dynamic.friend.CacheLoadTask;
import com.nornetia.dnstation.main.BaseFragment;
import com.nornetia.dnstation.treasure.adapter.ArticleAdapter;
import com.nornetia.dnstation.treasure.adapter.CategoryPagerAdapter;
import com.nornetia.dnstation.treasure.adapter.ListAppender;
import com.nornetia.dnstation.utils.GuideManager;
import com.nornetia.dnstation.utils.GuideStep;
import com.nornetia.dnstation.main.BaseActivity;
import com.quararex.dna.api.ApiUrls;
import com.quararex.dna.api.HttpClient;
import com.quararex.dna.utils.NetworkUtils;
import com.quararex.dna.utils.ToastUtils;
import com.viewpagerindicator.TabPageIndicator;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.android.volley.Response;

public class TreasureMainFragment extends BaseFragment
{
  private ViewPager viewPager;
  private TabPageIndicator tabIndicator;
  View rootView;
  /**
   * One banner per page, kept so that onPause and onResume can forward to them.
   */
  private List<DynamicHeadBanner> categoryFragments = new ArrayList<>();
  private int[] tabIcons = { R.drawable.dn_float_icon_refresh, R.drawable.dn_float_icon_time_desc, R.drawable.dn_float_icon_search };
  /**
   * Keyed by CategoryCode. A code that appears twice keeps its first list.
   */
  private Map<Integer, CategoryArticleList> categoryLists = new HashMap<>();
  /**
   * Set only by buildCategoryTabs. While it is false, becoming visible requests categories from
   * the server.
   */
  private boolean categoriesLoaded = false;
  private List<View> pageViews = new ArrayList<>();
  /**
   * The adapter wraps this same pageViews list, so adding or clearing views changes what it serves
   * once it is notified.
   */
  private CategoryPagerAdapter pagerAdapter = new CategoryPagerAdapter(this.pageViews);

  /**
   * Same order as pageViews, so one pager position indexes both.
   */
  private List<BaseArticleCategory> categories;
  private View emptyView;
  private LayoutInflater inflater;
  private ViewGroup container;
  /**
   * Code of the tab on screen, set on page change and after each tab rebuild.
   */
  int selectedCategoryCode;
  private GuideManager guideHelper = new GuideManager("藏宝阁引导");
  /**
   * The guide needs both this flag and viewCreated, so whichever callback sets the second one
   * shows it.
   */
  private boolean userVisible = false;
  private boolean viewCreated = false;
  boolean started = false;

  public static TreasureMainFragment newInstance(int sectionNumber)
  {
    TreasureMainFragment fragment = new TreasureMainFragment();
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    ToastUtils.logMessage("MyTest", "TreasureMainFragment onCreateView");
    this.inflater = inflater;
    this.container = container;

    //读取本地缓存的分类
    BaseArticleCategoryList categoryList = BaseArticleCategoryList.getArticleCategoryList(this.context, "TREASURE_ARTICLE_CATEGORY");

    rootView = inflater.inflate(R.layout.dn_fragment_treasure_main, container, false);

    emptyView = rootView.findViewById(R.id.dn_empty_text_tv);
    emptyView.setVisibility(View.GONE);

    setupActionBar();

    viewPager = ((ViewPager)rootView.findViewById(R.id.dn_Treasure_body));
    viewPager.setAdapter(pagerAdapter);
    tabIndicator = ((TabPageIndicator)rootView.findViewById(R.id.dn_Treasure_indicator));
    tabIndicator.setViewPager(viewPager);
    tabIndicator.setOnPageChangeListener(new TreasurePageListener(this));

    // With cached categories the tabs are built now, which also sets categoriesLoaded, so
    // setUserVisibleHint then skips the server request.
    if (categoryList != null)
    {
      //设置标签
      buildCategoryTabs();
    }
    else
    {
      //查询不到
      emptyView.setVisibility(View.VISIBLE);
    }

    return rootView;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    ToastUtils.logMessage("MyTest", "TreasureMainFragment onViewCreated");
    this.viewCreated = true;

    if ((this.viewCreated) && (this.userVisible))
    {
      maybeShowGuide();
    }
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser)
  {
    super.setUserVisibleHint(isVisibleToUser);
    ToastUtils.logMessage("MyTest", "TreasureMainFragment setUserVisibleHint:" + isVisibleToUser);
    // This request passes no dialog to HttpClient, so the dialog is shown here and the two
    // category listeners dismiss it.
    if ((isVisibleToUser) && (!this.categoriesLoaded))
    {
      if (!this.loadingDialog.isShowing())
      {
        this.loadingDialog.show();
      }
      String url = ApiUrls.getUrl(this.context, "/api/Articles/TreasureCategories");
      url = url + "?Version=0";
      Type responseType = new CategoryTypeToken(this).getType();
      HttpClient.get(this.context, url, null, responseType, new CategoryLoadListener(this), new CategoryLoadErrorListener(this), null);

    }
    else if ((isVisibleToUser) && (this.categoriesLoaded)) {
      // loadIfNeeded only acts on a list's first call, so repeating it here after getCategoryList
      // has no further effect.
      CategoryArticleList list = getCategoryList(Integer.valueOf(selectedCategoryCode));
      if (list != null)
        list.loadIfNeeded();
    }
    // Recorded after the branches above, so the guide check below sees the new value.
    this.userVisible = isVisibleToUser;

    if ((this.viewCreated) && (this.userVisible))
    {
      maybeShowGuide();
    }
  }

  /**
   * The flag is written by GuideFinishListener, so the guide keeps appearing until one run
   * completes.
   */
  private void maybeShowGuide() {
    boolean viewed = this.prefs.getBoolean("user_guide_treasure");
    if (!viewed) {
      showGuide();
    }
  }

  @Override
  public void onPause()
  {
    super.onPause();
    for (DynamicHeadBanner frag : this.categoryFragments)
    {
      if (frag != null)
        frag.pause();
    }
  }

  @Override
  public void onResume()
  {
    super.onResume();
    for (DynamicHeadBanner frag : this.categoryFragments)
    {
      if (frag != null)
        frag.resume();
    }
  }

  private void setupActionBar()
  {
    initTitleBar(this.rootView);

    this.titleView.setVisibility(View.VISIBLE);
    this.titleView.setText(R.string.tab_treasure_label);

    this.rightIconView.setVisibility(View.VISIBLE);
    this.rightIconView.setImageResource(R.drawable.dn_icon_search_white3);
    this.rightIconView.setOnClickListener(new SearchClickListener(this));

    ImageView topicButton = (ImageView)this.rootView.findViewById(R.id.base_custom_actionbar_right2_iv);
    // Hidden but still wired to open the topic screen, so making it visible would be enough to
    // enable it.
    topicButton.setVisibility(View.GONE);
    topicButton.setImageDrawable(this.context.getResources().getDrawable(R.drawable.dn_titlebar_icon_topic));
    topicButton.setOnClickListener(new TopicClickListener(this));
  }

  /**
   * Rereads the cache instead of taking a parameter, so categories must be stored first. Replaces
   * any earlier pages, banners and titles.
   */
  final void buildCategoryTabs()
  {
    BaseArticleCategoryList categoryList = BaseArticleCategoryList.getArticleCategoryList(this.context, "TREASURE_ARTICLE_CATEGORY");

    if ((categoryList != null) && (categoryList.Categories != null))
    {
      // Assigned before any list is built, because the CategoryArticleList constructor looks up
      // its style code here.
      this.categories = categoryList.Categories;

      this.pageViews.clear();
      this.categoryFragments.clear();
      this.categoryLists.clear();
      this.pagerAdapter.titles.clear();

      for (BaseArticleCategory category : categoryList.Categories)
      {
        PullToRefreshListView categoryView = (PullToRefreshListView)LayoutInflater.from(this.context).inflate(R.layout.dn_treasure_listview, null);
        categoryView.setMode(PullToRefreshBase.Mode.BOTH);
        List items = new ArrayList();
        ArrayAdapter adapter;

        // StyleCode 2 gets a ListAppender, 3 an ArticleAdapter with the mh item layout, and
        // anything else the dy layout. A style-2 category therefore always holds a ListAppender,
        // which refresh relies on when it casts.
        switch (category.StyleCode) {
          case 2:
            adapter = new ListAppender(this.context, 0, items);
            categoryView.setAdapter(adapter);
            break;
          case 3:
            adapter = new ArticleAdapter(this.context, items, R.layout.dn_treasure_mh_item);
            categoryView.setAdapter(adapter);
            break;
          case 1:
          default:
            adapter = new ArticleAdapter(this.context, items, R.layout.dn_treasure_dy_item);
            categoryView.setAdapter(adapter);
        }

        // The list shares the adapter's item list, so items added to it show up on this page.
        CategoryArticleList list = new CategoryArticleList(category.CategoryCode, adapter, items, categoryView);
        setupCategoryRefresh(list);

        //cache all the category ArticleList
        if (!this.categoryLists.containsKey(category.CategoryCode)) {
          this.categoryLists.put(category.CategoryCode, list);
        }

        this.pageViews.add(categoryView);

        DynamicHeadBanner frag = new DynamicHeadBanner(getActivity(), 1, category.CategoryCode, 2);

        // Added as a list header, so the banner scrolls with the articles.
        categoryView.getRefreshableView().addHeaderView(frag);

        this.categoryFragments.add(frag);
        this.pagerAdapter.titles.add(category.CategoryName);

      }

      // Both must be notified, or the pager and tab strip keep showing the old pages and titles.
      this.pagerAdapter.notifyDataSetChanged();
      this.tabIndicator.notifyDataSetChanged();
    }
    if (this.pageViews.size() > 0) {
      // setCurrentItem(0) fires no page-selected callback when the pager is already on page 0, so
      // the selected code is set directly.
      this.viewPager.setCurrentItem(0);
      this.selectedCategoryCode = categoryCodeAt(0);
      this.emptyView.setVisibility(View.GONE);
    } else {
      this.emptyView.setVisibility(View.VISIBLE);
    }

    // Set even when no tabs were built, which stops later visibility changes from requesting
    // categories again.
    this.categoriesLoaded = true;
  }

  private void setupCategoryRefresh(CategoryArticleList list)
  {
    list.listView.setOnRefreshListener(new CategoryRefreshListener(this, list));
  }

  // Returns the list for the category and starts its first load; null if unknown
  CategoryArticleList getCategoryList(Integer categoryCode)
  {
    CategoryArticleList list;
    if (this.categoryLists.containsKey(categoryCode))
    {
      list = this.categoryLists.get(categoryCode);
      list.loadIfNeeded();
    }
    else
    {
      list = null;
    }
    return list;
  }

  /**
   * Valid only for positions within categories. Pager positions fit because pages and categories
   * are filled in the same loop.
   */
  int categoryCodeAt(int position)
  {
    return this.categories.get(position).CategoryCode;
  }

  /**
   * Falls back to 1 for an unknown code, matching the default branch of the adapter switch.
   */
  final int styleCodeOf(int categoryCode)
  {
    for (BaseArticleCategory category : this.categories)
    {
      if (category.CategoryCode == categoryCode)
      {
        return category.StyleCode;
      }
    }
    return 1;
  }

  /**
   * One step with one target: the tab indicator, highlighted with the rectangle shape and the
   * switch-category text image. Completion goes to GuideFinishListener.
   */
  private void showGuide()
  {
    List<GuideStep> steps = new ArrayList<>();
    GuideStep step = new GuideStep();
    step.title = "藏宝阁-选择分类";
    List items = step.targets = new ArrayList<>();
    TabPageIndicator indicator = this.tabIndicator;
    GuideStep.GuideTarget item = new GuideStep.GuideTarget();
    item.name = "选择分类";
    item.view = indicator;
    item.highlightAnchor = true;
    item.shapeRes = R.drawable.dn_user_guide_treasure_rectangle;
    item.showText = true;
    item.textRes = R.drawable.dn_user_guide_treasure_switch_category_text;
    item.textScale = 1.0F;
    item.positionFlags = 512;
    items.add(item);
    steps.add(step);
    this.guideHelper.show(this.context, steps, new GuideFinishListener(this));
  }

  /**
   * Paging state for one category tab. Time sort (mode 2) pages by lastTimestamp; hot sort (mode
   * 1) pages by page number. Each mode keeps its own response type and listener, and switching
   * copies them into responseType and responseListener, which fetch uses. initialized limits the
   * automatic first load to once.
   */
  class CategoryArticleList
  {
    /**
     * Time-sort cursor sent as ts. 0 asks for the newest page.
     */
    long lastTimestamp;
    public Integer categoryCode;
    public BaseAdapter adapter;
    public List items;
    public PullToRefreshListView listView;
    public int sortMode;
    final TreasureMainFragment fragment = TreasureMainFragment.this;
    int page = 1;
    int pageSize = 10;

    private String pageParamName;
    private Type responseType;
    Response.Listener responseListener;
    boolean loading = false;
    /**
     * Built once per list, so switching sort modes reuses the same types and listeners.
     */
    private Type hotSortType = new ArticleListTypeToken(this).getType();
    Response.Listener hotSortListener = new ArticleListCallback(this);
    private Type timeSortType = new ArticleListTypeToken2(this).getType();
    Response.Listener timeSortListener = new ArticleListPageCallback(this);
    private boolean initialized = false;

    public CategoryArticleList(Integer categoryCode, BaseAdapter adapter, List items, PullToRefreshListView listView)
    {
      this.categoryCode = categoryCode;
      this.adapter = adapter;
      this.items = items;
      this.listView = listView;

      // Every list starts in time sort. Style-2 categories then use 9 items per page instead of
      // 10.
      this.switchToTimeSort();
      if (styleCodeOf(categoryCode.intValue()) == 2)
        pageSize = 9;
    }

    /**
     * Restarts from page 1. lastTimestamp is left alone because hot sort never sends it.
     */
    public void switchToHotSort()
    {
      this.loading = false;
      this.page = 1;
      this.pageParamName = "page";
      this.responseType = this.hotSortType;
      this.responseListener = this.hotSortListener;
      this.sortMode = 1;
    }

    /**
     * Restarts from timestamp 0. page is left alone because time sort never sends it.
     */
    public void switchToTimeSort()
    {
      this.loading = false;
      this.lastTimestamp = 0L;
      this.pageParamName = "ts";
      this.responseType = this.timeSortType;
      this.responseListener = this.timeSortListener;
      this.sortMode = 2;
    }

    /**
     * Both modes use the same endpoint and differ only in the cursor parameter. For category 5
     * with pageSize 10, time sort at timestamp 0 gives "?ts=0&pageSize=10&category=5", and hot
     * sort on page 2 gives "?page=2&pageSize=10&category=5".
     */
    private String buildUrl()
    {
      String url;
      if (this.sortMode == 2)
      {
        url = ApiUrls.getUrl(TreasureMainFragment.this.context, "/api/articles/GoodArticles");
        url = url + "?ts=" + this.lastTimestamp + "&pageSize=" + this.pageSize + "&category=" + this.categoryCode;
      }
      else
      {
        url = ApiUrls.getUrl(TreasureMainFragment.this.context, "/api/articles/GoodArticles");
        url = url + "?page=" + this.page + "&pageSize=" + this.pageSize + "&category=" + this.categoryCode;
      }

      return url;
    }

    /**
     * initialized is set right after the request goes out. Calls from getCategoryList, the page
     * listener and the visibility callback therefore cause only one first load.
     */
    public void loadIfNeeded()
    {
      if (!this.initialized)
      {
        showLoading();
        loadNextPage();
        initialized = true;
      }
    }

    /**
     * Sends whatever page or lastTimestamp currently holds; nothing here advances either cursor.
     */
    public void loadNextPage() {
      String url = buildUrl();
      fetch(url);
    }

    /**
     * Resets both cursors, since only the one for the current mode is sent, and empties items
     * before the first page arrives.
     */
    public void refresh()
    {
      this.loading = false;
      this.page = 1;
      this.lastTimestamp = 0L;

      this.items.clear();

      // Style-2 lists were given a ListAppender in buildCategoryTabs, so this cast holds.
      if (styleCodeOf(this.categoryCode.intValue()) == 2) {
        ListAppender appenderAdapter = (ListAppender)this.adapter;
        appenderAdapter.setHeaderData(null);
      }

      String url = buildUrl();
      showLoading();
      fetch(url);
    }

    // Without network the cached list for this category and sort mode is loaded instead
    private void fetch(String url) {
      if (!NetworkUtils.isNetworkAvailable(TreasureMainFragment.this.context)) {
        ToastUtils.logMessage(BaseActivity.TAG, "获取帖子超时，读取缓存");
        // Posted to the current thread's queue, so it runs after fetch returns rather than inline.
        new Handler().post(new RefreshCompleteTask(this));
        // The cache key joins category and sort mode. For example, category 5 in time sort reads
        // "article_list_2_5_2".
        new CacheLoadTask(TreasureMainFragment.this.context, 6, new CachedArticleListCallback(this))
                .execute("article_list_2_" + this.categoryCode + "_" + this.sortMode);
      } else {
        // Online, the current mode's response type and listener handle the reply, and the loading
        // dialog is passed to HttpClient.
        HttpClient.get(TreasureMainFragment.this.context, url, null, this.responseType, this.responseListener, new ArticleListErrorListener(this), TreasureMainFragment.this.loadingDialog);
      }
    }

    /**
     * Does nothing while the dialog is already up. Otherwise its message follows sortMode, and hot
     * sort (1) gets its own text.
     */
    public void showLoading() {
      if (!TreasureMainFragment.this.loadingDialog.isShowing())
      {
        String loadingTitle = "按时间排序";
        if (this.sortMode == 1)
        {
          loadingTitle = "按热度排序";
        }
        TreasureMainFragment.this.loadingDialog.showMessage(loadingTitle);
      }
    }
  }
}
