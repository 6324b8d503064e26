/*
 * Merges one page of nearby friends into NearByFriendListActivity, first re-enabling loading,
 * hiding the footer and ending pull-to-refresh. reachedEnd is set when the page is empty or null,
 * the code is nonzero or the model is null, and the last two also show a toast.
 */
package com.nornetia.dnstation.discover;

import android.view.View;

import com.nornetia.dnstation.R;
import com.nornetia.dnstation.dynamic.model.BaseFriend;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.utils.ToastUtils;

import java.util.List;
import com.android.volley.Response;

class NearByFriendsResponseListener implements Response.Listener<BaseModel<List<BaseFriend>>> {

	final NearByFriendListActivity owner;
	
	final int page;

	NearByFriendsResponseListener(NearByFriendListActivity owner, int page) {
		this.owner = owner;
		this.page = page;
	}

	@Override
	public void onResponse(BaseModel<List<BaseFriend>> model) {
		owner.canLoadMore = true;
		if (owner.loadingDialog != null) {
			owner.loadingDialog.dismiss();
		}
		
		owner.footer.setVisibility(View.GONE);
		owner.listView.onRefreshComplete();
		
		if (model != null) {
			if (model.ReturnCode == 0) {
				// A first-page response replaces the list; owner.page is reset to 1 and then
				// advanced below, so after page 1 loads the next request asks for page 2.
				if (page == 1) {
					owner.friends.clear();
					owner.page = 1;
				}
				if (model.ReturnObject != null) {
					owner.friends.addAll(model.ReturnObject);
					if (owner.adapter != null) {
						owner.adapter.notifyDataSetChanged();
					}
					++ owner.page;
					if(model.ReturnObject.size() == 0) {
						owner.reachedEnd = true;
					} else {
						owner.reachedEnd = false;
					}
				} else {
					owner.reachedEnd = true;
				}
			} else {
				owner.reachedEnd = true;
				ToastUtils.showShortToast(owner.context, model.Message);
			}
		} else {
			owner.reachedEnd = true;
			ToastUtils.showShortToast(owner.context, owner.context.getString(R.string.unknow_error));
		}
	}
}
