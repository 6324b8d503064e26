/*
 * Applies a like or unlike result to the loaded article after toasting the server's message. The
 * change is made only when ReturnCode is 0, and a null result shows the unknown-error toast.
 */
package com.nornetia.dnstation.dynamic;

import com.nornetia.dnstation.R;
import com.nornetia.dnstation.dynamic.friend.FriendRequest;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.utils.ToastUtils;

class LikeActionHandler implements FriendRequest.ActionCallback {
	final DynamicDetailActivity activity;

	LikeActionHandler(DynamicDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(BaseModel<?> parent) {
		if (parent != null) {
			ToastUtils.showShortToast(activity.context, parent.Message);
			if (parent.ReturnCode == 0) {
				// Toggle the like state locally
				if (activity.article.IsLike) {
					activity.article.LikeCount--;
					activity.article.IsLike = false;
				} else {
					activity.article.LikeCount++;
					activity.article.IsLike = true;
				}
				activity.adapter.notifyDataSetChanged();
			}
		} else {
			ToastUtils.showShortToast(activity.context, activity.context.getString(R.string.unknow_error));
		}
	}
}
