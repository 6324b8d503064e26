/*
 * First step of the bind flow, run after SDK initialization: an error code shows the SDK message
 * as a toast, while success starts a third-account login for the stored channel, whose result
 * BindResultCallback handles.
 */
package com.quararex.dna.utils;

import android.app.Activity;

import com.quararex.ptsdk.api.GHPSDKApi;

import java.util.Map;

final class BindSdkCallback implements GHPSDKApi.Callback {
	final Activity activity;
	final int channelCode;
	final NetworkUtils.LoginCallback callback;
	BindSdkCallback(Activity activity, int channelCode, NetworkUtils.LoginCallback callback) {
		this.activity = activity;
		this.channelCode = channelCode;
		this.callback = callback;
	}
	
	public void callback(int errorCode, String message, Map<String, String> map) {
		if (errorCode != 0) {
            ToastUtils.showShortToast(this.activity, message);
        } else {
        	GHPSDKApi.LoginByThirdAccount(this.activity, this.channelCode, "1", new BindResultCallback(this));
        }
	}
	
}
