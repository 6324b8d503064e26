/*
 * Runnable that ends the comment list's pull-to-refresh indicator, reaching the view through the
 * listener's activity reference.
 */
package com.nornetia.dnstation.message;

class AtReplyRefreshCompleteTask implements Runnable{

	final AtReplyRefreshListener listener;
	AtReplyRefreshCompleteTask(AtReplyRefreshListener listener){
		this.listener = listener;
	}
	
	@Override
	public void run() {
		listener.activity.commentListView.onRefreshComplete();
	}

}
