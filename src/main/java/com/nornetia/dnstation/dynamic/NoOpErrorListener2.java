/*
 * Error listener for DynamicDetailActivity2 that ignores every failure. Unlike NoOpErrorListener,
 * it leaves canLoadMore and the refresh state untouched.
 */
package com.nornetia.dnstation.dynamic;

import com.quararex.dna.api.ResponseErrorListener;
import com.android.volley.VolleyError;

class NoOpErrorListener2 implements ResponseErrorListener {
    final DynamicDetailActivity2 activity;

    NoOpErrorListener2(DynamicDetailActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
