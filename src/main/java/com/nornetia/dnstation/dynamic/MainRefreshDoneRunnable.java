/*
 * Posted by MainRefreshListener to close the pull-to-refresh indicator on the fragment's list when
 * a load-more is skipped.
 */
package com.nornetia.dnstation.dynamic;

class MainRefreshDoneRunnable implements Runnable {
	final MainRefreshListener refreshListener;

	MainRefreshDoneRunnable(MainRefreshListener refreshListener_1) {
		this.refreshListener = refreshListener_1;
	}

	@Override
	public void run() {
		refreshListener.fragment.listView.onRefreshComplete();
	}
}
