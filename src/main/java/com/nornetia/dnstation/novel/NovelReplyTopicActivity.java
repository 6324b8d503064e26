/*
 * Shows one review passed in as the "comment" extra, with its author as the title, its text and
 * its reply count. Below it is a pull-to-refresh list of replies. Replies are paged by the last
 * ReplyId seen: a pull down calls load(0), which replaces the list, and a pull up calls
 * load(lastId), which appends. Tapping the input box opens the reply dialog for signed-in users. A
 * posted reply bumps the count, marks the result OK and reloads from the first page.
 */
package com.nornetia.dnstation.novel;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nornetia.dnstation.R;
import com.nornetia.dnstation.dynamic.adapter.NovelRepliesAdapter;
import com.nornetia.dnstation.dynamic.friend.CommentDialogHelper;
import com.nornetia.dnstation.dynamic.model.BaseComment;
import com.nornetia.dnstation.main.BaseActivity;
import com.nornetia.dnstation.novel.model.NovelReplyModel;
import com.quararex.dna.api.ApiUrls;
import com.quararex.dna.api.HttpClient;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.utils.NetworkUtils;

import java.util.List;

/** One book review ("comment") and its replies, paged; a reply to it is posted from the bottom bar. */
public class NovelReplyTopicActivity extends BaseActivity implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView>, CommentDialogHelper.CommentAddedCallback {
    /**
     * Read from the intent in onCreate. It and its UserInfo must be non-null, because both are
     * dereferenced right away.
     */
    BaseComment comment;
    PullToRefreshListView listView;
    NovelRepliesAdapter adapter;
    /**
     * Shows the count in brackets, for example "(3)".
     */
    TextView countView;
    /**
     * ReplyId of the last reply loaded, used as the cursor for the next page. It starts at 0, so a
     * pull up before any page has arrived reloads the first page.
     */
    int lastId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dn_v2_novel_reply_topic);
        comment = (BaseComment) getIntent().getSerializableExtra("comment");
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(comment.UserInfo.UserName);
        ((TextView) findViewById(R.id.content_tv)).setText(comment.Contents);
        countView = (TextView) findViewById(R.id.reply_count_tv);
        countView.setText("(" + comment.ReplyCount + ")");
        // The input box does not take typing here. A tap goes to onClick, which opens the reply
        // dialog.
        findViewById(R.id.reply_content_et).setOnClickListener(this);
        listView = (PullToRefreshListView) findViewById(R.id.lv_replies);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(this);
        adapter = new NovelRepliesAdapter(this);
        listView.setAdapter(adapter);
        load(0);
    }

    void load(final int from) {
        // Pages by the review's ReplyId, with the page size shared with NovelReplyListActivity.
        // lastId=0 asks for the first page.
        String url = ApiUrls.getUrl(this, "/api/Discovery/GetBookReview") + "?replyId=" + comment.ReplyId
                + "&pageSize=" + NovelReplyListActivity.PAGE_SIZE + "&lastId=" + from;
        HttpClient.get(this, url, null, new TypeToken<BaseModel<NovelReplyModel>>() {
        }.getType(), new Response.Listener<BaseModel<NovelReplyModel>>() {
            @Override
            public void onResponse(BaseModel<NovelReplyModel> response) {
                // Called first, so the spinner stops even when no page comes back.
                listView.onRefreshComplete();
                // A null ReturnObject or a null NormalReplies both count as no page, and nothing
                // changes.
                List<BaseComment> page = response.ReturnObject == null ? null : response.ReturnObject.NormalReplies;
                if (page != null) {
                    if (from == 0) {
                        adapter.setData(page);
                    } else {
                        adapter.addData(page);
                    }
                    // For example, a page with replies 41, 37 and 30 sets lastId to 30, so the
                    // next pull up sends lastId=30. An empty page keeps the old cursor.
                    if (!page.isEmpty()) {
                        lastId = page.get(page.size() - 1).ReplyId;
                    }
                }
            }
        }, null, null);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        load(0);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        load(lastId);
    }

    @Override
    public void onClick(View v) {
        // A user who is not signed in is sent to login instead of seeing the dialog.
        if (!NetworkUtils.isLoggedIn(this)) {
            NetworkUtils.startLoginActivity(this, null);
        } else {
            // Replies to this review using its ArticleId and ReplyId, and shows the author's name
            // in the dialog. This activity receives the onCommentAdded callback.
            new CommentDialogHelper(this).showReplyDialog(CommentDialogHelper.MODE_COMMENT_REPLY, comment.ArticleId,
                    comment.ReplyId, -1, comment.UserInfo.UserName, false, this);
        }
    }

    @Override
    public void onCommentAdded(int mode, int position, BaseComment reply) {
        // The count is raised locally, so the header updates without a fetch. mode, position and
        // reply are not read.
        comment.ReplyCount++;
        countView.setText("(" + comment.ReplyCount + ")");
        // The activity that started this one for a result gets RESULT_OK when this screen closes.
        setResult(RESULT_OK);
        // Reloads from the first page so the new reply appears. This also resets the paging
        // cursor.
        load(0);
    }
}
