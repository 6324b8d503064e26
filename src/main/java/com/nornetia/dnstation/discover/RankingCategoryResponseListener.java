/*
 * Handles the ranking category list for RankingListActivity: it dismisses the dialog and toasts an
 * unknown-error message for a null model or the server Message for a nonzero code. On success it
 * stores the categories, sorts them in place by natural order, then refreshes names and title so
 * both see the sorted order.
 */
package com.nornetia.dnstation.discover;

import com.nornetia.dnstation.R;
import com.nornetia.dnstation.discover.model.BaseRankingCategory;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.utils.ToastUtils;

import java.util.Collections;
import java.util.List;
import com.android.volley.Response;

class RankingCategoryResponseListener implements Response.Listener<BaseModel<List<BaseRankingCategory>>> {
	final RankingListActivity owner;

	RankingCategoryResponseListener(RankingListActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onResponse(BaseModel<List<BaseRankingCategory>> model) {
		if(owner.loadingDialog != null) {
			owner.loadingDialog.dismiss();
		}
		
		if(model == null) {
			ToastUtils.showShortToast(owner.context, owner.context.getString(R.string.unknow_error));
			return;
		}
		
		if(model.ReturnCode == 0) {
			owner.categories = model.ReturnObject;
			Collections.sort(owner.categories);
			owner.refreshCategoryNames();
			owner.refreshCategoryTitle();
		} else {
			ToastUtils.showShortToast(owner.context, model.Message);
		}
		
	}
}
