/*
 * Stops the reply list's pull-to-refresh spinner when run from the handler queue.
 */
package com.nornetia.dnstation.dynamic;

class CompleteRefreshTask implements Runnable {

	final CommentRefreshListener crl;

	CompleteRefreshTask(CommentRefreshListener crl) {
		this.crl = crl;
	}

	@Override
	public void run() {
		crl.host.listView.onRefreshComplete();
	}
}
