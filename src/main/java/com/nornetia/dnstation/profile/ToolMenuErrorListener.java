/*
 * Failure path of the tool menu request: stops the pull-to-refresh animation and redraws the user
 * panels, leaving the cached menu list untouched.
 */
package com.nornetia.dnstation.profile;

import com.quararex.dna.api.ResponseErrorListener;
import com.android.volley.VolleyError;

class ToolMenuErrorListener implements ResponseErrorListener {
    final MyProfileFragment fragment;

    ToolMenuErrorListener(MyProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.refreshScrollView.onRefreshComplete();
        fragment.updateUserView();
    }
}
