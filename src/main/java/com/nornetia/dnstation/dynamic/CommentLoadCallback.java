/*
 * Merges a page of comments into DynamicDetailActivity2's articleRecords and updates the paging
 * cursors. It first resets the loading UI and re-enables paging, then rebinds the author button
 * and section. Records are cleared when clearList is set or when page 0 arrives without append,
 * and the new items are then prepended or appended. The first and last records' floor numbers
 * become pageIndex and floorNumber, which PullRefreshListener2 passes on the next pull down and
 * pull up.
 */
package com.nornetia.dnstation.dynamic;

import android.view.View;

import com.nornetia.dnstation.R;
import com.nornetia.dnstation.dynamic.model.BaseComment;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.utils.ToastUtils;

import java.util.List;
import com.android.volley.Response;

class CommentLoadCallback implements Response.Listener<BaseModel<List<BaseComment>>> {
    final DynamicDetailActivity2 activity;
    final boolean clearList;
    final int page;
    final boolean append;
    final boolean ignoreError;

    CommentLoadCallback(DynamicDetailActivity2 activity, boolean clearList, int page, boolean append, boolean ignoreError) {
        this.activity = activity;
        this.clearList = clearList;
        this.page = page;
        this.append = append;
        this.ignoreError = ignoreError;
    }

    @Override
    public void onResponse(BaseModel<List<BaseComment>> response) {
        // These resets run before the null check, so a null response still stops the spinner and
        // allows paging again.
        activity.loadingDialog.dismiss();
        activity.footerView.setVisibility(View.GONE);
        activity.listView.onRefreshComplete();
        activity.canLoadMore = true;
        if (response == null) {
            ToastUtils.showShortToast(activity.activity, activity.activity.getString(R.string.unknow_error));
            return;
        }

        activity.updateAuthorButton();
        activity.bindSection();
        if (activity.jumpFloorPopup != null) {
            activity.jumpFloorPopup.dismiss();
        }

        if (clearList) {
            activity.articleRecords.clear();
        }
        if (page == 0 && !append) {
            activity.articleRecords.clear();
        }

        if (response.ReturnCode == 0) {
            List<BaseComment> list = response.ReturnObject;
            if (list != null && list.size() > 0) {
                int len = list.size();
                if (append) {
                    for (int i = 0; i < len; i++) {
                        // Each item is inserted at index 0 in turn, so the batch lands reversed:
                        // received a, b, c leave the records starting c, b, a.
                        activity.articleRecords.add(0, list.get(i));
                    }
                } else {
                    activity.articleRecords.addAll(response.ReturnObject);
                }

                // Read only after a non-empty batch, so get(0) cannot fail here. An empty or
                // failed page keeps the old cursors.
                activity.pageIndex = activity.articleRecords.get(0).FloorNumber;
                activity.floorNumber = activity.articleRecords.get(activity.articleRecords.size() - 1).FloorNumber;
                activity.commentAdapter.setComments(activity.articleRecords);
            }
        } else {
            ToastUtils.showShortToast(activity.activity, response.Message);
        }
        // Runs for every non-null response, error codes included, so the adapter redraws with the
        // current author filter.
        activity.commentAdapter.setAuthorUserId(activity.authorUserId);
        activity.commentAdapter.notifyDataSetChanged();
    }
}
