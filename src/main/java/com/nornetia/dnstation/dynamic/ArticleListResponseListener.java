/*
 * Handles one page of articles for the personal page, appending it to the activity's article list.
 * It stores the server timestamp `ts` as the paging cursor. The dialog and refresh spinner are
 * closed first, whatever the result.
 */
package com.nornetia.dnstation.dynamic;

import com.nornetia.dnstation.R;
import com.nornetia.dnstation.dynamic.model.BaseArticleList;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.utils.ToastUtils;
import com.android.volley.Response;

class ArticleListResponseListener implements
		Response.Listener<BaseModel<BaseArticleList>> {

	final PersonalDynamicActivity2 activity;

	ArticleListResponseListener(PersonalDynamicActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(BaseModel<BaseArticleList> paramBaseModel) {
		if (this.activity.loadingDialog != null) {
			this.activity.loadingDialog.dismiss();
		}
		this.activity.articleRefreshView
				.onRefreshComplete();
		if (paramBaseModel != null) {
			if (paramBaseModel.ReturnCode == 0) {
				if (paramBaseModel.ReturnObject != null) {
					// The cursor is updated even when the page has no items, as long as
					// ReturnObject exists.
					activity.lastArticleTs = paramBaseModel.ReturnObject.ts;
					if (paramBaseModel.ReturnObject.list != null
							&& paramBaseModel.ReturnObject.list.size() != 0) {
						activity.articleList
								.addAll(paramBaseModel.ReturnObject.list);
					}
				}
			} else {
				ToastUtils.showShortToast(activity.context,
						paramBaseModel.Message);
			}
			// The adapter is refreshed on both success and a non-zero return code; only a null
			// response skips it.
			activity.articleAdapter
					.setArticles(activity.articleList);
			activity.articleAdapter.notifyDataSetChanged();
		} else {
			ToastUtils.showShortToast(activity.context,
					activity.context.getString(R.string.unknow_error));
		}
	}
}
