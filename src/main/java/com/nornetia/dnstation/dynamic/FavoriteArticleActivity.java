/*
 * Lists the user's favourite articles in a pull-to-refresh list and can clear them on the server
 * after a confirm dialog. refresh resets lastId to 0, empties the adapter and calls loadMore,
 * which requests one page after lastId; FavoriteListCallback and FavoriteListErrorCallback receive
 * the activity. clearAll empties the list locally and then posts the clear request, which
 * FavoriteToggleCallback or FavoriteErrorCallback answers. updateList only asks the adapter to
 * redraw.
 */
package com.nornetia.dnstation.dynamic;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nornetia.dnstation.R;
import com.nornetia.dnstation.dynamic.adapter.FavoriteArticleAdapter;
import com.nornetia.dnstation.dynamic.model.FavoriteArticleModel;
import com.nornetia.dnstation.main.BaseActivity;
import com.quararex.dna.api.ApiUrls;
import com.quararex.dna.api.HttpClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The signed-in user's favourite articles, paged by lastId; the title bar button clears them all. */
public class FavoriteArticleActivity extends BaseActivity {
    static final int PAGE_SIZE = 20;

    PullToRefreshListView refreshView;
    List<FavoriteArticleModel> articles = new ArrayList<FavoriteArticleModel>();
    int lastId;
    FavoriteArticleAdapter adapter;
    public boolean selectMode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.global_list_layout2);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(R.string.dn_profile_my_fav_label);
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setText(R.string.favorite_clear_label);
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(context).setMessage(R.string.favorite_clear_confirm_label)
                        .setPositiveButton(R.string.dn_ok_label, new FavoriteClearConfirmListener(FavoriteArticleActivity.this))
                        .setNegativeButton(R.string.dn_cancel_label, new DialogDismissListener(FavoriteArticleActivity.this)).show();
            }
        });
        refreshView = (PullToRefreshListView) findViewById(R.id.base_lv);
        refreshView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshView.setOnRefreshListener(new FavoriteRefreshListener(this));
        adapter = new FavoriteArticleAdapter(this, R.layout.dn_favorite_article_liste_item, articles);
        refreshView.setAdapter(adapter);
        refresh();
    }

    void refresh() {
        // lastId is reset before loading so the next request starts at the first page, and the
        // adapter is emptied so no old rows sit beside the new page.
        lastId = 0;
        adapter.clear();
        loadMore();
    }

    void loadMore() {
        Map<String, String> params = new HashMap<String, String>();
        // Parameters travel as strings, for example lastId=0 and pageSize=20 for the first page.
        params.put("lastId", lastId + "");
        params.put("pageSize", PAGE_SIZE + "");
        // null is passed where the other screens pass their loading dialog.
        HttpClient.get(context, ApiUrls.getUrl(context, "/api/Articles/GetFavorites"), params, new FavoriteListToken(this).getType(),
                new FavoriteListCallback(this), new FavoriteListErrorCallback(this), null);
    }

    void updateList() {
        adapter.notifyDataSetChanged();
    }

    void clearAll() {
        lastId = 0;
        // The rows are removed when the request is sent, not when it succeeds.
        adapter.clear();
        HttpClient.post(context, ApiUrls.getUrl(context, "/api/Articles/ClearFavorites"), null, new FavoriteToggleToken(this).getType(),
                new FavoriteToggleCallback(this), new FavoriteErrorCallback(this), null);
    }
}
