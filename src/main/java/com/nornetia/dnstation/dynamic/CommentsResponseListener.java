/*
 * Handles one page of comments for DynamicDetailActivity by writing directly into that activity's
 * fields. It clears the loading UI and toasts any failure. On success it merges the page into the
 * shared comment list, records the first and last floor numbers and refreshes the adapter.
 */
package com.nornetia.dnstation.dynamic;

import android.view.View;

import com.nornetia.dnstation.R;
import com.nornetia.dnstation.dynamic.model.BaseComment;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.utils.ToastUtils;

import java.util.List;
import com.android.volley.Response;

class CommentsResponseListener implements Response.Listener<BaseModel<List<BaseComment>>>{
    final boolean refresh;
    final boolean jumpToLast;
    final DynamicDetailActivity activity;
    final int page;
    final boolean loadPrevious;
    
    CommentsResponseListener(DynamicDetailActivity activity, boolean refresh, int page, boolean loadPrevious,
            boolean jumpToLast){
        this.activity = activity;
        this.refresh = refresh;
        this.page = page;
        this.loadPrevious = loadPrevious;
        this.jumpToLast = jumpToLast;
    }
    
    @Override
    public void onResponse(BaseModel<List<BaseComment>> response) {
       // These four steps run before the result is checked, so every response, failed or not,
       // stops the dialog and spinner and re-enables paging.
       activity.loadingDialog.dismiss();
       activity.footerView.setVisibility(View.GONE);
       activity.listView.onRefreshComplete();
       activity.canLoad = true;
       if(response == null){
           ToastUtils.showShortToast(activity.context, activity.context.getString(R.string.unknow_error));
       }else if(response.ReturnCode != 0){
           ToastUtils.showShortToast(activity.context, response.Message);
       }else{
           if(activity.jumpFloorPopup != null)
               activity.jumpFloorPopup.dismiss();
           // The list is emptied for a refresh, and also for page 0 unless earlier comments are
           // being prepended.
           if(refresh){
               activity.comments.clear();
           }
           if (page == 0 && !loadPrevious) {
               activity.comments.clear();
           }
           List<BaseComment> list = response.ReturnObject;
           int size = list != null ? list.size() : 0;
           if (list != null && size > 0) {
               if (loadPrevious) {
                   // Inserting each item at index 0 reverses the page in front of the old items:
                   // [a, b, c] returned before [d] becomes [c, b, a, d].
                   for (int i = 0; i < size; i++) {
                       activity.comments.add(0, list.get(i));
                   }
               } else {
                   activity.comments.addAll(response.ReturnObject);
               }
               // 记录首尾两条评论的楼层号
               activity.pageCount = ((BaseComment) activity.comments.get(0)).FloorNumber;
               activity.lastId = ((BaseComment) activity.comments.get(
                       activity.comments.size() - 1)).FloorNumber;
               activity.adapter.setComments(activity.comments);
               activity.adapter.setTargetUserId(activity.targetUserId);
               activity.adapter.notifyDataSetChanged();
           }
       }
    }
}
