/*
 * Runnable that ends the reply list's pull-to-refresh indicator, reaching the view through the
 * listener's activity reference.
 */
package com.nornetia.dnstation.message;

class ReplyRefreshCompleteTask implements Runnable{

	final ReplyRefreshListener listener;
	
	ReplyRefreshCompleteTask(ReplyRefreshListener listener){
		this.listener = listener;
	}
	
	@Override
	public void run() {
		listener.activity.listView.onRefreshComplete();
	}

}
