package com.nornetia.dnstation.dynamic;

import com.quararex.dna.api.ResponseErrorListener;
import com.android.volley.VolleyError;

/**
 * Receives detail request errors: paging is allowed again and the spinner stops.
 */
class DetailErrorListener implements ResponseErrorListener{
    final DynamicDetailActivity activity;
    
    DetailErrorListener(DynamicDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.canLoad = true;
        activity.listView.onRefreshComplete();
    }
}
