/*
 * Volley success listener for PraiseDynamicListActivity. It resets the loading UI, then merges the
 * returned BasePraiseArticle items into praises, using the last item's Id as the cursor, and sets
 * reachedEnd on empty or failed replies.
 */
package com.nornetia.dnstation.message;

import com.nornetia.dnstation.R;
import com.nornetia.dnstation.message.model.BasePraiseArticle;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.utils.ToastUtils;

import java.util.List;
import com.android.volley.Response;

class PraiseListCallback implements Response.Listener<BaseModel<List<BasePraiseArticle>>>{

	final PraiseDynamicListActivity activity;
	PraiseListCallback(PraiseDynamicListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onResponse(BaseModel<List<BasePraiseArticle>> baseModel) {
		activity.readyToLoad = true;
		if(activity.loadingDialog != null){
			activity.loadingDialog.dismiss();
        }
        
        activity.listView.onRefreshComplete();
        
        if(baseModel != null){
        	if(baseModel.ReturnCode == 0){
        		// A zero lastId marks a first-page load, so earlier praises are dropped before
        		// appending.
        		if(activity.lastId == 0){
        			activity.praises.clear();
        		}
        		
        		if(baseModel.ReturnObject != null && baseModel.ReturnObject.size() > 0){
        			// Example: if the page's final element has Id 88, the cursor becomes 88 for
        			// the next request.
        			activity.lastId = baseModel.ReturnObject.get(baseModel.ReturnObject.size() - 1).Id;
        			activity.praises.addAll(baseModel.ReturnObject);
        			if(activity.adapter != null){
        				activity.adapter.notifyDataSetChanged();
        			}
        		}else{
        			// Empty pages, error codes and null models all set reachedEnd, which stops
        			// further paging through this flag.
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
