/*
 * Drives paging of the reply list from pull gestures. Pulling down restarts from cursor 0 with an
 * empty list; pulling up fetches the page after lastId.
 */
package com.nornetia.dnstation.dynamic;

import android.os.Handler;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CommentRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	final ReplyListActivity host;

	CommentRefreshListener(final ReplyListActivity host) {
		this.host = host;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		host.lastId = 0;
		host.replies.clear();
		host.loadReplies(host.lastId, false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (host.hasMore()) {
			host.loadReplies(host.lastId, false);
		} else {
			// With no more pages, the spinner stop is posted to the current thread's queue so it
			// runs after this callback returns.
			new Handler().post(new CompleteRefreshTask(this));
		}
	}

}
