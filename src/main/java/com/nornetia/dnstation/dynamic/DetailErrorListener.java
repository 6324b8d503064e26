package com.nornetia.dnstation.dynamic;

import com.quararex.dna.api.ResponseErrorListener;
import com.android.volley.VolleyError;

/**
 * Receives detail request errors. The handler leaves all activity state untouched.
 */
class DetailErrorListener implements ResponseErrorListener{
    final DynamicDetailActivity activity;
    
    DetailErrorListener(DynamicDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
