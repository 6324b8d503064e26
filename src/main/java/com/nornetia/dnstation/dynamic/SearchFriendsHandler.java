/*
 * Applies one page of people search results to SearchMainActivity. It resets the loading UI and
 * view first. On success it appends the page to searchPeople and advances peoplePage.
 * pendingRefresh ends false only when a non-empty page arrives.
 */
package com.nornetia.dnstation.dynamic;

import android.view.View;

import com.nornetia.dnstation.R;
import com.nornetia.dnstation.dynamic.model.BaseFriend;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.utils.ToastUtils;

import java.util.List;
import com.android.volley.Response;

class SearchFriendsHandler implements Response.Listener<BaseModel<List<BaseFriend>>> {
	final SearchMainActivity activity;
	final int page;

	SearchFriendsHandler(SearchMainActivity searchMainActivity, int i) {
		activity = searchMainActivity;
		page = i;
	}

	@Override
	public void onResponse(BaseModel<List<BaseFriend>> result) {
		// Set before any branch, so every reply, failures included, leaves resultsLoading true.
		activity.resultsLoading = true;
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
		activity.peopleFooterView.setVisibility(View.GONE);
		activity.peopleResultList.onRefreshComplete();
		activity.switchView(6);

		if (result != null) {
			if (result.ReturnCode == 0) {
				// Page 1 is a new search, so older results are dropped; later pages are appended.
				if (page == 1) {
					activity.searchPeople.clear();
				}
				if (result.ReturnObject != null) {
					activity.searchPeople.addAll(result.ReturnObject);
					if (activity.peopleAdapter != null) {
						activity.peopleAdapter.notifyDataSetChanged();
					}
					// An empty page leaves peoplePage unchanged. If page 1 returns 20 people,
					// peoplePage becomes 2; a 0-item page 2 keeps it at 2.
					if (result.ReturnObject.size() == 0) {
						activity.pendingRefresh = true;
					} else {
						activity.pendingRefresh = false;
						activity.peoplePage++;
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
