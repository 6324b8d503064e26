/*
 * Starts the SDK third-party login for the parent's channel once the preceding logout reports
 * back, whatever its error code; the result goes to ThirdLoginResultCallback.
 */
package com.quararex.dna.utils;

import com.quararex.ptsdk.api.GHPSDKApi;

import java.util.Map;

class ThirdLoginLogoutCallback implements GHPSDKApi.Callback {
	final ThirdLoginInitCallback parent;
	
	ThirdLoginLogoutCallback(ThirdLoginInitCallback parent) {
		this.parent = parent;
	}

	public void callback(int errorCode, String message, Map<String, String> map) {
		GHPSDKApi.thirdLogin(this.parent.activity, this.parent.channelCode, "1", new ThirdLoginResultCallback(this));
	}

}
