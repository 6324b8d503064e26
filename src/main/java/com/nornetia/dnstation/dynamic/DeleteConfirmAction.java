/*
 * When its a() callback runs, it asks the server to delete replyId, and DeleteResponseListener
 * handles the result using the stored type. b() does nothing.
 */
package com.nornetia.dnstation.dynamic;

import com.b.a.a.b;
import com.nornetia.dnstation.dynamic.friend.FriendRequest;

class DeleteConfirmAction implements b.a_2 {
	final ReplyListActivity host;
	final int replyId;
	final int type;

	DeleteConfirmAction(ReplyListActivity host, int replyId, int type) {
		this.host = host;
		this.replyId = replyId;
		this.type = type;
	}

	@Override
	public void a() {
		FriendRequest req = new FriendRequest();
		req.deleteReply(host.activity, replyId, new DeleteResponseListener(this));
	}

	@Override
	public void b() {
	}
}
