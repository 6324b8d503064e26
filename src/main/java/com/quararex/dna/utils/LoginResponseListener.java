/*
 * Handles the login reply. It dismisses the dialog and toasts the server's Message. On ReturnCode
 * 0 with a user, it saves that user, writes the user id under NetworkUtils.loginUserIdKey and sets
 * login_stat to 2, broadcasts the login-status action, and then calls onLoginSuccess. Any other
 * reply, including null, ends in onLoginCancel.
 */
package com.quararex.dna.utils;

import android.app.Activity;
import android.content.Intent;

import com.android.volley.Response;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.model2.UserInfo;
import com.quararex.dna.prefs.AppPrefs;
import com.quararex.dna.widgets.LoadingDialog;

/** Stores the signed-in user and the login state, then reports to the callback. */
final class LoginResponseListener implements Response.Listener<BaseModel<UserInfo>> {
	final LoadingDialog dialog;
	final NetworkUtils.LoginCallback callback;
	final Activity activity;

	LoginResponseListener(LoadingDialog dialog, NetworkUtils.LoginCallback callback, Activity activity) {
		this.dialog = dialog;
		this.callback = callback;
		this.activity = activity;
	}

	public void onResponse(BaseModel<UserInfo> response) {
		if (dialog != null)
			dialog.dismiss();
		if (response != null) {
			// The message is toasted for failed logins too, so the user sees the server's reason.
			ToastUtils.showShortToast(activity, response.Message);
			if (response.ReturnCode == 0 && response.ReturnObject != null) {
				UserInfo.setUserInfo(activity, response.ReturnObject);
				AppPrefs prefs = AppPrefs.getInstance(activity);
				prefs.putInt(NetworkUtils.loginUserIdKey, response.ReturnObject.UserId);
				prefs.putInt("login_stat", 2);
				// The broadcast is sent after the prefs are written, and apply() updates memory at
				// once, so receivers that read the prefs see the new user.
				activity.sendBroadcast(new Intent("com.quararex.dna.ACTION_LOGIN_STATUS_CHANGED"));
				if (callback != null)
					callback.onLoginSuccess(response.ReturnObject);
				// Returning here skips the cancel path below.
				return;
			}
		}
		if (callback != null)
			callback.onLoginCancel();
	}
}
