/*
 * Handles a parsed timeline reply. It closes the loading dialog and ends the list's refresh
 * animation, then stores the reply's ts and appends any returned articles. A nonzero ReturnCode
 * toasts the server Message. A null reply only toasts a generic error and leaves the adapter
 * untouched.
 */
package com.nornetia.dnstation.dynamic;

import com.nornetia.dnstation.R;
import com.nornetia.dnstation.dynamic.model.BaseArticleList;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.utils.ToastUtils;
import com.android.volley.Response;

class ArticlesResponseListener implements Response.Listener<BaseModel<BaseArticleList>> {

    final PersonalDynamicActivity activity;

    ArticlesResponseListener(PersonalDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(BaseModel<BaseArticleList> response) {
        if(activity.loadingDialog != null)activity.loadingDialog.dismiss();
        activity.articleList.onRefreshComplete();
        
        if (response != null) {
            if (response.ReturnCode == 0) {
                if (response.ReturnObject != null) {
                    // The ts is saved whenever ReturnObject exists, even when its list is null or
                    // empty.
                    activity.timestamp = response.ReturnObject.ts;
                    if (response.ReturnObject.list != null
                            && response.ReturnObject.list.size() != 0) {
                        activity.articles.addAll(response.ReturnObject.list);
                    }
                }
            } else {
                ToastUtils.showShortToast(activity.activity, response.Message);
            }
            // Runs for every non-null reply, error or not, so the adapter is rebound to the
            // current list each time.
            activity.articleAdapter.setArticles(activity.articles);
            activity.articleAdapter.notifyDataSetChanged();
            
        } else {
            ToastUtils.showShortToast(activity.activity, activity.activity.getString(R.string.unknow_error));
        }
    }
}
