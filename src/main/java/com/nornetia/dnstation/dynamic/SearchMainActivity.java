/*
 * Search screen with an article tab and a people tab, each showing one of three panels: hot
 * keywords, saved history or paged results. searchCode (1 for articles, 2 for people) picks which
 * tab the hot-keyword request and refreshHotList apply to, and showPanel keeps one of six layouts
 * visible. The listener and handler classes created in initViews and in the request methods work
 * through the package-visible fields and methods here. Each backing list is owned by this activity
 * and shared with its adapter, so callers change the list and then notify the adapter.
 */
package com.nornetia.dnstation.dynamic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nornetia.dnstation.R;
import com.nornetia.dnstation.dynamic.adapter.FriendListAdapter;
import com.nornetia.dnstation.dynamic.adapter.SearchArticleAdapter;
import com.nornetia.dnstation.dynamic.adapter.SearchHistoryAdapter;
import com.nornetia.dnstation.dynamic.model.BaseFriend;
import com.nornetia.dnstation.dynamic.model.BaseSearchArticle;
import com.nornetia.dnstation.dynamic.friend.SearchHistoryStore;
import com.nornetia.dnstation.main.BaseActivity;
import com.nornetia.dnstation.widgets.NestRadioGroup;
import com.nornetia.dnstation.widgets.SearchBarView;
import com.quararex.dna.api.HttpClient;
import com.quararex.dna.api.ApiUrls;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 搜索主页面
 */
public class SearchMainActivity extends BaseActivity {

    /**
     * 显示文章热搜
     */
    public static final int STATE_ARTICLE_HOT = 1;
    /**
     * 显示用户热搜
     */
    public static final int STATE_PEOPLE_HOT = 2;
    /**
     * 显示文章搜索历史
     */
    public static final int STATE_ARTICLE_HISTORY = 3;
    /**
     * 显示用户搜索历史
     */
    public static final int STATE_PEOPLE_HISTORY = 4;
    /**
     * 显示文章搜索结果
     */
    public static final int STATE_ARTICLE_RESULT = 5;
    /**
     * 显示用户搜索结果
     */
    public static final int STATE_PEOPLE_RESULT = 6;

    /**
     * Rows requested per page by both the article search and the user search.
     */
    private static final int PAGE_SIZE = 10;

    private ArrayAdapter<String> articleHotAdapter;

    private ArrayAdapter<String> peopleHotAdapter;

    SearchBarView searchBar;

    private NestRadioGroup typeRadioGroup;

    View articleLine;

    View peopleLine;

    private PullToRefreshListView articleHotList;

    private PullToRefreshListView peopleHotList;

    PullToRefreshListView articleResultList;

    PullToRefreshListView peopleResultList;

    private PullToRefreshListView articleHistoryList;

    private PullToRefreshListView peopleHistoryList;

    /**
     * Backing lists of the two hot-keyword ArrayAdapters, which keep these very instances, so they
     * must be changed in place rather than reassigned.
     */
    List<String> hotArticleKeywords = new ArrayList<String>();

    List<String> hotPeopleKeywords = new ArrayList<String>();

    /**
     * 1 selects the article tab and 2 the people tab; it is sent as the searchCode query value,
     * and any other value makes refreshHotList do nothing.
     */
    int searchCode = 1;

    /**
     * Result page counters for the two tabs, both starting at 1.
     */
    int articlePage = 1;

    int peoplePage = 1;

    /**
     * Current query, sent percent-encoded by both result searches.
     */
    String searchKey = "";

    /**
     * Shared with articleAdapter and peopleAdapter respectively, so new results must go into these
     * same lists.
     */
    List<BaseSearchArticle> searchArticles = new ArrayList<BaseSearchArticle>();

    List<BaseFriend> searchPeople = new ArrayList<BaseFriend>();

    SearchArticleAdapter articleAdapter;

    FriendListAdapter peopleAdapter;

    /**
     * Read through isResultsLoading; searchArticles and searchPeople both set it to false when
     * they send a request.
     */
    boolean resultsLoading;

    boolean pendingRefresh;

    SearchHistoryAdapter articleHistoryAdapter;

    SearchHistoryAdapter peopleHistoryAdapter;

    /**
     * Refilled in place by loadArticleHistory and loadPeopleHistory because the history adapters
     * hold these instances.
     */
    List<String> articleHistory = new ArrayList<String>();

    List<String> peopleHistory = new ArrayList<String>();

    private View hotArticleLayout;

    private View hotPeopleLayout;

    private View articleResultLayout;

    private View peopleResultLayout;

    private View articleHistoryLayout;

    private View peopleHistoryLayout;

    /**
     * Footer rows added under the article and people result lists in initViews, kept
     * package-visible.
     */
    View articleFooterView;

    View peopleFooterView;

    private View emptyLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_main_layout);
        // initViews must run first, since showPanel dereferences the six panel layouts that it
        // looks up.
        initViews();
        showPanel(STATE_ARTICLE_HOT);
        // This runs before the adapters below exist, which is why refreshHotList null-checks them;
        // with no keywords yet it requests the article-tab hot keywords.
        refreshHotList(false);
        // Each adapter wraps the field list itself, so rows added to those lists later appear once
        // the adapter is notified.
        articleHotAdapter = new ArrayAdapter<String>(context,
                R.layout.dn_hot_search_item, hotArticleKeywords);
        articleHotList.setAdapter(articleHotAdapter);
        peopleHotAdapter = new ArrayAdapter<String>(context,
                R.layout.dn_hot_search_item, hotPeopleKeywords);
        peopleHotList.setAdapter(peopleHotAdapter);
        articleAdapter = new SearchArticleAdapter(context,
                R.layout.dn_search_article_list_item, searchArticles);
        articleResultList.setAdapter(articleAdapter);
        peopleAdapter = new FriendListAdapter(context, searchPeople);
        peopleResultList.setAdapter(peopleAdapter);
        articleHistoryAdapter = new SearchHistoryAdapter(context, articleHistory);
        // The history adapters get mode 1 for articles and 2 for people, the same numbering as
        // searchCode.
        articleHistoryAdapter.setMode(1);
        articleHistoryList.setAdapter(articleHistoryAdapter);
        peopleHistoryAdapter = new SearchHistoryAdapter(context, peopleHistory);
        peopleHistoryAdapter.setMode(2);
        peopleHistoryList.setAdapter(peopleHistoryAdapter);
    }

    private void initViews() {
        if (titleView != null) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(context.getString(R.string.search));
        }
        searchBar = (SearchBarView) findViewById(R.id.search_bar_rl);
        searchBar.setHint(getResources()
                .getString(R.string.topic_search_hint_label));
        searchBar.setSearchListener(new SearchBarEventHandler(this));

        // The article underline starts active and the people underline inactive, matching
        // searchCode being reset to 1 below.
        articleLine = findViewById(R.id.search_article_line_view);
        articleLine.setBackgroundDrawable(context.getResources().getDrawable(
                R.drawable.dn_search_line5_active));
        peopleLine = findViewById(R.id.search_people_line_view);
        peopleLine.setBackgroundDrawable(context.getResources().getDrawable(
                R.drawable.dn_search_line5_2));
        searchCode = 1;
        typeRadioGroup = (NestRadioGroup) findViewById(R.id.search_type_rg);
        typeRadioGroup.setOnCheckedChangeListener(new SearchTabChangeListener(this));
        hotArticleLayout = findViewById(R.id.search_article_hot_ll);
        hotPeopleLayout = findViewById(R.id.search_people_hot_ll);
        articleResultLayout = findViewById(R.id.search_article_result_ll);
        peopleResultLayout = findViewById(R.id.search_people_result_ll);
        articleHistoryLayout = findViewById(R.id.search_article_history_ll);
        peopleHistoryLayout = findViewById(R.id.search_people_history_ll);
        articleHotList = (PullToRefreshListView) findViewById(R.id.search_article_hot_lv);
        // Pull-to-refresh is disabled on all six lists; result paging is wired through the
        // last-item listeners set at the end of this method.
        articleHotList.setMode(Mode.DISABLED);
        peopleHotList = (PullToRefreshListView) findViewById(R.id.search_people_hot_lv);
        peopleHotList.setMode(Mode.DISABLED);
        articleResultList = (PullToRefreshListView) findViewById(R.id.search_article_result_lv);
        articleResultList.setMode(Mode.DISABLED);
        peopleResultList = (PullToRefreshListView) findViewById(R.id.search_people_result_lv);
        peopleResultList.setMode(Mode.DISABLED);
        // Each result list gets its own empty view with a tab-specific message, which the list
        // shows while its adapter has no rows.
        View articleEmptyView = LayoutInflater.from(context).inflate(R.layout.dn_global_empty_view,
                null);
        TextView articleEmptyLabel = (TextView) articleEmptyView
                .findViewById(R.id.dn_empty_text_tv);
        articleEmptyLabel
                .setText(context.getString(R.string.dn_empty_search_article));
        articleResultList.setEmptyView(articleEmptyView);
        View peopleEmptyView = LayoutInflater.from(context).inflate(R.layout.dn_global_empty_view,
                null);
        TextView peopleEmptyLabel = (TextView) peopleEmptyView
                .findViewById(R.id.dn_empty_text_tv);
        peopleEmptyLabel.setText(context.getString(R.string.dn_empty_search_people));
        peopleResultList.setEmptyView(peopleEmptyView);
        // Footers are added here, before onCreate sets the adapters; on older Android versions
        // ListView accepted footers only before setAdapter.
        articleFooterView = LayoutInflater.from(context).inflate(
                R.layout.global_list_footer_layout, null);
        articleResultList.getRefreshableView().addFooterView(articleFooterView);
        peopleFooterView = LayoutInflater.from(context).inflate(
                R.layout.global_list_footer_layout, null);
        peopleResultList.getRefreshableView().addFooterView(peopleFooterView);
        articleHistoryList = (PullToRefreshListView) findViewById(R.id.search_article_history_lv);
        articleHistoryList.setMode(Mode.DISABLED);
        peopleHistoryList = (PullToRefreshListView) findViewById(R.id.search_people_history_lv);
        peopleHistoryList.setMode(Mode.DISABLED);
        
        articleHotList.setOnItemClickListener(new SearchArticleResultClickListener(this));
        peopleHotList.setOnItemClickListener(new SearchPeopleResultClickListener(this));
        articleHistoryList.setOnItemClickListener(new SearchArticleHistoryClickListener(this));
        // Each history list gets a clear row as its footer, with a separate clear listener per
        // tab.
        View articleClearView = LayoutInflater.from(context).inflate(
                R.layout.dn_search_history_clear_layout, null);
        articleClearView.setOnClickListener(new ClearArticleHistoryListener(this));
        articleHistoryList.getRefreshableView().addFooterView(articleClearView);
        peopleHistoryList.setOnItemClickListener(new SearchPeopleHistoryClickListener(this));
        View peopleClearView = LayoutInflater.from(context).inflate(
                R.layout.dn_search_history_clear_layout, null);
        peopleClearView.setOnClickListener(new ClearPeopleHistoryListener(this));
        peopleHistoryList.getRefreshableView().addFooterView(peopleClearView);
        articleResultList.setOnLastItemVisibleListener(new SearchLoadMoreListener(this));
        
        peopleResultList.setOnLastItemVisibleListener(new SearchLastItemListener(this));
    }

    public void loadHotSearch(boolean loading) {
        String url = ApiUrls.getUrl(context, "/api/Search/HotSearch");
        // With searchCode 2 the request becomes .../api/Search/HotSearch?searchCode=2.
        url += "?searchCode=" + searchCode;
        // The dialog is shown only on request, but it is passed to HttpClient either way; no error
        // listener is given for this call.
        if (loading) {
            loadingDialog.show();
        }
        Type type = new SearchKeywordsType(this).getType();
        HttpClient.get(context, url, null, type,
                new SearchKeywordsHandler(this), null, loadingDialog);
    }

    final void refreshHotList(boolean loading) {
        // Cached keywords are only redrawn. An empty list triggers a fetch unless loading is true,
        // so refreshHotList(true) just switches the panel.
        if (searchCode == 1) {
            showPanel(STATE_ARTICLE_HOT);
            if (hotArticleKeywords.size() > 0) {
                if (articleHotAdapter != null) {
                    articleHotAdapter.notifyDataSetChanged();
                }
            } else {
                if (!loading) {
                    loadHotSearch(false);
                }
            }
        } else if (searchCode == 2) {
            showPanel(STATE_PEOPLE_HOT);
            if (hotPeopleKeywords.size() > 0) {
                if (peopleHotAdapter != null) {
                    peopleHotAdapter.notifyDataSetChanged();
                }
            } else {
                if (!loading) {
                    loadHotSearch(false);
                }
            }
        }
    }

    public void searchArticles(int page, boolean loading) {
        String url = ApiUrls.getUrl(context, "/api/Search/SearchArticle");
        // For page 2 and searchKey "a b" the query is ?page=2&pageSize=10&key=a%20b, since
        // Uri.encode percent-encodes spaces and reserved characters.
        url += "?page=" + page + "&pageSize=" + PAGE_SIZE;
        url += "&key=" + android.net.Uri.encode(searchKey);
        resultsLoading = false;
        if (loadingDialog != null && loading) {
            loadingDialog.show();
        }
        Type type = new SearchArticlesType(this)
        .getType();
        // The handler is built with the requested page so it knows which page the response belongs
        // to.
        HttpClient.get(context, url, null, type,
                new SearchArticlesHandler(this, page),
                new SearchArticlesErrorHandler(this),
                loadingDialog);
    }

    /**
     * Same flow as searchArticles, against the user-search endpoint and with its own type, handler
     * and error handler.
     */
    public void searchPeople(int page, boolean loading) {
        String url = ApiUrls.getUrl(context, "/api/Search/SearchUser");
        url += "?page=" + page + "&pageSize=" + PAGE_SIZE;
        url += "&key=" + android.net.Uri.encode(searchKey);
        resultsLoading = false;
        if (loadingDialog != null && loading) {
            loadingDialog.show();
        }
        Type type = new SearchFriendsType(this).getType();
        HttpClient.get(context, url, null, type,
                new SearchFriendsHandler(this, page),
                new SearchFriendsErrorHandler(this),
                loadingDialog);
    }

    public void loadArticleHistory() {
        // Cleared and refilled rather than replaced, because articleHistoryAdapter holds this list
        // instance; the null check covers a call made before onCreate creates the adapter.
        articleHistory.clear();
        articleHistory.addAll(SearchHistoryStore.getArticleHistory(context));
        showPanel(STATE_ARTICLE_HISTORY);
        if (articleHistoryAdapter != null) {
            articleHistoryAdapter.notifyDataSetChanged();
        }
    }

    public void loadPeopleHistory() {
        // Same in-place refill as loadArticleHistory, using the people history from
        // SearchHistoryStore.
        peopleHistory.clear();
        peopleHistory.addAll(SearchHistoryStore.getPeopleHistory(context));
        showPanel(STATE_PEOPLE_HISTORY);
        if (peopleHistoryAdapter != null) {
            peopleHistoryAdapter.notifyDataSetChanged();
        }
    }

    final boolean isResultsLoading() {
        return resultsLoading;
    }

    /**
     * Package-visible entry point to the private showPanel.
     */
    void switchView(int state) {
        showPanel(state);
    }

    /** Editing starts search mode: the title bar gives way to the search bar. */
    void resetSearchBar() {
        setSearchActive(true);
    }

    /**
     * The navigation bar is hidden while search is active and shown again when it ends.
     */
    void setSearchActive(boolean active) {
        setNavBarVisible(!active);
    }

    /**
     * 根据状态显示对应模块布局
     */
    private void showPanel(int state) {
        // For each of the six known states exactly one layout ends up visible; any other value
        // falls to default and leaves visibility as it was.
        switch (state) {
            case STATE_ARTICLE_HOT:
                hotArticleLayout.setVisibility(View.VISIBLE);
                hotPeopleLayout.setVisibility(View.GONE);
                articleResultLayout.setVisibility(View.GONE);
                peopleResultLayout.setVisibility(View.GONE);
                articleHistoryLayout.setVisibility(View.GONE);
                peopleHistoryLayout.setVisibility(View.GONE);
                break;
            case STATE_PEOPLE_HOT:
                hotArticleLayout.setVisibility(View.GONE);
                hotPeopleLayout.setVisibility(View.VISIBLE);
                articleResultLayout.setVisibility(View.GONE);
                peopleResultLayout.setVisibility(View.GONE);
                articleHistoryLayout.setVisibility(View.GONE);
                peopleHistoryLayout.setVisibility(View.GONE);
                break;
            case STATE_ARTICLE_HISTORY:
                hotArticleLayout.setVisibility(View.GONE);
                hotPeopleLayout.setVisibility(View.GONE);
                articleResultLayout.setVisibility(View.GONE);
                peopleResultLayout.setVisibility(View.GONE);
                articleHistoryLayout.setVisibility(View.VISIBLE);
                peopleHistoryLayout.setVisibility(View.GONE);
                break;
            case STATE_PEOPLE_HISTORY:
                hotArticleLayout.setVisibility(View.GONE);
                hotPeopleLayout.setVisibility(View.GONE);
                articleResultLayout.setVisibility(View.GONE);
                peopleResultLayout.setVisibility(View.GONE);
                articleHistoryLayout.setVisibility(View.GONE);
                peopleHistoryLayout.setVisibility(View.VISIBLE);
                break;
            case STATE_ARTICLE_RESULT:
                hotArticleLayout.setVisibility(View.GONE);
                hotPeopleLayout.setVisibility(View.GONE);
                articleResultLayout.setVisibility(View.VISIBLE);
                peopleResultLayout.setVisibility(View.GONE);
                articleHistoryLayout.setVisibility(View.GONE);
                peopleHistoryLayout.setVisibility(View.GONE);
                break;
            case STATE_PEOPLE_RESULT:
                hotArticleLayout.setVisibility(View.GONE);
                hotPeopleLayout.setVisibility(View.GONE);
                articleResultLayout.setVisibility(View.GONE);
                peopleResultLayout.setVisibility(View.VISIBLE);
                articleHistoryLayout.setVisibility(View.GONE);
                peopleHistoryLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
