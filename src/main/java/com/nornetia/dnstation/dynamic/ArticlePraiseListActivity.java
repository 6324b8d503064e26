/*
 * Shows a pull-to-refresh list of the users who liked one article. onCreate reads the article id,
 * titles the screen with the like count, wires the list to the refresh and item-click listeners
 * and starts the first load. loadPraises clears loaded, shows the loading dialog on a refresh and
 * asks the article-likes endpoint for up to PAGE_SIZE entries after the given id.
 * PraiseListCallback is handed the activity and that same id, and it receives the answer.
 */
package com.nornetia.dnstation.dynamic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nornetia.dnstation.R;
import com.nornetia.dnstation.dynamic.adapter.PraiseListAdapter;
import com.nornetia.dnstation.dynamic.model.BaseArticlePraise;
import com.nornetia.dnstation.main.BaseActivity;
import com.quararex.dna.api.ApiUrls;
import com.quararex.dna.api.HttpClient;

import java.util.ArrayList;
import java.util.List;

/** Who liked an article (extras article_id, like_count), paged by lastId; a row opens that user's page. */
public class ArticlePraiseListActivity extends BaseActivity {
    static final int PAGE_SIZE = 20;

    List<BaseArticlePraise> praises = new ArrayList<BaseArticlePraise>();
    int lastId;
    int articleId;
    View footerView;
    View loadingView;
    PullToRefreshListView refreshView;
    boolean loaded;
    boolean ended;
    PraiseListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.global_list_layout2);
        // A missing extra gives article id 0.
        articleId = getIntent().getIntExtra("article_id", 0);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(getString(R.string.praise_list_title, getIntent().getIntExtra("like_count", 0)));
        closeButton.setOnClickListener(new FinishClickListener(this));
        refreshView = (PullToRefreshListView) findViewById(R.id.base_lv);
        // Mode BOTH lets the user pull from the top and from the bottom, and both go through
        // PraiseListRefreshListener.
        refreshView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshView.setOnRefreshListener(new PraiseListRefreshListener(this));
        refreshView.setOnItemClickListener(new PraiseItemClickListener(this));
        // One inflated view is kept under both footerView and loadingView.
        footerView = loadingView = LayoutInflater.from(context).inflate(R.layout.global_list_footer_layout, null);
        // The footer is added as a non-selectable row, so item clicks never land on it.
        refreshView.getRefreshableView().addFooterView(footerView, null, false);
        adapter = new PraiseListAdapter(context, praises);
        refreshView.setAdapter(adapter);
        // Id 0 with refresh true asks for the first page and shows the loading dialog.
        loadPraises(0, true);
    }

    /** lastId 0 asks for the first page, which replaces the list. */
    void loadPraises(int lastId, boolean refresh) {
        loaded = false;
        if (refresh && loadingDialog != null) {
            loadingDialog.show();
        }
        // The query is appended by hand; for example, article 7 with lastId 0 gives
        // ?articleId=7&pageSize=20&lastId=0.
        String url = ApiUrls.getUrl(context, "/api/Articles/ArticleLikes") + "?articleId=" + articleId + "&pageSize=" + PAGE_SIZE + "&lastId=" + lastId;
        HttpClient.get(context, url, null, new ArticlePraiseTypeToken(this).getType(), new PraiseListCallback(this, lastId), null, loadingDialog);
    }
}
