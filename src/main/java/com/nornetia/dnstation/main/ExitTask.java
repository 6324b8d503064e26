package com.nornetia.dnstation.main;

import java.util.TimerTask;

/** The exit window is over: the next back press asks again. */
class ExitTask extends TimerTask {
	final MainActivity activity;

	ExitTask(MainActivity activity) {
		this.activity = activity;
	}

	public void run() {
		MainActivity.backPressedOnce = false;
	}
}
