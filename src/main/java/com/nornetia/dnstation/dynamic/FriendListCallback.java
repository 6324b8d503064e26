/*
 * Applies a friend list page to FriendListActivity. Loading indicators are cleared first. On
 * success the friends are appended, page advances and ended reflects whether the page was empty. A
 * null or failed reply marks the list ended.
 */
package com.nornetia.dnstation.dynamic;

import android.view.View;

import com.nornetia.dnstation.R;
import com.nornetia.dnstation.dynamic.model.BaseFriend;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.utils.ToastUtils;

import java.util.List;
import com.android.volley.Response;

class FriendListCallback implements Response.Listener<BaseModel<List<BaseFriend>>> {
    final int mode;
    final FriendListActivity activity;

    FriendListCallback(FriendListActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onResponse(BaseModel<List<BaseFriend>> model) {
        // loaded is set before any check, so even a null or failed reply counts as a finished
        // load.
        activity.loaded = true;
        if (activity.loadingDialog != null)
            activity.loadingDialog.dismiss();
        activity.loadingFooter.setVisibility(View.GONE);
        activity.refreshView.onRefreshComplete();
        if (model == null) {
            activity.ended = true;
            ToastUtils.showShortToast(activity.context, activity.context.getString(R.string.unknow_error));
            return;
        }
        if (model.ReturnCode == 0) {
            // Mode 1 replaces the list: page is reset to 1 here and incremented below, so after a
            // successful mode-1 load page is 2.
            if (mode == 1) {
                activity.friends.clear();
                activity.page = 1;
            }
            if (model.ReturnObject != null) {
                activity.friends.addAll(model.ReturnObject);
                activity.page++;
                // An empty page marks the end. A non-empty page clears ended, so paging works
                // again after a refresh that follows the end.
                if (model.ReturnObject.size() == 0)
                    activity.ended = true;
                else
                    activity.ended = false;
            } else
                activity.ended = true;
            if (activity.adapter != null)
                activity.adapter.notifyDataSetChanged();
        } else {
            activity.ended = true;
            ToastUtils.showShortToast(activity.context, model.Message);
        }
    }
}
