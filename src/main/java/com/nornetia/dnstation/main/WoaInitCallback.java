package com.nornetia.dnstation.main;

import com.quararex.dna.utils.ToastUtils;
import com.quararex.ptsdk.api.GHPSDKApi;

import java.util.Map;

/** The account SDK's start: a failure is toasted. */
class WoaInitCallback implements GHPSDKApi.Callback {
	final MainActivity activity;

	WoaInitCallback(MainActivity activity) {
		this.activity = activity;
	}

	public void callback(int errorCode, String message, Map<String, String> map) {
		if (errorCode != 0) {
			ToastUtils.showShortToast(activity, message);
		}
	}
}
