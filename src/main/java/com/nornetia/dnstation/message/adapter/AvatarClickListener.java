/*
 * Opens PersonalDynamicActivity for the tapped avatar's user. It passes only the user id, under
 * user_id, and starts the activity from the owning AvatarListAdapter's context.
 */
package com.nornetia.dnstation.message.adapter;

import android.view.View;

import com.nornetia.dnstation.dynamic.PersonalDynamicActivity;
import com.nornetia.dnstation.dynamic.model.UserSimpleInfo;
import com.quararex.dna.utility.BuilderIntent;

class AvatarClickListener implements View.OnClickListener {
	final UserSimpleInfo user;
	final AvatarListAdapter adapter;

	AvatarClickListener(AvatarListAdapter adapter, UserSimpleInfo user) {
		this.adapter = adapter;
		this.user = user;
	}

	@Override
	public void onClick(View view) {
		new BuilderIntent(adapter.context,
				PersonalDynamicActivity.class).putExtra(
				"user_id", user.UserId).start();
	}
}
