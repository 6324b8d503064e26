/*
 * Closes the detail activity when the action result carries ReturnCode 0. A null or failed result
 * shows the generic unknown-error toast instead of the server's message.
 */
package com.nornetia.dnstation.dynamic;

import com.nornetia.dnstation.R;
import com.nornetia.dnstation.dynamic.friend.FriendRequest;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.utils.ToastUtils;

class FinishActionHandler implements FriendRequest.ActionCallback {
	final DynamicDetailActivity activity;

	FinishActionHandler(DynamicDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(BaseModel<?> parent) {
		if (parent != null && parent.ReturnCode == 0) {
			activity.context.finish();
		} else {
			ToastUtils.showShortToast(activity.context, activity.context.getString(R.string.unknow_error));
		}
	}
}
