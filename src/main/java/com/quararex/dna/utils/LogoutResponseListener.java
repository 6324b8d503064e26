/*
 * Handles the logout reply: it closes the dialog and, only on ReturnCode 0, clears the local login
 * state through NetworkUtils before telling the callback. The success path reuses onLoginSuccess,
 * with a null user as the logged-out signal.
 */
package com.quararex.dna.utils;

import android.app.Activity;

import com.android.volley.Response;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.widgets.LoadingDialog;

/** ReturnCode 0 clears the local login state and reports onLoginSuccess(null); anything else onLoginCancel. */
final class LogoutResponseListener implements Response.Listener<BaseModel<Object>> {
	final LoadingDialog dialog;
	final Activity activity;
	final NetworkUtils.LoginCallback callback;

	LogoutResponseListener(LoadingDialog dialog, Activity activity, NetworkUtils.LoginCallback callback) {
		this.dialog = dialog;
		this.activity = activity;
		this.callback = callback;
	}

	public void onResponse(BaseModel<Object> response) {
		if (dialog != null)
			dialog.dismiss();
		// A null reply counts as failure and leaves the local login untouched.
		if (response != null && response.ReturnCode == 0) {
			// Login state is cleared before the callback runs, so its handler already sees a
			// logged-out app.
			NetworkUtils.clearLoginState(activity);
			if (callback != null)
				callback.onLoginSuccess(null);
		} else if (callback != null) {
			callback.onLoginCancel();
		}
	}
}
