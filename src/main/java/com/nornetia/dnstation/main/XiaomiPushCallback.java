package com.nornetia.dnstation.main;

/** The Xiaomi push alias result, logged as the JPush one is. */
class XiaomiPushCallback extends JPushAliasCallback {
	XiaomiPushCallback(MainActivity activity) {
		super(activity);
	}
}
