/*
 * Receives the reply dialog's added-comment notice for ReplyArticleAdapter; its empty
 * onCommentAdded leaves the list and its counts untouched.
 */
package com.nornetia.dnstation.message.adapter;

import com.nornetia.dnstation.dynamic.friend.CommentDialogHelper;
import com.nornetia.dnstation.dynamic.model.BaseComment;

class ReplyCommentCallback implements CommentDialogHelper.CommentAddedCallback {

	final ReplyArticleAdapter adapter;

	ReplyCommentCallback(ReplyArticleAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onCommentAdded(int articleId, int replyCount, BaseComment comment) {
	}

}
