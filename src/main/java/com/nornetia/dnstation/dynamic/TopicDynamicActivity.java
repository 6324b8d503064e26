/*
 * Topic timeline screen: it loads articles for the topic passed in the "topic" extra, ten per
 * request, using a timestamp cursor, into a list shared with ArticleListAdapter. A request marks
 * the screen busy and not at the end. canLoadMore reads those two flags, and the helper listener
 * and handler classes work through the package fields. The scroll-to-top button resets the cursor
 * and the list and reloads from the start.
 */
package com.nornetia.dnstation.dynamic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nornetia.dnstation.R;
import com.nornetia.dnstation.dynamic.adapter.ArticleListAdapter;
import com.nornetia.dnstation.dynamic.model.BaseArticle;
import com.nornetia.dnstation.main.BaseActivity;
import com.quararex.dna.api.HttpClient;
import com.quararex.dna.api.ApiUrls;
import com.quararex.dna.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 话题详情页面
 */
public class TopicDynamicActivity extends BaseActivity implements
        View.OnClickListener {

    public static final int PAGE_SIZE = 10;

    PullToRefreshListView articleList;

    ImageView scrollTopButton;

    private View footerView;

    ArticleListAdapter articleAdapter;

    private String topicName;

    List<BaseArticle> articles = new ArrayList<BaseArticle>();

    /**
     * Timestamp cursor sent as ts; 0 is the start value used by onCreate and by the scroll-to-top
     * reset.
     */
    long lastTimestamp = 0;

    boolean isIdle = true;

    boolean reachedEnd = false;

    private boolean endToastShown = false;

    int currentPage = 0;

    boolean refreshing = false;

    public static TopicDynamicActivity newInstance(int categoryId) {
        TopicDynamicActivity f = new TopicDynamicActivity();
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.topic_dynamic_layout);
        topicName = getIntent().getStringExtra("topic");
        initViews();
        articleAdapter = new ArticleListAdapter(context, articles);
        articleList.setAdapter(articleAdapter);
        loadTimeline(lastTimestamp, true);
    }

    private void initViews() {
        if (titleView != null) {
            titleView.setVisibility(View.VISIBLE);
            // The topic is shown wrapped in hashes, e.g. "abc" becomes "#abc#".
            titleView.setText("#" + topicName + "#");
        }
        scrollTopButton = (ImageView) findViewById(R.id.scroll_top_iv);
        scrollTopButton.setVisibility(View.GONE);
        scrollTopButton.setOnClickListener(this);
        articleList = (PullToRefreshListView) findViewById(R.id.base_lv);
        articleList
                .setOnRefreshListener(new TopicRefreshListener(this));
        articleList.setOnLastItemVisibleListener(new TopicLoadMoreListener(this));
        articleList.setOnScrollListener(new TopicScrollListener(this));
        articleList.setOnItemClickListener(new TopicItemClickListener(this));
        footerView = LayoutInflater.from(context).inflate(
                R.layout.global_list_footer_layout, null);
        articleList.getRefreshableView().addFooterView(footerView);
    }

    /**
     * 判断是否可以加载更多
     */
    final boolean canLoadMore() {
        // True only when no request is in flight and the end is not reached. At the end it hides
        // the footer and toasts once, since endToastShown is not reset in this class.
        boolean bool = false;
        if (isIdle) {
            if (reachedEnd) {
                footerView.setVisibility(View.GONE);
                if (!endToastShown) {
                    ToastUtils.showShortToast(context,
                            getResources().getString(R.string.to_bottom));
                    endToastShown = true;
                }
            } else {
                bool = true;
            }
        }
        return bool;
    }

    final void loadTimeline(long ts, boolean loading) {
        String url = ApiUrls.getUrl(context, "/api/Articles/Topic_TimeLine");
        // With ts 0 and topic "a b" the query is ?pageSize=10&ts=0&topic=a%20b.
        url += "?pageSize=" + PAGE_SIZE + "&ts=" + ts + "&topic=" + android.net.Uri.encode(topicName);
        // Set before sending, so canLoadMore returns false until isIdle is set back to true.
        isIdle = false;
        reachedEnd = false;
        if (loading && loadingDialog != null) {
            loadingDialog.show();
        }
        Type type = new TopicArticlesType(this).getType();
        HttpClient.get(context, url, null, type ,
                new TopicArticlesHandler(this), null , loadingDialog);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.scroll_top_iv:
                articleList.getRefreshableView().setSelection(0);
                scrollTopButton.setVisibility(View.GONE);
                // The cursor and list are cleared before reloading so the reload starts over
                // instead of extending the current rows.
                lastTimestamp = 0;
                articles.clear();
                articleAdapter.notifyDataSetChanged();
                loadTimeline(lastTimestamp, true);
                break;

            default:
                break;
        }
    }
}
