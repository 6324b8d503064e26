package com.nornetia.dnstation.main;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;

/** Shows the update dialog when the update check finds a new version. */
class UmengUpdateListener implements com.umeng.update.UmengUpdateListener {
	final MainActivity activity;

	UmengUpdateListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onUpdateReturned(int status, UpdateResponse response) {
		if (status == 0 && response != null) {
			UmengUpdateAgent.showUpdateDialog(activity, response);
		}
	}
}
