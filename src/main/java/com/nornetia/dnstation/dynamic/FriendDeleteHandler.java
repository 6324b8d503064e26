/*
 * Applies the result of a friend removal to the given article. The server message is toasted, and
 * on ReturnCode 0 FriendStatus is reset to 0.
 */
package com.nornetia.dnstation.dynamic;

import com.nornetia.dnstation.R;
import com.nornetia.dnstation.dynamic.friend.FriendRequest;
import com.nornetia.dnstation.dynamic.model.BaseArticle;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.utils.ToastUtils;

class FriendDeleteHandler implements FriendRequest.ActionCallback {
	final DynamicDetailActivity activity;
	final BaseArticle article;

	FriendDeleteHandler(DynamicDetailActivity activity, BaseArticle article) {
		this.activity = activity;
		this.article = article;
	}

	@Override
	public void onResult(BaseModel<?> parent) {
		if (parent != null) {
			ToastUtils.showShortToast(activity.context, parent.Message);
			if (parent.ReturnCode == 0) {
				article.FriendStatus = 0;
			}
		} else {
			ToastUtils.showShortToast(activity.context, activity.context.getString(R.string.unknow_error));
		}
		// Called on success, failure and null alike, so the focus button is redrawn from whatever
		// FriendStatus now holds.
		activity.updateFocusButton();
	}
}
