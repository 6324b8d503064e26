/*
 * Volley listener for the response to submitting a reply. It dismisses the progress indicator and
 * toasts the server Message for any non-null response. On a zero ReturnCode it marks the owner as
 * having posted, clears the input and passes the new reply to replyCallback with the owner's mode
 * and position. A null response gets a generic error toast.
 */
package com.nornetia.dnstation.dynamic.friend;

import com.nornetia.dnstation.R;
import com.nornetia.dnstation.dynamic.model.BaseComment;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.utils.ToastUtils;
import com.android.volley.Response;

/**
 * 提交回复回调
 * 
 */
class ReplySubmitCallback implements
        Response.Listener<BaseModel<BaseComment>> {
    final CommentDialogHelper owner;

    ReplySubmitCallback(CommentDialogHelper CommentDialogHelper) {
        super();
        this.owner = CommentDialogHelper;
    }

    @Override
    public void onResponse(BaseModel<BaseComment> response) {
        owner.dismissProgressDialog();
        if (response != null) {
            ToastUtils.showShortToast(owner.ctx,
                    response.Message);
            if (response.ReturnCode == 0) {
                // 回复成功
                owner.commentPosted = true;
                // Clearing comes before the callback, so the listener sees the emptied input.
                owner.clearCommentInput();
                BaseComment newReply = response.ReturnObject;
                // The reply goes through the same onCommentAdded callback as a new comment.
                if (owner.replyCallback != null) {
                    owner.replyCallback.onCommentAdded(
                            owner.mode, owner.position, newReply);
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
