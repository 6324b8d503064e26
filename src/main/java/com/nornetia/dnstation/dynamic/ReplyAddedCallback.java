package com.nornetia.dnstation.dynamic;

import com.nornetia.dnstation.dynamic.model.BaseComment;

/**
 * After a reply is posted on DynamicDetailActivity3, raises the article's ReplyCount. When
 * comments is null or holds fewer than 10 items, it also resets pageIndex to 0 and reloads that
 * page. A null comment changes nothing.
 */
class ReplyAddedCallback implements ReplyDialog.ReplyCallback {
    final DynamicDetailActivity3 activity;

    ReplyAddedCallback(DynamicDetailActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void onReplied(int articleId, int position, BaseComment comment) {
        if (comment != null) {
            activity.article.ReplyCount++;
            if (activity.comments == null || activity.comments.size() < 10) {
                activity.pageIndex = 0;
                activity.loadComments(activity.pageIndex, true);
            }
        }
    }

}
