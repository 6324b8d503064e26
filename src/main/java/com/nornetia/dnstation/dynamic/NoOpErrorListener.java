package com.nornetia.dnstation.dynamic;

import com.quararex.dna.api.ResponseErrorListener;
import com.android.volley.VolleyError;

/**
 * Request errors end here without a toast; paging is allowed again and the spinner stops.
 */
class NoOpErrorListener implements ResponseErrorListener {
    final DynamicDetailActivity2 activity;

    NoOpErrorListener(DynamicDetailActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.canLoadMore = true;
        activity.listView.onRefreshComplete();
    }

}
