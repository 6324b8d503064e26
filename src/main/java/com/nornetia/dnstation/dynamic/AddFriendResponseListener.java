/*
 * Handles the server reply to a follow request for an article's author. It toasts the server
 * message, or a generic error when no reply object arrives, and on return code 0 raises the
 * article's FriendStatus by one.
 */
package com.nornetia.dnstation.dynamic;

import com.nornetia.dnstation.R;
import com.nornetia.dnstation.dynamic.friend.FriendRequest;
import com.nornetia.dnstation.dynamic.model.BaseArticle;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.utils.ToastUtils;

class AddFriendResponseListener implements FriendRequest.ActionCallback {
	final DynamicDetailActivity2 activity;
	final BaseArticle article;

	AddFriendResponseListener(DynamicDetailActivity2 dynamicDetailActivity2, BaseArticle baseArticle) {
		this.activity = dynamicDetailActivity2;
		this.article = baseArticle;
	}

	@Override
	public void onResult(BaseModel<?> obj) {
		if (obj != null) {
			ToastUtils.showShortToast(activity.context, obj.Message);
			if (obj.ReturnCode == 0) {
				article.FriendStatus++;
			}
		} else {
			ToastUtils.showShortToast(activity.context, activity.context.getString(R.string.unknow_error));
		}
		// Runs on success and failure alike, so the follow control always matches FriendStatus.
		activity.updateFollowState();
	}
}
