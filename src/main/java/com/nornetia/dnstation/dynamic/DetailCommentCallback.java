/*
 * Handles a comment-page response for the detail activity. It closes the loading dialog and hides
 * the footer, then shows a toast for a null response or a nonzero ReturnCode. Otherwise it appends
 * the returned comments and refreshes the adapter, and page 0 replaces the list instead of
 * extending it.
 */
package com.nornetia.dnstation.dynamic;

import android.view.View;

import com.nornetia.dnstation.R;
import com.nornetia.dnstation.dynamic.model.BaseComment;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.utils.ToastUtils;

import java.util.List;
import com.android.volley.Response;

class DetailCommentCallback implements
        Response.Listener<BaseModel<List<BaseComment>>> {

    final DynamicDetailActivity3 activity;
    final int page;
    final boolean loadMore;

    DetailCommentCallback(DynamicDetailActivity3 activity2, int page2, boolean pull2LoadMore) {
        this.activity = activity2;
        this.page = page2;
        this.loadMore=pull2LoadMore;
    }

    @Override
    public void onResponse(BaseModel<List<BaseComment>> response) {
        // Set first, so the flag is true on every path, including both error toasts below.
        activity.commentLoadFinished = true;
        activity.loadingDialog.dismiss();
        activity.footerView.setVisibility(View.GONE);

        if (response == null) {
            ToastUtils.showShortToast(activity.context, activity.context.getString(R.string.unknow_error));
        } else if (response.ReturnCode != 0){
        	ToastUtils.showShortToast(activity.context, response.Message);
        } else {
            if(page == 0){
                activity.comments.clear();
                activity.commentAdapter.notifyDataSetChanged();
            }
            if (response.ReturnObject != null && response.ReturnObject.size() > 0) {
            	// The last comment's FloorNumber becomes the cursor that DetailScrollListener
            	// passes to loadComments for the next page. An empty page leaves both the cursor
            	// and the list untouched.
            	activity.lastFloor = response.ReturnObject.get(
						response.ReturnObject.size() - 1).FloorNumber;
                activity.comments.addAll(response.ReturnObject);
                activity.commentAdapter.setComments(activity.comments);
				activity.commentAdapter.setReloading(loadMore);
				activity.commentAdapter.setDisplayMode(activity.displayMode);
                activity.commentAdapter.notifyDataSetChanged();
            }
        }

    }

}
