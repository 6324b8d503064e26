/*
 * Last SDK step of the third-party login: on code 0 the ticket from the result map is sent to
 * loginToServer, reaching the activity and LoginCallback through two parent links; other codes end
 * the flow silently.
 */
package com.quararex.dna.utils;

import com.quararex.ptsdk.api.GHPSDKApi;

import java.util.Map;

class ThirdLoginResultCallback implements GHPSDKApi.Callback {
	final ThirdLoginLogoutCallback parent;
	
	ThirdLoginResultCallback(ThirdLoginLogoutCallback parent) {
		this.parent = parent;
	}

	public void callback(int errorCode, String message, Map<String, String> map) {
		if (errorCode == 0) {
            String sndaId = map.get("sndaId");
            String ticket = map.get("ticket");
            ToastUtils.logMessage(NetworkUtils.TAG, "login sndaId:" + sndaId + ",ticket:" + ticket);
            NetworkUtils.loginToServer(parent.parent.activity, ticket, parent.parent.callback);
        }
	}

}
