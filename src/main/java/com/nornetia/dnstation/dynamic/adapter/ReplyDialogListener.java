/*
 * After a reply is posted on a floor, this bumps that floor's reply count and asks the adapter to
 * reload the floor's first replies.
 */
package com.nornetia.dnstation.dynamic.adapter;

import com.nornetia.dnstation.dynamic.friend.CommentDialogHelper;
import com.nornetia.dnstation.dynamic.model.BaseComment;

/** A reply posted on a floor: the floor counts it and reloads its first replies. */
class ReplyDialogListener implements CommentDialogHelper.CommentAddedCallback {
	final CommentAdapter3 adapter;

	ReplyDialogListener(CommentAdapter3 adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onCommentAdded(int mode, int position, BaseComment comment) {
		if (comment != null && adapter.comments != null && position >= 0 && position < adapter.comments.size()) {
			BaseComment floor = adapter.comments.get(position);
			floor.ReplyCount++;
			// The inline replies are refreshed by loadReplies rather than by appending the new
			// reply here.
			adapter.loadReplies(floor.ReplyId, position);
		}
	}
}
