/*
 * Applies one page of article search results to SearchMainActivity. It resets the loading UI and
 * view first. On success it appends the page to searchArticles and advances articlePage.
 * pendingRefresh ends false only when a non-empty page arrives.
 */
package com.nornetia.dnstation.dynamic;

import android.view.View;

import com.nornetia.dnstation.R;
import com.nornetia.dnstation.dynamic.model.BaseSearchArticle;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.utils.ToastUtils;

import java.util.List;
import com.android.volley.Response;

class SearchArticlesHandler implements Response.Listener<BaseModel<List<BaseSearchArticle>>> {
	final SearchMainActivity activity;
	final int page;
	
	SearchArticlesHandler(SearchMainActivity searchMainActivity, int i)
	{
		activity = searchMainActivity;
		page = i;
	}

	@Override
	public void onResponse(BaseModel<List<BaseSearchArticle>> result) {
		// Set before any branch, so every reply, failures included, leaves resultsLoading true.
		activity.resultsLoading = true;

		if (activity.loadingDialog != null)
			activity.loadingDialog.dismiss();
		activity.articleFooterView.setVisibility(View.GONE);
		activity.articleResultList.onRefreshComplete();
		activity.switchView(5);

		if (result != null) {
			if (result.ReturnCode == 0) {
				// Page 1 is a new search, so older results are dropped; later pages are appended.
				if (page == 1)
					activity.searchArticles.clear();
				if (result.ReturnObject != null) {
					activity.searchArticles.addAll(result.ReturnObject);
					if (activity.articleAdapter != null)
						activity.articleAdapter.notifyDataSetChanged();
					// An empty page leaves articlePage unchanged. If page 2 returns 10 items,
					// articlePage becomes 3; a 0-item page 3 keeps it at 3.
					if (result.ReturnObject.size() == 0)
						activity.pendingRefresh = true;
					else {
						activity.pendingRefresh = false;
						activity.articlePage++;
					}
				} else {
					activity.pendingRefresh = true;
				}
			} else {
				activity.pendingRefresh = true;
				ToastUtils.showShortToast(activity.context, result.Message);
			}
		} else {
		  activity.pendingRefresh = true;
			ToastUtils.showShortToast(activity.context, activity.context.getString(R.string.unknow_error));
		}
	}
}
