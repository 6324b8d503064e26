/*
 * Handles a comment added through the comment dialog. A non-null comment raises the article's
 * reply count, and when fewer than ten replies are shown the list reloads from the start.
 */
package com.nornetia.dnstation.dynamic;

import com.nornetia.dnstation.dynamic.friend.CommentDialogHelper.CommentAddedCallback;
import com.nornetia.dnstation.dynamic.model.BaseComment;

class CommentAddedListener implements CommentAddedCallback {
	final DynamicDetailActivity activity;

	CommentAddedListener(DynamicDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCommentAdded(int arg0, int arg1, BaseComment obj) {
		if (obj != null) {
			activity.article.ReplyCount++;
			// Reload the replies while the visible list is still short
			if (activity.comments == null || activity.comments.size() < 10) {
				activity.lastId = 0;
				activity.loadReplies(false, activity.lastId, true);
			}
		}
	}
}
