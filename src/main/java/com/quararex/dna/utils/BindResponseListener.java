/*
 * Handles the bind-account reply: closes the dialog, shows the server's message as a toast, and on
 * ReturnCode 0 stores the returned UserInfo and calls onLoginSuccess.
 */
package com.quararex.dna.utils;

import android.content.Context;

import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.model2.UserInfo;
import com.quararex.dna.widgets.LoadingDialog;
import com.android.volley.Response;

final class BindResponseListener implements Response.Listener<BaseModel<UserInfo>> {
	final LoadingDialog dialog;
	final Context context;
	final NetworkUtils.LoginCallback callback;
	
	BindResponseListener(LoadingDialog dialog, Context context, NetworkUtils.LoginCallback callback) {
		this.dialog = dialog;
		this.context = context;
		this.callback = callback;
	}
	
	public void onResponse(BaseModel<UserInfo> response) {
		if (dialog != null)
			dialog.dismiss();
		if (response != null) {
			ToastUtils.showShortToast(this.context, response.Message);

			// Only ReturnCode 0 counts as success; a null response or any other code falls through
			// to onLoginCancel. onLoginSuccess can receive null when the server returns no object.
			if (response.ReturnCode == 0) {
				UserInfo userInfo = response.ReturnObject;
				if (userInfo != null) {
					UserInfo.setUserInfo(context, userInfo);
				}
				if (callback != null) {
					callback.onLoginSuccess(userInfo);
					return;
				}
			}
		}
		if (callback != null) {
			callback.onLoginCancel();
		}
		
	}

}
