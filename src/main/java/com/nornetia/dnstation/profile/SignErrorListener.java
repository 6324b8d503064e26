/*
 * Error path of the sign request: it only dismisses the loading dialog shown by sign, leaving the
 * button and user info unchanged.
 */
package com.nornetia.dnstation.profile;

import com.quararex.dna.api.ResponseErrorListener;
import com.android.volley.VolleyError;

class SignErrorListener implements ResponseErrorListener {
    final MyProfileFragment fragment;

    SignErrorListener(MyProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (fragment.loadingDialog != null)
            fragment.loadingDialog.dismiss();
    }
}
