/*
 * Shows the result of a comment action as a short toast. A non-null result shows the server
 * message; a null result shows the unknow_error string.
 */
package com.nornetia.dnstation.dynamic.adapter;

import com.nornetia.dnstation.R;
import com.nornetia.dnstation.dynamic.friend.FriendRequest;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.utils.ToastUtils;

class CommentResultToast implements FriendRequest.ActionCallback {
    final CommentAdapter adapter;

    CommentResultToast(CommentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResult(BaseModel<?> result) {
        if (result != null) {
            ToastUtils.showShortToast(this.adapter.context, result.Message);
            if (result.ReturnCode == 0);
        } else {
            ToastUtils.showShortToast(this.adapter.context, this.adapter.context.getString(R.string.unknow_error));
        }
    }

}
