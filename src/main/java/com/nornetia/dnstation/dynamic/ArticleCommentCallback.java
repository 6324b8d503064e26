/*
 * Counts a newly posted article reply and refreshes a short reply list from the start.
 */
package com.nornetia.dnstation.dynamic;

import com.nornetia.dnstation.dynamic.model.BaseComment;

class ArticleCommentCallback implements ReplyDialog.ReplyCallback {
	final ArticleResponseListener owner;

	ArticleCommentCallback(ArticleResponseListener owner) {
		this.owner = owner;
	}

	@Override
	public void onReplied(int type, int articleId, BaseComment comment) {
		if (comment != null) {
			owner.activity.article.ReplyCount++;
			// Only a missing or under-10 list reloads, e.g. 3 replies reloads while 12 stays.
			if (owner.activity.articleRecords == null || owner.activity.articleRecords.size() < 10) {
				owner.activity.floorNumber = 0;
				owner.activity.loadReplies(false,
						owner.activity.floorNumber, true);
			}
		}
	}
}
