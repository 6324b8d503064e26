/*
 * Receives the SDK login result and, on error code 0, reads the ticket from the result map and
 * hands it to loginToServer; other codes end the flow without calling the LoginCallback.
 */
package com.quararex.dna.utils;

import android.app.Activity;

import com.quararex.ptsdk.api.GHPSDKApi;

import java.util.Map;

final class SdkLoginCallback implements GHPSDKApi.Callback {
	final Activity activity;
	final NetworkUtils.LoginCallback callback;
	
	SdkLoginCallback(Activity activity, NetworkUtils.LoginCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	public void callback(int errorCode, String message,
			Map<String, String> map) {
		if (errorCode == 0) {
		    String sndaId = map.get("sndaId");
		    String ticket = map.get("ticket");
		    ToastUtils.logMessage(NetworkUtils.TAG, "sndaId:" + sndaId + ",ticket:" + ticket);
		    NetworkUtils.loginToServer(activity, ticket, this.callback);
		}
	}

}
