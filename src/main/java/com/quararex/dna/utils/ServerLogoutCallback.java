/*
 * Error listener for the server logout request: dismisses the dialog, reports onLoginCancel, and,
 * when the error is an ApiError with code 10401 or 10406, wipes the local login state through
 * clearLoginState.
 */
package com.quararex.dna.utils;

import android.app.Activity;

import com.android.volley.VolleyError;
import com.quararex.dna.net.ApiError;
import com.quararex.dna.api.ResponseErrorListener;
import com.quararex.dna.widgets.LoadingDialog;

final class ServerLogoutCallback implements ResponseErrorListener {
	final LoadingDialog dialog;
	final NetworkUtils.LoginCallback callback;
	final Activity activity;
	
	ServerLogoutCallback(LoadingDialog dialog, NetworkUtils.LoginCallback callback, Activity activity) {
		this.dialog = dialog;
		this.callback = callback;
		this.activity = activity;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		// The dialog is not null-checked here; logoutFromServer always creates one.
		dialog.dismiss();
		if (this.callback != null)
			this.callback.onLoginCancel();
		if (error instanceof ApiError) {
			int code = ((ApiError) error).errorCode;
			if (code == 10401 || code == 10406)
				NetworkUtils.clearLoginState(activity);
		}
	}
	
}
