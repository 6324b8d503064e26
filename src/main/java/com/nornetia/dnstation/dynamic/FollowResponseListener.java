/*
 * Handles the follow response for a reply's author. The server message is toasted, and a null
 * response shows a generic error.
 */
package com.nornetia.dnstation.dynamic;

import com.nornetia.dnstation.R;
import com.nornetia.dnstation.dynamic.friend.FriendRequest;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.utils.ToastUtils;

class FollowResponseListener implements FriendRequest.ActionCallback {
	final ReplyListActivity.ReplyActionListener owner;

	FollowResponseListener(ReplyListActivity.ReplyActionListener owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(BaseModel<?> response) {
		if (response != null) {
			ToastUtils.showShortToast(owner.host.activity, response.Message);
			if (response.ReturnCode == 0) {
				// On success, sets FriendStatus to 1 on the owner's reply, the value
				// UnfollowResponseListener resets to 0.
				owner.reply.FriendStatus = 1;
			}
		} else {
			ToastUtils.showShortToast(owner.host.activity, owner.host.activity.getString(R.string.unknow_error));
		}
	}
}
