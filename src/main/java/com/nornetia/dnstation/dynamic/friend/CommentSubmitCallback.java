/*
 * Volley listener for the response to submitting a comment. It dismisses the owner's progress
 * indicator, toasts the server Message for any non-null response and, on a zero ReturnCode, marks
 * the owner as having posted, clears the input and reports the new comment. A null response shows
 * a generic error toast instead.
 */
package com.nornetia.dnstation.dynamic.friend;

import com.nornetia.dnstation.R;
import com.nornetia.dnstation.dynamic.model.BaseComment;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.utils.ToastUtils;
import com.android.volley.Response;

/**
 * 提交评论回调
 * 
 */
class CommentSubmitCallback implements
        Response.Listener<BaseModel<BaseComment>> {
    final com.nornetia.dnstation.dynamic.friend.CommentDialogHelper owner;

    CommentSubmitCallback(
            com.nornetia.dnstation.dynamic.friend.CommentDialogHelper CommentDialogHelper) {
        super();
        this.owner = CommentDialogHelper;
    }

    @Override
    public void onResponse(BaseModel<BaseComment> response) {
        owner.dismissProgressDialog();
        if (response != null) {
            // The toast is shown for success and failure alike, so the server text is the only
            // feedback on failure.
            ToastUtils.showShortToast(owner.ctx,
                    response.Message);
            if (response.ReturnCode == 0) {
                // 提交成功
                owner.commentPosted = true;
                owner.clearCommentInput();
                BaseComment newComment = response.ReturnObject;
                // The owner's mode and position go with the comment so the listener can place it;
                // nothing is reported when replyCallback is null.
                if (owner.replyCallback != null) {
                    owner.replyCallback.onCommentAdded(
                            owner.mode, owner.position, newComment);
                }
            }
        } else {
            ToastUtils.showShortToast(
                    owner.ctx,
                    owner.ctx
                            .getString(R.string.unknow_error));
        }
    }
}
