/*
 * Pull-to-refresh list of novels whose adapter reads the novels list directly. A pull down calls
 * load(0), which replaces the list. A pull up calls load(ts), which appends the next page after
 * the server's cursor. Each response stops the refresh spinner, stores the new cursor and notifies
 * the adapter. A tapped row opens NovelDetailActivity with that novel's id.
 */
package com.nornetia.dnstation.novel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nornetia.dnstation.dynamic.model.BaseArticle;
import com.nornetia.dnstation.dynamic.model.BaseArticleList;
import com.nornetia.dnstation.main.BaseFragment;
import com.quararex.dna.api.ApiUrls;
import com.quararex.dna.api.HttpClient;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.utility.BuilderIntent;

import java.util.ArrayList;
import java.util.List;

/** Novels, newest first, of one author ("request_int_params" > 0) or of everyone; a row opens the novel. */
public class NovelListFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>,
        AdapterView.OnItemClickListener {
    /**
     * The adapter is built over this same list, so adding to it and calling notifyDataSetChanged
     * is enough to update the rows.
     */
    final List<BaseArticle> novels = new ArrayList<BaseArticle>();
    PullToRefreshListView listView;
    ArrayAdapter<BaseArticle> adapter;
    /**
     * Cursor from the last page received. It starts at 0, so a pull up before any page has arrived
     * sends 0 and replaces the list instead of appending.
     */
    long ts;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new PullToRefreshListView(context);
        // BOTH enables the pull down for a reload and the pull up for the next page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(this);
        // ArrayAdapter fills text1 with toString(). getView then overwrites it with the title and
        // puts the author in text2.
        adapter = new ArrayAdapter<BaseArticle>(context, android.R.layout.simple_list_item_2, android.R.id.text1, novels) {
            @Override
            public View getView(int position, View v, ViewGroup parent) {
                v = super.getView(position, v, parent);
                BaseArticle novel = getItem(position);
                ((TextView) v.findViewById(android.R.id.text1)).setText(novel.Title);
                ((TextView) v.findViewById(android.R.id.text2)).setText(novel.UserInfo == null ? "" : novel.UserInfo.UserName);
                return v;
            }
        };
        listView.setAdapter(adapter);
        // The listener is set on the inner ListView, whose positions include its header views.
        listView.getRefreshableView().setOnItemClickListener(this);
        load(0);
        return listView;
    }

    void load(final long from) {
        // Page size is fixed at 10. userId comes from the "request_int_params" argument; when that
        // argument is absent, Bundle.getInt gives 0.
        String url = ApiUrls.getUrl(context, "/api/Discovery/GetNovels") + "?pageSize=10&ts=" + from
                + "&userId=" + getArguments().getInt("request_int_params");
        HttpClient.get(context, url, null, new TypeToken<BaseModel<BaseArticleList>>() {
        }.getType(), new Response.Listener<BaseModel<BaseArticleList>>() {
            @Override
            public void onResponse(BaseModel<BaseArticleList> response) {
                // Called before the null check, so the spinner stops even when no page comes back.
                listView.onRefreshComplete();
                if (response.ReturnObject != null) {
                    // from is final and captured by the listener. A reload clears the old rows
                    // only once its page has arrived.
                    if (from == 0) {
                        novels.clear();
                    }
                    novels.addAll(response.ReturnObject.list);
                    // The next pull up continues from this cursor.
                    ts = response.ReturnObject.ts;
                    adapter.notifyDataSetChanged();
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
        load(ts);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header views are subtracted. With one header, position 1 is novels[0].
        BaseArticle novel = novels.get(position - listView.getRefreshableView().getHeaderViewsCount());
        new BuilderIntent(context, NovelDetailActivity.class).putExtra("article_id", novel.ArticleId).start();
    }
}
