/*
 * Searchable, paged topic list: loadTopics requests twenty topics per page for the current
 * keyword, and helper listener and handler classes work through the shared topics list, page
 * counter and flags. insertKeywordTopic puts the keyword at the top as a row marked by
 * ArticleCount -1. When the screen is opened with the "get_topic" extra and a keyword is set,
 * canLoadMore counts that extra row when judging whether the pages so far were full.
 */
package com.nornetia.dnstation.dynamic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nornetia.dnstation.R;
import com.nornetia.dnstation.dynamic.adapter.TopicListAdapter;
import com.nornetia.dnstation.main.BaseActivity;
import com.nornetia.dnstation.widgets.SearchBarView;
import com.quararex.dna.api.HttpClient;
import com.quararex.dna.api.ApiUrls;
import com.quararex.dna.model2.BaseTopic;
import com.quararex.dna.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 话题列表页面
 */
public class TopicListActivity extends BaseActivity implements View.OnClickListener {

    public static final int MODE_TOPIC = 5;

    private static final int PAGE_SIZE = 20;
    
    PullToRefreshListView topicList;
    
    private SearchBarView searchBar;

    ArrayList<BaseTopic> topics;
    
    TopicListAdapter topicAdapter;
    
    View footerView;
    
    String keyword;

    /**
     * Page counter starting at 1; canLoadMore derives from it how many rows should already be
     * loaded.
     */
    int page = 1;
    
    boolean hasMore = true;
            
    boolean requestPending = false;
    
    private boolean endToastShown = false;
    
    boolean fromGetTopic = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.global_list_layout2);
        topics = new ArrayList<BaseTopic>();
        fromGetTopic = getIntent().getBooleanExtra("get_topic", false);
        initViews();
        loadTopics(1, true);
    }

    private void initViews() {
        if (titleView != null) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(context.getString(R.string.more_topic_label));
        }
        topicList = (PullToRefreshListView) findViewById(R.id.base_lv);
        topicList.setMode(Mode.DISABLED);
        footerView = LayoutInflater.from(context).inflate(
                R.layout.global_list_footer_layout, null);
        topicList.getRefreshableView().addFooterView(footerView);
        topicList.setOnRefreshListener(new TopicListRefreshListener(this));
        topicList.setOnLastItemVisibleListener(new TopicListLoadMoreListener(this));
        topicList.setOnItemClickListener(new TopicSelectListener(this));
        searchBar = (SearchBarView) findViewById(R.id.search_bar_rl);
        searchBar.setVisibility(View.VISIBLE);
        searchBar.setHint(getResources().getString(R.string.topic_search_hint_label));
        searchBar.setSearchListener(new TopicSearchListener(this));
        topicAdapter = new TopicListAdapter(context, topics);
        topicList.setAdapter(topicAdapter);
    }

    public void loadTopics(int page, boolean loading) {
        // Cleared as the request starts, so canLoadMore returns false until hasMore is set true
        // again.
        hasMore = false ;
        if (loading && loadingDialog != null) {
            loadingDialog.show();
        }
        String url = ApiUrls.getUrl(context, "/api/Articles/Topics");
        url += "?page=" + page + "&pageSize=" + PAGE_SIZE;
        // A null, empty or blank keyword sends key= with no value; otherwise the keyword is
        // percent-encoded.
        if (keyword == null || "".equals(keyword.trim())) {
            url += "&key=";
        } else {
            url += "&key=" + android.net.Uri.encode(keyword);
        }
        Type type = new TopicListType(this).getType();
        HttpClient.get(context, url, null, type,
                new TopicListResponseHandler(this, page),
                null,
                loadingDialog);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default :
                break;
        }
    }
    
    final void insertKeywordTopic(){
        // A null or empty keyword changes nothing. Otherwise a row with ArticleCount -1 goes in at
        // index 0, unless the first row is already such a row, whose Topic is then replaced, so
        // repeated calls keep one keyword row at the top.
        if(keyword != null && !keyword.equals("")){
            if(topics == null || topics.size() < 1){
                BaseTopic topic = new BaseTopic();
                topic.Topic = keyword;
                topic.ArticleCount = -1;
                topics.add(0, topic);
            }else if(topics.get(0).ArticleCount != -1){
                BaseTopic topic = new BaseTopic();
                topic.Topic = keyword;
                topic.ArticleCount = -1;
                topics.add(0, topic);
            }else{
                topics.get(0).Topic = keyword;
            }
        }
    }
    
    final boolean canLoadMore(){
        boolean reachedEnd = false;
        if(hasMore){
            // Returns true only when hasMore is set, no request is pending and enough rows are
            // loaded. Page 3 expects 40 rows, or 41 with get_topic and a keyword; 35 rows hides
            // the footer, toasts once and returns false.
            int expectedSize = (page-1) * PAGE_SIZE;
            if(fromGetTopic && !(keyword==null||keyword.equals(""))){
                expectedSize += 1;
            }
            if(topics==null||topics.size()< expectedSize || requestPending){
                footerView.setVisibility(View.GONE);
                if(!endToastShown){
                    ToastUtils.showShortToast(context, getResources().getString(R.string.to_bottom));
                    endToastShown = true;
                }
            }else{
                reachedEnd = true;
            }
        }
        return reachedEnd;
    }
}
