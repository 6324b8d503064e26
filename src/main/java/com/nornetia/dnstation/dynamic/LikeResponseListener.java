/*
 * Applies a like toggle once the server confirms it, then refreshes the bottom bar and comment
 * list. The server message is toasted either way.
 */
package com.nornetia.dnstation.dynamic;

import com.nornetia.dnstation.R;
import com.nornetia.dnstation.dynamic.friend.FriendRequest;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.utils.ToastUtils;

class LikeResponseListener implements FriendRequest.ActionCallback {
	final DynamicDetailActivity2 activity;

	LikeResponseListener(DynamicDetailActivity2 dynamicDetailActivity2) {
		this.activity = dynamicDetailActivity2;
	}

	@Override
	public void onResult(BaseModel<?> obj) {
		if (obj != null) {
			ToastUtils.showShortToast(activity.context, obj.Message);
			if (obj.ReturnCode == 0) {
				// The flag and count flip together, e.g. liked with 5 becomes unliked with 4; a
				// failure leaves both unchanged.
				if (activity.article.IsLike) {
					activity.article.LikeCount--;
					activity.article.IsLike = false;
				} else {
					activity.article.LikeCount++;
					activity.article.IsLike = true;
				}
				activity.updateBottomBar();
				activity.commentAdapter.notifyDataSetChanged();
			}
		} else {
			ToastUtils.showShortToast(activity.context, activity.context.getString(R.string.unknow_error));
		}
	}
}
