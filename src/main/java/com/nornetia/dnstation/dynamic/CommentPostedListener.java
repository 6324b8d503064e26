/*
 * When a comment is added through CommentDialogHelper, raises the article's reply count and
 * refreshes a short reply list from floor 0.
 */
package com.nornetia.dnstation.dynamic;

import com.nornetia.dnstation.dynamic.friend.CommentDialogHelper;
import com.nornetia.dnstation.dynamic.model.BaseComment;

class CommentPostedListener implements CommentDialogHelper.CommentAddedCallback {
	final DynamicDetailActivity2 activity;

	CommentPostedListener(DynamicDetailActivity2 dynamicDetailActivity2) {
		this.activity = dynamicDetailActivity2;
	}

	@Override
	public void onCommentAdded(int articleId, int commentId, BaseComment comment) {
		if (comment != null) {
			activity.article.ReplyCount++;
			// With no list or fewer than 10 replies, e.g. 4, the list reloads; 10 or more are left
			// unchanged.
			if (activity.articleRecords == null || activity.articleRecords.size() < 10) {
				activity.floorNumber = 0;
				activity.loadReplies(false, activity.floorNumber, true);
			}
		}
	}
}
