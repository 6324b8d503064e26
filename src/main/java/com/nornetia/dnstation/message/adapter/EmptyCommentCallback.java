/*
 * Result handler for the reply dialog that AtReplyAdapter.replyToUser opens. It does nothing, so
 * adding a comment triggers no refresh of the list.
 */
package com.nornetia.dnstation.message.adapter;

import com.nornetia.dnstation.dynamic.friend.CommentDialogHelper;
import com.nornetia.dnstation.dynamic.model.BaseComment;

class EmptyCommentCallback implements CommentDialogHelper.CommentAddedCallback{

	final AtReplyAdapter adapter;
	
	EmptyCommentCallback(AtReplyAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public void onCommentAdded(int resultCode, int categoryId,
			BaseComment comment) {
	}

}
