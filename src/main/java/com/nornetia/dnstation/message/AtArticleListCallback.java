/*
 * Volley success listener for an AtDynamicListActivity page request. It re-enables loading and
 * clears the progress UI, then merges the returned BaseArticleList into the activity's articles
 * list, using lastArticleTime as the paging cursor.
 */
package com.nornetia.dnstation.message;

import com.nornetia.dnstation.R;
import com.nornetia.dnstation.dynamic.model.BaseArticleList;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.utils.ToastUtils;
import com.android.volley.Response;

class AtArticleListCallback implements Response.Listener<BaseModel<BaseArticleList>>{

	final AtDynamicListActivity activity;
	AtArticleListCallback(AtDynamicListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onResponse(BaseModel<BaseArticleList> baseModel) {
		// Set to true before any branch, so error and null responses reset it just as a successful
		// page does.
		activity.readyToLoad = true;
		if(activity.loadingDialog != null){
			activity.loadingDialog.dismiss();
        }
        
        activity.articleListView.onRefreshComplete();
        
        if(baseModel != null){
        	if(baseModel.ReturnCode == 0){
        		// A cursor of 0 marks a first page, because pull-down and tab switches reset it.
        		// The page then replaces the old articles instead of being appended.
        		if(activity.lastArticleTime == 0){
        			activity.articles.clear();
        		}
        		
        		if(baseModel.ReturnObject != null && baseModel.ReturnObject.list != null && baseModel.ReturnObject.list.size() > 0){
        			// The next pull-up sends this ts, so page two continues where this page ended.
        			activity.lastArticleTime = baseModel.ReturnObject.ts;
        			activity.articles.addAll(baseModel.ReturnObject.list);
        		}else{
        			// An empty page, a non-zero ReturnCode or a null model all set refreshing to
        			// true. Only the pull-down listener sets it back to false.
        			activity.refreshing = true;
        		}
        		if(activity.articleAdapter != null){
        			activity.articleAdapter.notifyDataSetChanged();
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
