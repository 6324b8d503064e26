/*
 * Refreshes the nested replies of one comment in DynamicDetailActivity2. It adjusts that comment's
 * ReplyCount by action code, reuses or creates its Replies list, empties it and refills it from
 * the response, then redraws the adapter.
 */
package com.nornetia.dnstation.dynamic;

import com.nornetia.dnstation.R;
import com.nornetia.dnstation.dynamic.model.BaseComment;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import com.android.volley.Response;

class ReplyLoadCallback implements Response.Listener<BaseModel<List<BaseComment>>> {
    final DynamicDetailActivity2 activity;
    final int position;
    final int action;

    ReplyLoadCallback(DynamicDetailActivity2 activity, int position, int action) {
        this.activity = activity;
        this.position = position;
        this.action = action;
    }

    @Override
    public void onResponse(BaseModel<List<BaseComment>> response) {
        if (response == null) {
            ToastUtils.showShortToast(activity.activity, activity.activity.getResources().getString(R.string.unknow_error));
            return;
        }

        // Guards against a records list that no longer reaches position, which would otherwise
        // throw IndexOutOfBoundsException.
        if (activity.articleRecords.size() <= position) {
            return;
        }

        // Action 212 adds one and 211 subtracts one; any other action leaves the count alone. This
        // happens before the return code is checked.
        if (action == 212) {
            activity.articleRecords.get(position).ReplyCount++;
        } else if (action == 211) {
            activity.articleRecords.get(position).ReplyCount--;
        }

        List<BaseComment> list = activity.articleRecords.get(position).Replies;
        if (list == null) {
            list = new ArrayList<BaseComment>();
            activity.articleRecords.get(position).Replies = list;
        } else {
            list.clear();
        }

        // On failure the list stays empty after the clear above, and the server message is shown.
        if (response.ReturnCode == 0 && response.ReturnObject != null) {
            List<BaseComment> resultList = response.ReturnObject;
            if (resultList != null && resultList.size() > 0) {
                list.addAll(resultList);
            }
        } else {
            ToastUtils.showShortToast(activity.activity, response.Message);
        }
        activity.commentAdapter.notifyDataSetChanged();
    }
}
