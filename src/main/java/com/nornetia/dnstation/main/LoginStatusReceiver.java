package com.nornetia.dnstation.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quararex.dna.utils.NetworkUtils;

/** Login and message changes: refreshes the unread badge; a new login or global message asks for the counts. */
class LoginStatusReceiver extends BroadcastReceiver {
	final MainActivity activity;

	LoginStatusReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.refreshUnreadBadge();
		if (!"com.quararex.dna.ACTION_MESSAGE_STATUS_CHANGED".equals(intent.getAction()) && NetworkUtils.isLoggedIn(context)) {
			activity.requestMessageCount();
		}
	}
}
