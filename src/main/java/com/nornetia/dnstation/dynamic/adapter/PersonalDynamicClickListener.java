/*
 * Opens PersonalDynamicActivity for the friend's UserId, passed as "user_id", when the avatar is
 * tapped; FriendListAdapter attaches it only outside selection mode.
 */
package com.nornetia.dnstation.dynamic.adapter;

import android.view.View;

import com.nornetia.dnstation.dynamic.PersonalDynamicActivity;
import com.nornetia.dnstation.dynamic.model.BaseFriend;
import com.quararex.dna.utility.BuilderIntent;

class PersonalDynamicClickListener implements View.OnClickListener{
	
	final FriendListAdapter adapter;
	final BaseFriend friend;

	PersonalDynamicClickListener(FriendListAdapter adapter, BaseFriend friend) {
		this.adapter = adapter;
		this.friend = friend;
	}
	
	@Override
	public void onClick(View v) {
		new BuilderIntent(adapter.context,PersonalDynamicActivity.class)
				.putExtra("user_id", friend.UserId).start();
	}
	
}
