/*
 * Handles the choice from the one-option popup FriendListAdapter shows for a friend with
 * FriendStatusCode 0: index 0 sends a follow request for friend.UserId through FriendRequest, with
 * a FriendActionDialogListener built from the same adapter and friend as the callback, and any
 * other index is ignored.
 */
package com.nornetia.dnstation.dynamic.adapter;

import com.nornetia.dnstation.dynamic.friend.FriendRequest;
import com.nornetia.dnstation.dynamic.model.BaseFriend;
import com.quararex.dna.utils.PopupUtils.OnItemSelectListener;

class AttentionDialogListener implements OnItemSelectListener {
	final FriendListAdapter.FriendItemClickListener holder;
	final FriendListAdapter adapter;
	final BaseFriend friend;

	AttentionDialogListener(FriendListAdapter.FriendItemClickListener holder, FriendListAdapter adapter, BaseFriend friend) {
		this.holder = holder;
		this.adapter = adapter;
		this.friend = friend;
	}

	@Override
	public void onItemSelected(int position) {
		if (position == 0) {
			FriendRequest request = new FriendRequest();
			request.follow(adapter.context, friend.UserId, new FriendActionDialogListener(adapter, friend));
		}
	}
}
