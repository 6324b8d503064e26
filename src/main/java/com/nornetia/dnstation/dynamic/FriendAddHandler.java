/*
 * Applies the result of a friend add action to the given article. The server message is toasted,
 * and on ReturnCode 0 FriendStatus moves up by one.
 */
package com.nornetia.dnstation.dynamic;

import com.nornetia.dnstation.R;
import com.nornetia.dnstation.dynamic.friend.FriendRequest;
import com.nornetia.dnstation.dynamic.model.BaseArticle;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.utils.ToastUtils;

class FriendAddHandler implements FriendRequest.ActionCallback {
	final DynamicDetailActivity activity;
	final BaseArticle article;

	FriendAddHandler(DynamicDetailActivity activity, BaseArticle article) {
		this.activity = activity;
		this.article = article;
	}

	@Override
	public void onResult(BaseModel<?> parent) {
		if (parent != null) {
			ToastUtils.showShortToast(activity.context, parent.Message);
			if (parent.ReturnCode == 0) {
				article.FriendStatus++;
			}
		} else {
			ToastUtils.showShortToast(activity.context, activity.context.getString(R.string.unknow_error));
		}
		// Runs on every path, including a null response, so the focus button is redrawn from the
		// current FriendStatus.
		activity.updateFocusButton();
	}
}
