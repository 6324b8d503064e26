/*
 * Shows the reviews and replies of one novel article: it reads an article id from the launching
 * intent, fetches the article, and loads the first page of replies only after that fetch succeeds.
 * Replies go into a pull-to-refresh list whose header holds a second list of hot replies. Each
 * list has its own adapter, but a tap on a reply in either one opens the same topic screen. Paging
 * is keyed by lastLoadedId, the ReplyId of the last reply received. The right button flips order
 * between 0 and 1 and starts again from the first page. Posting through the reply dialog reloads
 * the first page and moves the list.
 */
package com.nornetia.dnstation.novel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nornetia.dnstation.R;
import com.nornetia.dnstation.dynamic.adapter.NovelRepliesAdapter;
import com.nornetia.dnstation.dynamic.friend.CommentDialogHelper;
import com.nornetia.dnstation.dynamic.model.BaseArticle;
import com.nornetia.dnstation.dynamic.model.BaseComment;
import com.nornetia.dnstation.main.BaseActivity;
import com.nornetia.dnstation.novel.model.NovelReplyModel;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.api.HttpClient;
import com.quararex.dna.api.ApiUrls;
import com.quararex.dna.utils.NetworkUtils;
import com.quararex.dna.widgets.NoScrollListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 小说书评和回复Activity
 */
public class NovelReplyListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Sent as the pageSize query value on each page request built in loadReplies.
     */
    static final int PAGE_SIZE = 10;
    public static final int REQUEST_CODE_111 = 111;
    public static final int REQUEST_CODE_201 = 201;
    public static final int REQUEST_CODE_211 = 211;
    public static final int REQUEST_CODE_212 = 212;

    /**
     * Inflated in onCreate and added as a header of the main list. Its visibility also decides, in
     * loadReplies, whether the hot replies get filled.
     */
    private View hotHeaderView;

    View bottomBarView;
    View replyActionLayout; // 快速回复操作布局
    View praiseActionView; // 赞按钮
    View replyContentView; // 回复内容输入框
    View replyActionView; // 发送回复按钮

    PullToRefreshListView replyListView;
    NoScrollListView hotReplyListView;

    List<BaseComment> replies;
    List<BaseComment> hotReplies;

    NovelRepliesAdapter replyAdapter;
    NovelRepliesAdapter hotReplyAdapter;

    /**
     * Null until loadArticle succeeds. openReplyEditor does nothing while it is null.
     */
    BaseArticle article;
    private int articleId;

    // 排序方式
    int order = 0;
    // 最后加载到的ID
    int lastLoadedId = 0;
    int pageIndex = 0;
    // 为true时表示当前没有进行中的评论请求
    boolean loading = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dn_v2_novel_reply_list_activity);

        // Defaults to -1 when the intent has no article_id. loadArticle skips any value of 0 or
        // below, so then nothing loads at all.
        articleId = getIntent().getIntExtra("article_id", -1);

        if (titleView != null) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText("评论");
        }

        // 底部回复栏
        bottomBarView = findViewById(R.id.ll_reply_bottom);
        bottomBarView.setVisibility(View.GONE);
        replyActionLayout = findViewById(R.id.reply_action_ll);
        replyActionLayout.setVisibility(View.VISIBLE);
        praiseActionView = findViewById(R.id.praise_action_iv);
        praiseActionView.setVisibility(View.GONE);
        replyContentView = findViewById(R.id.reply_content_et);
        // Clicks on the input are routed to onClick, which opens the reply dialog for this view
        // id.
        replyContentView.setOnClickListener(this);
        replyActionView = findViewById(R.id.reply_action_tv);

        replyListView = (PullToRefreshListView) findViewById(R.id.lv_replies);

        replies = new ArrayList<BaseComment>();
        hotReplies = new ArrayList<BaseComment>();

        if (rightButton != null) {
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.dn_v2_btn_navbar_reverse_selector));
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips between 0 and 1 and reloads with the progress dialog. lastId -1
                    // becomes 0, so the adapter's data is replaced rather than appended to.
                    order = (order == 0 ? 1 : 0);
                    loadReplies(false, -1, true, false);
                }
            });
        }
        replyListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            // Mode.BOTH: a pull from the start reloads the first page, a pull from the end
            // loads the next one.
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadReplies(false, -1, false, false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Before any reply has loaded, lastLoadedId is 0, so a pull-up reloads the first
                // page. After that, it continues from the current end of the list.
                loadReplies(false, lastLoadedId, false, false);
            }
        });
        replyListView.setMode(PullToRefreshBase.Mode.BOTH);
        replyAdapter = new NovelRepliesAdapter(activity);
        replyAdapter.setNovelMode(true);
        replyAdapter.setOnReplyClickListener(new NovelRepliesAdapter.OnReplyClickListener() {

            @Override
            public void onReplyClick(View v) {
                Intent intent = new Intent(NovelReplyListActivity.this, NovelReplyTopicActivity.class);
                // Reads the tapped comment from the view's R.id.BaseComment tag and sends it to
                // the topic screen together with the article.
                BaseComment comment = (BaseComment) v.getTag(R.id.BaseComment);
                intent.putExtra("comment", comment);
                intent.putExtra("article", article);
                startActivityForResult(intent, REQUEST_CODE_212);
            }
        });
        replyListView.setAdapter(replyAdapter);
        hotReplyAdapter = new NovelRepliesAdapter(activity);
        hotReplyAdapter.setNovelMode(true);
        hotReplyAdapter.setOnReplyClickListener(new NovelRepliesAdapter.OnReplyClickListener() {

            @Override
            public void onReplyClick(View v) {
                Intent intent = new Intent(NovelReplyListActivity.this, NovelReplyTopicActivity.class);
                BaseComment comment = (BaseComment) v.getTag(R.id.BaseComment);
                intent.putExtra("comment", comment);
                intent.putExtra("article", article);
                startActivityForResult(intent, REQUEST_CODE_212);
            }
        });
        // The header goes onto the inner ListView from getRefreshableView before any data loads,
        // so the hot list scrolls as the first row of the normal replies.
        hotHeaderView = this.getLayoutInflater().inflate(R.layout.dn_v2_novel_reply_list_hot_header, null);
        hotReplyListView = (NoScrollListView) hotHeaderView.findViewById(R.id.lv_replies_hot);
        hotReplyListView.setAdapter(hotReplyAdapter);
        replyListView.getRefreshableView().addHeaderView(hotHeaderView);

        // The reply request starts only from this call's success, so a failed or empty article
        // response leaves both lists empty.
        loadArticle();

    }

    /**
     * Returns loading. loadReplies clears it while a request is out and sets it back on the
     * response or the error, so true means idle.
     */
    final boolean isLoading() {
        return loading;
    }

    /**
     * 获取文章
     */
    private void loadArticle() {
        if (articleId > 0) {
            // The id is added as a path segment: id 42 gives the base from ApiUrls.getUrl followed
            // by /42.
            String url = ApiUrls.getUrl(activity, "/api/Articles/Article") + "/" + articleId;
            if (loadingDialog != null)
                loadingDialog.show();
            Type type = new TypeToken<BaseModel<BaseArticle>>() {
            }.getType();
            HttpClient.get(activity, url, null, type, new Response.Listener<BaseModel<BaseArticle>>() {
                @Override
                public void onResponse(BaseModel<BaseArticle> response) {
                    if (loadingDialog != null)
                        loadingDialog.hide();
                    // Only a non-null ReturnObject stores the article and starts the first reply
                    // page with the progress dialog.
                    if (response != null && response.ReturnObject != null) {
                        article = response.ReturnObject;
                        loadReplies(false, -1, true, false);
                    }
                }
            }, null, loadingDialog);
        }
    }

    /**
     * Loads one page of replies. A startId of 0 replaces the adapter's data, and any other startId
     * appends. showProgress controls both showing the dialog and hiding it on success. autoScroll
     * moves the list after the data is set.
     */
    final void loadReplies(boolean appendHead, int lastId, final boolean showProgress, final boolean autoScroll) {
        if (showProgress)
            loadingDialog.show();
        // This copy goes into the URL now. The response callback reads the field instead, so it
        // sees the order that is current when the reply arrives.
        int order = this.order;
        // Callers pass -1 for the first page, and it is sent as lastId=0.
        if (lastId < 0) {
            lastId = 0;
        }
        // For example, articleId 42, order 1 and lastId 0 give
        // ?articleId=42&order=1&pageSize=10&lastId=0.
        String url = ApiUrls.getUrl(activity, "/api/Discovery/GetBookReview") + "?articleId=" + articleId + "&order=" + order + "&pageSize="
                + PAGE_SIZE + "&lastId=" + lastId;
        // The flag is inverted: it is false while this request is in flight and set back to true
        // in both callbacks.
        loading = false;
        // Taken after the clamp, so 0 here marks a first-page load inside the callback.
        final int startId = lastId;
        Type type = new TypeToken<BaseModel<NovelReplyModel>>() {
        }.getType();
        HttpClient.get(activity, url, null, type, new Response.Listener<BaseModel<NovelReplyModel>>() {
            @Override
            public void onResponse(BaseModel<NovelReplyModel> response) {
                loading = true;
                NovelReplyModel model = response.ReturnObject;
                if (model != null) {
                    // Hot replies are filled only on a response that finds the header hidden, and
                    // only in order 0. Once the header shows, later pages and reloads leave the
                    // hot list as it is. HotReplies is handed over as received.
                    if (View.GONE == hotHeaderView.getVisibility()) {
                        hotHeaderView.setVisibility(View.VISIBLE);
                        if (NovelReplyListActivity.this.order == 0) {
                            hotReplies = model.HotReplies;
                            hotReplyAdapter.setData(hotReplies);
                        }
                    }
                    // An empty or missing NormalReplies list changes neither the adapter nor
                    // lastLoadedId, so pulling up at the end keeps sending the same lastId.
                    if (model.NormalReplies != null && model.NormalReplies.size() > 0) {
                        if (autoScroll && startId > 0) {
                            if (NovelReplyListActivity.this.order == 0) {
                                loadHotReplies(model.NormalReplies.get(0).ReplyId, 0, 2);
                            } else {
                                loadHotReplies(model.NormalReplies.get(0).ReplyId, model.NormalReplies.size() - 2, model.NormalReplies.size());
                            }
                        }
                        // A first-page load replaces the rows, as after an order change. Any later
                        // page is appended after the existing rows.
                        if (startId == 0)
                            replyAdapter.setData(model.NormalReplies);
                        else
                            replyAdapter.addData(model.NormalReplies);
                        // Order 0 jumps to position 0, the top of the list. Any other order moves
                        // one row up from the current first visible position.
                        if (autoScroll) {
                            if (NovelReplyListActivity.this.order > 0) {
                                int firstVisibleItem = replyListView.getRefreshableView().getFirstVisiblePosition();
                                replyListView.getRefreshableView().setSelection(firstVisibleItem - 1);
                            } else {
                                replyListView.getRefreshableView().setSelection(0);
                            }
                        }
                        if (model.NormalReplies != null && model.NormalReplies.size() > 0) {
                            // The next pull-up sends this id: a page ending with ReplyId 41 makes
                            // the next request use lastId=41.
                            lastLoadedId = model.NormalReplies.get(model.NormalReplies.size() - 1).ReplyId;
                        }
                    }
                }
                if (showProgress)
                    loadingDialog.hide();
                // Runs on every successful response, even one with no data, so the pull indicator
                // always stops.
                replyListView.onRefreshComplete();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Hides the dialog whether or not this call showed it, and sets loading back to
                // idle.
                loadingDialog.hide();
                loading = true;
                replyListView.onRefreshComplete();
            }
        }, loadingDialog);
    }

    /**
     * Requests replies keyed by replyId with pageSize 2, and reads end minus start entries from
     * the response. Each entry is inserted into the main adapter at the same index start, so the
     * entries end up reversed. With start 0 and replies A, B, the rows become B, A followed by the
     * old rows. No error listener is given.
     */
    private void loadHotReplies(int replyId, final int start, final int end) {
        String url = ApiUrls.getUrl(activity, "/api/Discovery/GetBookReview") + "?pageSize=2&replyId=" + replyId + "&lastId=0";
        Type type = new TypeToken<BaseModel<NovelReplyModel>>() {}.getType();
        HttpClient.get(activity, url, null, type, new Response.Listener<BaseModel<NovelReplyModel>>() {
            @Override
            public void onResponse(BaseModel<NovelReplyModel> response) {
                NovelReplyModel model = response.ReturnObject;
                if (model != null) {
                    if (model.NormalReplies != null) {
                        for (int i = start; i < end; i++) {
                            BaseComment c = model.NormalReplies.get(i - start);
                            replyAdapter.insert(c, start);
                        }
                        replyAdapter.notifyDataSetInvalidated();
                    }
                }

            }
        }, null, null);
    }

    /**
     * Only the reply input view is handled. Clicks from any other view fall through with no
     * effect.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reply_content_et:
                openReplyEditor();
                break;
            default:
                break;
        }
    }

    /**
     * 快速进入回复小说
     */
    private void openReplyEditor() {
        // Nothing happens until the article has loaded, because the dialog needs its ArticleId and
        // its author's UserName.
        if (null != article) {
            // A user who is not logged in is sent to the login screen, and the dialog is not
            // shown.
            if (!NetworkUtils.isLoggedIn(activity)) {
                NetworkUtils.startLoginActivity(activity, null);
            } else {
                CommentDialogHelper floor = new CommentDialogHelper(activity);
                floor.showReplyDialog(1, article.ArticleId, -1, -1, article.UserInfo.UserName, false, new CommentDialogHelper.CommentAddedCallback() {
                    @Override
                    public void onCommentAdded(int mode, int position, BaseComment comment) {
                        // After a post, bumps the local CommentCount and reloads the first page
                        // without the dialog but with autoScroll. This replaces the rows and moves
                        // the list according to the current order.
                        if (article != null) {
                            article.CommentCount++;
                        }
                        loadReplies(false, -1, false, true);
                    }
                });
            }
        }
    }

}
