/*
 * Failure path of the user info request: stops the pull-to-refresh animation and redraws from the
 * stored user, so the screen keeps its last known state.
 */
package com.nornetia.dnstation.profile;

import com.quararex.dna.api.ResponseErrorListener;
import com.android.volley.VolleyError;

class UserInfoErrorListener implements ResponseErrorListener {
    final MyProfileFragment fragment;

    UserInfoErrorListener(MyProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.refreshScrollView.onRefreshComplete();
        fragment.updateUserView();
    }
}
