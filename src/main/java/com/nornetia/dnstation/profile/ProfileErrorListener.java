/*
 * Error path for the profile request of ProfileDetailActivity: handleError gets the error with the
 * activity's loading dialog and context, and nothing here redraws the screen.
 */
package com.nornetia.dnstation.profile;

import com.android.volley.VolleyError;
import com.quararex.dna.api.HttpClient;
import com.quararex.dna.api.ResponseErrorListener;

/** The stored fields stay; the error is reported. */
class ProfileErrorListener implements ResponseErrorListener {
    final ProfileDetailActivity activity;

    ProfileErrorListener(ProfileDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        HttpClient.handleError(error, activity.loadingDialog, activity.context);
    }
}
