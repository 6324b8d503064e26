/*
 * Answers a bookmark save by showing the server's message, whatever the ReturnCode. The returned
 * BookmarkModel is not used and no screen state changes.
 */
package com.nornetia.dnstation.novel;

import com.android.volley.Response;
import com.nornetia.dnstation.novel.model.BookmarkModel;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.utils.ToastUtils;

class BookmarkSuccessListener implements Response.Listener<BaseModel<BookmarkModel>> {
    final NovelDetailActivity activity;

    BookmarkSuccessListener(NovelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(BaseModel<BookmarkModel> response) {
        ToastUtils.showShortToast(activity, response.Message);
    }
}
