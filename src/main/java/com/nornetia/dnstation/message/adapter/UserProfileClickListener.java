/*
 * Opens PersonalDynamicActivity when a BlueUserAdapter row is tapped. It passes the user's id as
 * user_id and the user's name as user_name, and starts the activity from the adapter's context.
 */
package com.nornetia.dnstation.message.adapter;

import android.view.View;

import com.nornetia.dnstation.dynamic.PersonalDynamicActivity;
import com.quararex.dna.model2.UserInfo;
import com.quararex.dna.utility.BuilderIntent;

class UserProfileClickListener implements View.OnClickListener {

	final UserInfo user;
	final BlueUserAdapter adapter;

	UserProfileClickListener(BlueUserAdapter blueUserAdapter, UserInfo user) {
		this.adapter = blueUserAdapter;
		this.user = user;

	}

	@Override
	public void onClick(View view) {
		new BuilderIntent(adapter.context,
				PersonalDynamicActivity.class).putExtra(
				"user_id", user.UserId).putExtra("user_name", user.UserName).start();
	}

}
