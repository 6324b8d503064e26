package com.nornetia.dnstation.main;

import java.util.TimerTask;

/** Every beat asks the server for the message counts, on the main thread. */
class HeartbeatTask extends TimerTask {
	final MainActivity activity;

	HeartbeatTask(MainActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				activity.requestMessageCount();
			}
		});
	}
}
