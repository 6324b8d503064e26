package com.nornetia.dnstation.dynamic;

import com.nornetia.dnstation.dynamic.model.BaseComment;

/**
 * Handles a posted reply for the DynamicDetailActivity3 reached through the ArticleLoadCallback
 * that created it. It bumps ReplyCount and reloads comment page 0 when comments is null or holds
 * fewer than 10.
 */
class ReplyCountCallback implements ReplyDialog.ReplyCallback {
    final ArticleLoadCallback parent;

    ReplyCountCallback(ArticleLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onReplied(int articleId, int position, BaseComment comment) {
        if (comment != null) {
            parent.activity.article.ReplyCount++;
            if (parent.activity.comments == null || parent.activity.comments.size() < 10) {
                parent.activity.pageIndex = 0;
                parent.activity.loadComments(parent.activity.pageIndex, true);
            }
        }
    }
}
