/*
 * Reply-popup callback for a comment list: it counts the new reply on the comment at position,
 * adds it to that comment's inline replies and redraws.
 */
package com.nornetia.dnstation.dynamic.adapter;

import com.nornetia.dnstation.dynamic.ReplyDialog;
import com.nornetia.dnstation.dynamic.model.BaseComment;

import java.util.ArrayList;

class CommentReplyListener implements ReplyDialog.ReplyCallback {
    final CommentAdapter adapter;

    CommentReplyListener(CommentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onReplied(int itemId, int position, BaseComment reply) {
        // A null reply, an out-of-range position or a null comment leaves everything unchanged.
        if ((reply == null) || (this.adapter.comments.size() <= position))
            return;
        BaseComment comment = (BaseComment) this.adapter.comments.get(position);
        if (comment != null) {
            if (comment.Replies == null)
                comment.Replies = new ArrayList();
            // only the first two replies are shown inline
            if (comment.ReplyCount < 2)
                comment.Replies.add(reply);
            // The count rises for every reply. Example: at ReplyCount 1 the reply is added and the
            // count becomes 2; a later reply at 2 is only counted, making 3.
            comment.ReplyCount = (1 + comment.ReplyCount);
            this.adapter.notifyDataSetChanged();
        }
    }
}
