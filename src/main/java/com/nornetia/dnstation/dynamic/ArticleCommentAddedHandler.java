/*
 * Reacts to a reply posted from the reply popup, reaching the detail activity through the
 * ArticleLoadHandler that opened it.
 */
package com.nornetia.dnstation.dynamic;

import com.nornetia.dnstation.dynamic.model.BaseComment;

class ArticleCommentAddedHandler implements ReplyDialog.ReplyCallback {
	final ArticleLoadHandler parent;

	ArticleCommentAddedHandler(ArticleLoadHandler parent) {
		this.parent = parent;
	}

	@Override
	public void onReplied(int doType, int doId, BaseComment obj) {
		if (obj != null) {
			parent.activity.article.ReplyCount++;
			// Reload the replies while the visible list is still short
			if (parent.activity.comments == null || parent.activity.comments.size() < 10) {
				// Setting lastId to 0 makes the reload start from the first page rather than
				// continue after the last loaded reply.
				parent.activity.lastId = 0;
				parent.activity.loadReplies(false, parent.activity.lastId, true);
			}
		}
	}
}
