/*
 * Shows the outcome of a like request as a short toast. A non-null result shows the server's
 * Message whatever its ReturnCode; a null result shows the unknow_error string.
 */
package com.nornetia.dnstation.dynamic.adapter;

import com.nornetia.dnstation.R;
import com.nornetia.dnstation.dynamic.friend.FriendRequest;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.utils.ToastUtils;

class ArticleResultToast implements FriendRequest.ActionCallback {
    ArticleResultToast(ArticleListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResult(BaseModel<?> art) {
        // Null here means no usable response arrived.
        if (art == null) {
            ToastUtils.showShortToast(this.adapter.context,
                    this.adapter.context.getString(R.string.unknow_error));
            return;
        }
        ToastUtils.showShortToast(this.adapter.context, art.Message);
        if (art.ReturnCode == 0)
            return;

    }
    final ArticleListAdapter adapter;
}
