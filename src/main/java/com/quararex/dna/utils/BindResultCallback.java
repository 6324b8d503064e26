/*
 * Second step of the bind flow: when the SDK third-account login returns code 0, it takes the
 * ticket from the result map and posts it to bindAccount with the parent's activity and callback.
 * Other codes end the flow silently.
 */
package com.quararex.dna.utils;

import com.quararex.ptsdk.api.GHPSDKApi;

import java.util.Map;

class BindResultCallback implements GHPSDKApi.Callback {
	final BindSdkCallback parent;
	
	BindResultCallback(BindSdkCallback parent) {
		this.parent = parent;
	}

	public void callback(int errorCode, String message, Map<String, String> map) {
		if (errorCode == 0) {
            String sndaId = map.get("sndaId");
            String ticket = map.get("ticket");
            ToastUtils.logMessage(NetworkUtils.TAG, "bind sndaId:" + sndaId + ",ticket:" + ticket);
            NetworkUtils.bindAccount(parent.activity, ticket, parent.callback);
        }
	}

}
