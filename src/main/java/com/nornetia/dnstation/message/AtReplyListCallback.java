/*
 * Volley success listener for the reply list of AtDynamicListActivity. It re-enables loading and
 * stops the refresh indicator, then appends the returned BaseAtReply items to atReplies, using the
 * last item's ReplyId as the paging cursor.
 */
package com.nornetia.dnstation.message;

import com.nornetia.dnstation.R;
import com.nornetia.dnstation.message.adapter.AtReplyAdapter;
import com.nornetia.dnstation.message.model.BaseAtReply;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.utils.ToastUtils;

import java.util.List;
import com.android.volley.Response;

class AtReplyListCallback implements Response.Listener<BaseModel<List<BaseAtReply>>>{

	final AtDynamicListActivity activity;
	AtReplyListCallback(AtDynamicListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onResponse(BaseModel<List<BaseAtReply>> baseModel) {
		activity.readyToLoad = true;
		if(activity.loadingDialog != null){
			activity.loadingDialog.dismiss();
        }
        
        activity.commentListView.onRefreshComplete();
        
        if(baseModel != null){
        	if(baseModel.ReturnCode == 0){
        		// A zero cursor, set by pull-down or a tab switch, means this page replaces the
        		// previous replies.
        		if(activity.lastReplyId == 0){
        			activity.atReplies.clear();
        		}
        		
        		List<BaseAtReply> comments = baseModel.ReturnObject;
        		if(comments != null && comments.size() > 0){
        			// The cursor is the ReplyId of the last element. Example: a page with ReplyIds
        			// 50, 42, 37 stores 37 for the next request.
        			activity.lastReplyId = comments.get(comments.size() - 1).ReplyId;
        			activity.atReplies.addAll(comments);
        			// A new adapter over the same atReplies list is built and attached on every
        			// non-empty page, so the list view rebinds all rows instead of being notified.
        			activity.commentAdapter = new AtReplyAdapter(activity.context, activity.atReplies);
    				activity.commentListView.setAdapter(activity.commentAdapter);
        		}else{
        			// Empty pages, error codes and null models all set refreshing to true.
        			activity.refreshing = true;
        		}
        	}else{
        		activity.refreshing = true;
        		ToastUtils.showShortToast(activity.context, baseModel.Message);
        	}
        }else{
        	activity.refreshing = true;
        	ToastUtils.showShortToast(activity.context, activity.context.getString(R.string.unknow_error));
        }
		
	}

}
