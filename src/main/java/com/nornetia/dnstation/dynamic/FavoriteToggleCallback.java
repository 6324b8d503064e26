/*
 * Handles the reply to a change in a favorite.
 */
package com.nornetia.dnstation.dynamic;

import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.utils.ToastUtils;
import com.android.volley.Response;

class FavoriteToggleCallback implements Response.Listener<BaseModel<Boolean>> {
    final FavoriteArticleActivity activity;

    FavoriteToggleCallback(FavoriteArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(BaseModel<Boolean> model) {
        // Only a zero ReturnCode redraws the list, but the server message is shown for success and
        // failure alike.
        if (model.ReturnCode == 0)
            activity.adapter.notifyDataSetChanged();
        ToastUtils.showShortToast(activity.context, model.Message);
    }
}
