package com.nornetia.dnstation.message;

class RefreshCompleteRunnable implements Runnable {
	final PraiseRefreshListener listener;

	RefreshCompleteRunnable(PraiseRefreshListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		// Ends the pull-up indicator when there is nothing more to load.
		listener.activity.listView.onRefreshComplete();
	}
}
