/*
 * Reacts to a reply posted on a floor of CommentAdapter2's list by updating that floor in place
 * and redrawing.
 */
package com.nornetia.dnstation.dynamic.adapter;

import com.nornetia.dnstation.dynamic.friend.CommentDialogHelper;
import com.nornetia.dnstation.dynamic.model.BaseComment;

import java.util.ArrayList;

/** A reply posted on a floor: shown inline while the floor has fewer than two, and counted. */
class ReplyDialogCallback implements CommentDialogHelper.CommentAddedCallback {
	final CommentAdapter2 adapter;

	ReplyDialogCallback(CommentAdapter2 adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onCommentAdded(int mode, int position, BaseComment reply) {
		// Ignores a null reply or a position outside the list.
		if (reply == null || position < 0 || adapter.comments.size() <= position) {
			return;
		}
		BaseComment comment = adapter.comments.get(position);
		if (comment.Replies == null) {
			comment.Replies = new ArrayList<BaseComment>();
		}
		// Only the first two replies are kept inline. With ReplyCount 1 the new reply is appended;
		// with 2 it is only counted.
		if (comment.ReplyCount < 2) {
			comment.Replies.add(reply);
		}
		comment.ReplyCount++;
		adapter.notifyDataSetChanged();
	}
}
