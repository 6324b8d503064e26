/*
 * Handles the unbind reply: dismisses the dialog, shows the message, and on ReturnCode 0 removes
 * the unbound channel from the cached UserInfo, saves it and reports onLoginSuccess; a non-zero
 * code reports onLoginCancel. A null response calls neither.
 */
package com.quararex.dna.utils;

import android.content.Context;

import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.model2.UserInfo;
import com.quararex.dna.widgets.LoadingDialog;

import java.util.List;
import com.android.volley.Response;

final class UnbindResponseListener implements Response.Listener<BaseModel<Object>> {

	final LoadingDialog dialog;
	final Context context;
	/**
	 * Server-side channel id, 1 to 4, computed by unbindAccount and matched against
	 * UserChannelCodes.
	 */
	final int channelCode;
	final NetworkUtils.LoginCallback callback;
	
	UnbindResponseListener(LoadingDialog dialog, Context context, int channelCode, NetworkUtils.LoginCallback callback) {
		this.dialog = dialog;
		this.context = context;
		this.channelCode = channelCode;
		this.callback = callback;
	}
	
	public void onResponse(BaseModel<Object> response) {
		if (dialog != null)
			dialog.dismiss();
		if (response != null) {
		    ToastUtils.showShortToast(this.context, response.Message);

			if (response.ReturnCode == 0) {
				UserInfo userInfo = UserInfo.getUserInfo(context);
				List<Integer> codes = userInfo == null ? null : userInfo.UserChannelCodes;
				if (codes != null) {
					for (int i = 0; i < codes.size(); i++) {
						if (codes.get(i).intValue() == channelCode) {
							// The index steps back after each removal so adjacent duplicates are
							// caught: codes [2, 2, 3] with channelCode 2 become [3].
							codes.remove(i--);
						}
					}
					
				}
				if (userInfo != null) {
					UserInfo.setUserInfo(context, userInfo);
				}
				if (callback != null) {
					callback.onLoginSuccess(userInfo);
					return;
				}
			}
			if (callback != null)
				callback.onLoginCancel();
		}
	}

}
