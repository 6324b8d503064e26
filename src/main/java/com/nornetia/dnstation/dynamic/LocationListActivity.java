/*
 * Shows a selectable list of locations under a search bar, currently filled with ten generated
 * sample entries rather than fetched data. onCreate reads the "get_location" flag (default true)
 * and the preselected "place" from the intent, then wires the list and search bar through
 * initViews. It fills the shared locations list and only then builds the adapter over that same
 * list, so later edits to the list are what the adapter shows. insertSearchPlace and canLoadMore
 * keep the list and the paging flags consistent with a typed keyword that may sit at the top as
 * its own row.
 */
package com.nornetia.dnstation.dynamic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nornetia.dnstation.R;
import com.nornetia.dnstation.dynamic.adapter.LocationAdapter;
import com.nornetia.dnstation.dynamic.model.BaseLocation;
import com.nornetia.dnstation.main.BaseActivity;
import com.nornetia.dnstation.widgets.SearchBarView;
import com.quararex.dna.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class LocationListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Page size used by canLoadMore to work out how many rows the pages loaded so far should have
     * produced.
     */
    private final static int PAGE_SIZE = 20;
    private PullToRefreshListView listView;
    List<BaseLocation> locations;
    LocationAdapter adapter;
    String searchKeyword;
    private SearchBarView searchBar;
    private View footerView;
    /**
     * One-based page counter; on page 1 canLoadMore expects zero rows from earlier pages.
     */
    int page = 1;
    private boolean hasMore = true;
    private boolean loading = false;
    /**
     * Set once the end-of-list toast has been shown, so later checks do not repeat it.
     */
    private boolean hintShown = false;
    public static final int MAX_PREVIEW_COUNT = 5;
    boolean locationEnabled = false;
    private String place;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.global_list_layout2);
        // Created before the sample load and the adapter, both of which use this same list
        // instance.
        locations = new ArrayList<BaseLocation>();
        locationEnabled = getIntent().getBooleanExtra("get_location", true);
        place  = getIntent().getStringExtra("place");
        initViews();
        loadSampleLocations();
        adapter = new LocationAdapter(activity, locations);
        adapter.setSelectedPlace(place);
        listView.setAdapter(adapter);
    }

    private void loadSampleLocations() {
        for (int i = 0; i < 10; i++) {
            BaseLocation loc = new BaseLocation();
            loc.Place = "张江地铁站" + (i + 1);
            loc.Address = "上海浦东新区第" + (i + 1) + "号";
            locations.add(loc);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
    }

    private void initViews() {
        if (titleView != null) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText("当前位置");
        }

        listView = (PullToRefreshListView) findViewById(R.id.base_lv);
        // Pull gestures are turned off for this list; the last-item-visible listener is attached
        // separately below.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        footerView = LayoutInflater.from(activity).inflate(R.layout.global_list_footer_layout, null);
        listView.getRefreshableView().addFooterView(footerView);
        listView.setOnRefreshListener(new LocationRefreshListener(this));
        listView.setOnLastItemVisibleListener(new LocationLoadMoreListener(this));
        listView.setOnItemClickListener(new LocationItemClickListener(this));
        searchBar = (SearchBarView) findViewById(R.id.search_bar_rl);
        searchBar.setVisibility(View.VISIBLE);
        searchBar.setHint(getResources().getString(R.string.topic_search_hint_label));
        searchBar.setSearchListener(new LocationSearchListener(this));
    }

    void insertSearchPlace() {
        // A null or empty keyword inserts nothing.
        if (searchKeyword == null || searchKeyword.equals("")) {
            return;
        }
        if (locations == null || locations.size() < 1) {
            BaseLocation loc = new BaseLocation();
            loc.Place = searchKeyword;
            locations.add(0, loc);
            return;
        }
        // A first row with an address is a real location, so the keyword gets its own new row in
        // front. Otherwise the first row is taken to be an earlier keyword row and is overwritten,
        // so repeated searches keep a single keyword row. Example: rows [A with address] and
        // keyword "x" give [x, A]; searching "y" then gives [y, A].
        if (locations.get(0).Address != null && !"".equals(locations.get(0).Address)) {
            BaseLocation loc = new BaseLocation();
            loc.Place = searchKeyword;
            locations.add(0, loc);
            return;
        }
        locations.get(0).Place = searchKeyword;
    }

    private boolean canLoadMore() {
        if (!hasMore) {
            return false;
        }
        // Example: on page 3 with 20 per page, at least 40 rows are expected. With location
        // enabled and a keyword it is 41, because the keyword row is counted too.
        int needCount = (page - 1) * PAGE_SIZE;
        if (locationEnabled && searchKeyword != null && !"".equals(searchKeyword)) {
            needCount += 1;
        }
        // Fewer rows than expected, or a load already running, ends paging: the footer is hidden
        // and the end-of-list toast appears only once.
        if (locations != null && locations.size() >= needCount && !loading) {
            return true;
        } else {
            footerView.setVisibility(View.GONE);
            if (!hintShown) {
                ToastUtils.showShortToast(activity, getResources().getString(R.string.to_bottom));
                hintShown = true;
            }
            return false;
        }
    }

}
