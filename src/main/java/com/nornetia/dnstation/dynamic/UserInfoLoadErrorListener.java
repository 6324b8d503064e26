/*
 * Volley error listener for the user-info request. It ignores the error details and only calls the
 * supplied callback's onError, leaving the page's reaction to that callback.
 */
package com.nornetia.dnstation.dynamic;

import com.quararex.dna.api.ResponseErrorListener;
import com.android.volley.VolleyError;

class UserInfoLoadErrorListener implements ResponseErrorListener {

    final PersonalDynamicActivity activity;
    final PersonalDynamicActivity.LoadCallback callback;

    UserInfoLoadErrorListener(PersonalDynamicActivity activity, PersonalDynamicActivity.LoadCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        callback.onError();
    }
}
