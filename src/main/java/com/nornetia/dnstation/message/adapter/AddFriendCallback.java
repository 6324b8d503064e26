/*
 * Handles the server's answer to a follow request started by AddFriendClickListener. It toasts the
 * returned message, or a generic error string when no result arrives.
 */
package com.nornetia.dnstation.message.adapter;

import com.nornetia.dnstation.R;
import com.nornetia.dnstation.dynamic.friend.FriendRequest;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.utils.ToastUtils;

class AddFriendCallback implements FriendRequest.ActionCallback {
	final AddFriendClickListener clickListener;

	AddFriendCallback(AddFriendClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onResult(BaseModel<?> result) {
		if (result != null) {
			ToastUtils.showShortToast(clickListener.adapter.context,
					result.Message);
			if (result.ReturnCode == 0) {
				// A zero ReturnCode raises the status, for example from 0 to 1. BlueUserAdapter
				// reads any nonzero value as followed, so after the refresh the row drops its
				// follow button.
				clickListener.user.FriendStatusCode += 1;
				clickListener.adapter.notifyDataSetChanged();
			}
		} else {
			ToastUtils.showShortToast(clickListener.adapter.context,
					clickListener.adapter.context.getString(R.string.unknow_error));
		}
	}
}
