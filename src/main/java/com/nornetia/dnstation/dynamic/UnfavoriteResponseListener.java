/*
 * Handles the reply to an unfavorite request, toasting the server message or a generic error.
 */
package com.nornetia.dnstation.dynamic;

import com.nornetia.dnstation.R;
import com.nornetia.dnstation.dynamic.friend.FriendRequest;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.utils.ToastUtils;

class UnfavoriteResponseListener implements FriendRequest.ActionCallback {
	final DynamicDetailActivity2 activity;

	UnfavoriteResponseListener(DynamicDetailActivity2 dynamicDetailActivity2) {
		this.activity = dynamicDetailActivity2;
	}

	@Override
	public void onResult(BaseModel<?> obj) {
		if (obj != null) {
			ToastUtils.showShortToast(activity.context, obj.Message);
			if (obj.ReturnCode == 0) {
				// Only return code 0 clears IsFavorite, so after a failed request the next collect
				// action is still an unfavorite.
				activity.article.IsFavorite = false;
			}
		} else {
			ToastUtils.showShortToast(activity.context, activity.context.getString(R.string.unknow_error));
		}
	}
}
