/*
 * Shows a paged, pull-to-refresh list of users, chosen by the "from" extra: the user's fans, the
 * user's follows, or a name search. onCreate sets the title, shows the search bar, adds a hidden
 * loading footer and, except for a search, loads page 1. loadFriends clears loaded, picks the
 * endpoint from the mode and sends the page, the page size and the keyword; FriendListCallback is
 * given the page number. canLoadMore gates further pages on the loaded and ended fields.
 */
package com.nornetia.dnstation.dynamic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nornetia.dnstation.R;
import com.nornetia.dnstation.dynamic.adapter.FriendListAdapter;
import com.nornetia.dnstation.dynamic.model.BaseFriend;
import com.nornetia.dnstation.main.BaseActivity;
import com.nornetia.dnstation.widgets.SearchBarView;
import com.quararex.dna.api.ApiUrls;
import com.quararex.dna.api.HttpClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The signed-in user's follows ("from" 3, and 1 or 7 with "select_mode" to pick names), fans (2) or a
 * search for users by name (6). Picking returns "@A @B " under "at".
 */
public class FriendListActivity extends BaseActivity {
    static final int PAGE_SIZE = 20;

    String keyword;
    List<BaseFriend> friends = new ArrayList<BaseFriend>();
    List<Integer> selectedIndexes = new ArrayList<Integer>();
    int mode;
    int page = 1;
    boolean multiSelect;
    boolean loaded;
    boolean ended;
    String atText;
    View loadingFooter;
    PullToRefreshListView refreshView;
    FriendListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.global_list_layout2);
        // Without a "from" extra the mode is 3, which loads follows.
        mode = getIntent().getIntExtra("from", 3);
        multiSelect = getIntent().getBooleanExtra("select_mode", false);
        titleView.setVisibility(View.VISIBLE);
        // Mode 2 gets the fans title and mode 6 the search title; every other mode, including 1
        // and 7, gets the follows title.
        titleView.setText(mode == 2 ? R.string.dn_profile_my_fans_label : mode == 6 ? R.string.search : R.string.dn_profile_my_focus_label);
        if (multiSelect) {
            rightTextView.setVisibility(View.VISIBLE);
            rightTextView.setText(R.string.dn_ok_label);
            rightTextView.setOnClickListener(new FriendAtConfirmListener(this));
        }
        SearchBarView searchBar = (SearchBarView) findViewById(R.id.search_bar_rl);
        searchBar.setVisibility(View.VISIBLE);
        searchBar.setSearchListener(new FriendSearchListener(this));

        refreshView = (PullToRefreshListView) findViewById(R.id.base_lv);
        // Pulling works only from the top; later pages are requested by FriendLoadMoreListener
        // when the last row comes into view.
        refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshView.setOnRefreshListener(new FriendRefreshListener(this));
        refreshView.setOnLastItemVisibleListener(new FriendLoadMoreListener(this));
        refreshView.setOnItemClickListener(new FriendSelectListener(this));
        loadingFooter = LayoutInflater.from(context).inflate(R.layout.global_list_footer_layout, null);
        // The footer starts hidden and is added non-selectable, so it is never a clickable row.
        loadingFooter.setVisibility(View.GONE);
        refreshView.getRefreshableView().addFooterView(loadingFooter, null, false);
        adapter = new FriendListAdapter(context, friends);
        // The adapter shares the selectedIndexes list and learns whether multi-select is on.
        adapter.setSelectedPositions(selectedIndexes, multiSelect);
        refreshView.setAdapter(adapter);
        // A user search waits for a keyword.
        if (mode != 6) {
            loadFriends(mode, 1, true);
        }
    }

    /** Only after the last page answered and before the list ended. */
    boolean canLoadMore() {
        return loaded && !ended;
    }

    void loadFriends(int mode, int page, boolean showLoading) {
        loaded = false;
        if (showLoading && loadingDialog != null) {
            loadingDialog.show();
        }
        // The mode picks the endpoint: 2 asks /api/Friend/Fans, 6 asks /api/User/SearchUserByName
        // and all other modes ask /api/Friend/Follows.
        String path = mode == 2 ? "/api/Friend/Fans" : mode == 6 ? "/api/User/SearchUserByName" : "/api/Friend/Follows";
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", page + "");
        params.put("pageSize", PAGE_SIZE + "");
        // key is sent for every mode, as an empty string when no keyword has been typed.
        params.put("key", keyword == null ? "" : keyword);
        HttpClient.get(context, ApiUrls.getUrl(context, path), params, new FriendListToken(this).getType(),
                new FriendListCallback(this, page), null, loadingDialog);
    }
}
