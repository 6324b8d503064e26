package com.nornetia.dnstation.main;

import cn.jpush.android.api.TagAliasCallback;
import com.quararex.dna.utils.ToastUtils;

import java.util.Set;

/** The push alias result, logged. */
class XiaomiPushCallback implements TagAliasCallback {
	final MainActivity activity;

	XiaomiPushCallback(MainActivity activity) {
		this.activity = activity;
	}

	public void gotResult(int code, String alias, Set<String> tags) {
		ToastUtils.logMessage(activity.tag, "alias " + alias + ": " + code);
	}
}
