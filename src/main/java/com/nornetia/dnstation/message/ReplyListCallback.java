/*
 * Volley success listener for ReplyDynamicListActivity. It resets the loading UI, then merges the
 * returned BaseReplyArticle items into replies, using the last item's ReplyId as the cursor, and
 * sets reachedEnd on empty or failed replies.
 */
package com.nornetia.dnstation.message;

import com.nornetia.dnstation.R;
import com.nornetia.dnstation.message.model.BaseReplyArticle;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.utils.ToastUtils;

import java.util.List;
import com.android.volley.Response;

class ReplyListCallback implements Response.Listener<BaseModel<List<BaseReplyArticle>>>{

	final ReplyDynamicListActivity activity;
	ReplyListCallback(ReplyDynamicListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onResponse(BaseModel<List<BaseReplyArticle>> baseModel) {
		activity.readyToLoad = true;
		if(activity.loadingDialog != null){
			activity.loadingDialog.dismiss();
        }
        
        activity.listView.onRefreshComplete();
        
        if(baseModel != null){
        	if(baseModel.ReturnCode == 0){
        		// A zero lastId, set by pull-down, means the old replies are replaced rather than
        		// extended.
        		if(activity.lastId == 0){
        			activity.replies.clear();
        		}
        		
        		if(baseModel.ReturnObject != null && baseModel.ReturnObject.size() > 0){
        			// The cursor becomes the ReplyId of the final element. Example: a page ending
        			// at ReplyId 9 stores 9.
        			activity.lastId = baseModel.ReturnObject.get(baseModel.ReturnObject.size() - 1).ReplyId;
        			activity.replies.addAll(baseModel.ReturnObject);
        			if(activity.adapter != null){
        				activity.adapter.notifyDataSetChanged();
        			}
        		}else{
        			// An empty list, an error code or a null model all set reachedEnd.
        			// ReplyRefreshListener clears it again on pull-down.
        			activity.reachedEnd = true;
        		}
        	}else{
        		activity.reachedEnd = true;
        		ToastUtils.showShortToast(activity.context, baseModel.Message);
				
        	}
        }else{
        	activity.reachedEnd = true;
        	ToastUtils.showShortToast(activity.context, activity.context.getString(R.string.unknow_error));
        }
		
	}

}
