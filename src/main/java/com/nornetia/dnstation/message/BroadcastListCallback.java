/*
 * Volley success listener for BroadcastListActivity. It resets the loading UI, then merges the
 * returned BaseBroadcast items into broadcasts, using the last item's SystemMessageId as the
 * cursor, and marks the end of the list on empty or failed replies.
 */
package com.nornetia.dnstation.message;

import android.view.View;

import com.nornetia.dnstation.R;
import com.nornetia.dnstation.message.model.BaseBroadcast;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.utils.ToastUtils;

import java.util.List;
import com.android.volley.Response;

class BroadcastListCallback implements Response.Listener<BaseModel<List<BaseBroadcast>>>{

	final BroadcastListActivity activity;
	BroadcastListCallback(BroadcastListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onResponse(BaseModel<List<BaseBroadcast>> baseList) {
		activity.readyToLoad = true;
		if(activity.loadingDialog != null){
			activity.loadingDialog.dismiss();
        }
		
		// This hides the footer that BroadcastLastItemListener showed, on every outcome.
		activity.footerView.setVisibility(View.GONE);
        
        activity.listView.onRefreshComplete();
        
        if(baseList != null){
        	if(baseList.ReturnCode == 0){
        		// A zero lastId, set by BroadcastRefreshListener, means a fresh load that replaces
        		// the list.
        		if(activity.lastId == 0){
        			activity.broadcasts.clear();
        		}
        		
        		if(baseList.ReturnObject != null && baseList.ReturnObject.size() > 0){
        			// Example: a page ending with SystemMessageId 120 stores 120, and the next
        			// request continues after it.
        			activity.lastId = baseList.ReturnObject.get(baseList.ReturnObject.size() - 1).SystemMessageId;
        			activity.broadcasts.addAll(baseList.ReturnObject);
        			if(activity.adapter != null){
        				activity.adapter.notifyDataSetChanged();
        			}
        		}else{
        			// An empty page, an error code or a null model all set reachedEnd. Only a
        			// pull-down refresh clears it again.
        			activity.reachedEnd = true;
        		}
        	}else{
        		activity.reachedEnd = true;
        		ToastUtils.showShortToast(activity.context, baseList.Message);
				
        	}
        }else{
        	activity.reachedEnd = true;
        	ToastUtils.showShortToast(activity.context, activity.context.getString(R.string.unknow_error));
        }
		
	}

}
