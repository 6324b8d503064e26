/*
 * Always continues to logoutFromServer after the SDK logout. Code 0 or -10515004 go straight
 * there; any other code first calls onLoginCancel, so the server error path may report a cancel a
 * second time.
 */
package com.quararex.dna.utils;

import android.app.Activity;

import com.quararex.ptsdk.api.GHPSDKApi;

import java.util.Map;

final class SdkLogoutCallback implements GHPSDKApi.Callback {
	final Activity activity;
	final NetworkUtils.LoginCallback callback;
	
	SdkLogoutCallback(Activity activity, NetworkUtils.LoginCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	public void callback(int errorCode, String message, Map<String, String> map) {
		if (errorCode == 0 || errorCode == -10515004) {
			NetworkUtils.logoutFromServer(activity, callback);
        } else {
        	if (callback != null)
        		callback.onLoginCancel();
        	NetworkUtils.logoutFromServer(activity, callback);
        }
	}
}
