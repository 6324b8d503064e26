package com.quararex.dna.utils;

import android.app.Activity;

import com.android.volley.VolleyError;
import com.quararex.dna.api.ResponseErrorListener;
import com.quararex.dna.widgets.LoadingDialog;

/**
 * When the login request fails with a network or server error, dismisses the loading dialog if
 * there is one and reports onLoginCancel to the callback; both the dialog and the callback may be
 * null.
 */
final class LoginErrorListener implements ResponseErrorListener {
	final LoadingDialog dialog;
	final Activity activity;
	final NetworkUtils.LoginCallback callback;

	LoginErrorListener(LoadingDialog dialog, Activity activity, NetworkUtils.LoginCallback callback) {
		this.dialog = dialog;
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if (dialog != null)
			dialog.dismiss();
		if (callback != null)
			callback.onLoginCancel();
	}
}
