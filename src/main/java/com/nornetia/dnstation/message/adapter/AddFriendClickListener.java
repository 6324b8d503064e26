/*
 * Sends a follow request for one list user when the follow button is tapped. AddFriendCallback
 * then reads this listener's user and adapter fields to show a toast and refresh the list.
 */
package com.nornetia.dnstation.message.adapter;

import android.view.View;

import com.nornetia.dnstation.dynamic.friend.FriendRequest;
import com.quararex.dna.model2.UserInfo;

class AddFriendClickListener implements View.OnClickListener {

	final UserInfo user;
	final BlueUserAdapter adapter;

	AddFriendClickListener(BlueUserAdapter blueUserAdapter, UserInfo user) {
		this.adapter = blueUserAdapter;
		this.user = user;

	}

	@Override
	public void onClick(View view) {
		new FriendRequest().follow(adapter.context, user.UserId, new AddFriendCallback(this));
	}

}
