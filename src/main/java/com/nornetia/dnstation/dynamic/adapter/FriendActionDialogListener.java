/*
 * Acts on a choice from a friend's popup and, as the FriendRequest callback, applies the unfollow
 * answer to the row's BaseFriend.
 */
package com.nornetia.dnstation.dynamic.adapter;

import com.nornetia.dnstation.R;
import com.nornetia.dnstation.chat.ChatMainActivity;
import com.nornetia.dnstation.dynamic.friend.FriendRequest;
import com.nornetia.dnstation.dynamic.model.BaseFriend;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.utility.BuilderIntent;
import com.quararex.dna.utils.PopupUtils.OnItemSelectListener;
import com.quararex.dna.utils.ToastUtils;

/**
 * A followed friend's popup: index 0 chats, 1 unfollows. As the follow/unfollow answer it flips the
 * friend's follow state on success and redraws the list.
 */
class FriendActionDialogListener implements OnItemSelectListener, FriendRequest.ActionCallback {
	final FriendListAdapter adapter;
	final BaseFriend friend;

	FriendActionDialogListener(FriendListAdapter adapter, BaseFriend friend) {
		this.adapter = adapter;
		this.friend = friend;
	}

	@Override
	public void onItemSelected(int index) {
		// Any index other than 0 or 1 is ignored.
		if (index == 0) {
			new BuilderIntent(adapter.context, ChatMainActivity.class).putExtra("user_id", friend.UserId).start();
		} else if (index == 1) {
			new FriendRequest().unfollow(adapter.context, friend.UserId, this);
		}
	}

	@Override
	public void onResult(BaseModel<?> result) {
		// A null result shows the generic error toast and changes nothing.
		if (result == null) {
			ToastUtils.showShortToast(adapter.context, adapter.context.getString(R.string.unknow_error));
			return;
		}
		ToastUtils.showShortToast(adapter.context, result.Message);
		if (result.ReturnCode == 0) {
			// Status 0 becomes 1 and every other code becomes 0, so 1 or 2 both give 0;
			// notifyDataSetChanged then redraws the row.
			friend.FriendStatusCode = friend.FriendStatusCode == 0 ? 1 : 0;
			adapter.notifyDataSetChanged();
		}
	}
}
