/*
 * Reply-popup callback for the article list. After a reply it increments the ReplyCount of the
 * article at the reported position and redraws the list. A position at or past the end is ignored,
 * and the reply object itself is not stored.
 */
package com.nornetia.dnstation.dynamic.adapter;

import com.nornetia.dnstation.dynamic.ReplyDialog;
import com.nornetia.dnstation.dynamic.model.BaseComment;

class ArticleReplyListener implements ReplyDialog.ReplyCallback {
    ArticleReplyListener(ArticleListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onReplied(int itemId, int position,
                          BaseComment reply) {
        if (this.adapter.articles.size() <= position)
            return;
        this.adapter.articles.get(position).ReplyCount++;
        this.adapter.notifyDataSetChanged();

    }
    final ArticleListAdapter adapter;
}
