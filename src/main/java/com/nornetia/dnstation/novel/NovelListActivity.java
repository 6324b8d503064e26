/*
 * Hosts a NovelListFragment in container_ll. It forwards the intent's request_type and
 * request_int_params extras, each -1 when absent, as the fragment's arguments and shows a title
 * built from the intent's title extra.
 */
package com.nornetia.dnstation.novel;

import android.os.Bundle;
import android.view.View;

import com.nornetia.dnstation.R;
import com.nornetia.dnstation.main.BaseActivity;

public class NovelListActivity extends BaseActivity implements
        View.OnClickListener {

    String title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dn_v2_novel_list_activity);

        title = getIntent().getStringExtra("title");

        bindTitle();

        NovelListFragment articleListFragment = new NovelListFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("request_type", getIntent().getIntExtra("request_type",
                -1));
        bundle.putInt("request_int_params",
                getIntent().getIntExtra("request_int_params", -1));
        articleListFragment.setArguments(bundle);

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_ll, articleListFragment).commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        default:
            break;
        }
    }

    /**
     * A null or empty title extra falls back to the fixed label, and any other title is shown
     * followed by a fixed suffix. Nothing is set when the base activity supplies no titleView.
     */
    private void bindTitle() {
        if (titleView != null) {
            titleView.setVisibility(View.VISIBLE);
            if (title != null && !title.equals(""))
            {
                titleView.setText(title + "的小说");
            }
            else
                titleView.setText("小说");
        }
    }
}
