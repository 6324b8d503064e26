/*
 * The send button opens DynamicSendActivity when the user is logged in, and otherwise starts the
 * login screen.
 */
package com.nornetia.dnstation.dynamic;

import android.app.Activity;
import android.view.View;

import com.quararex.dna.utility.BuilderIntent;
import com.quararex.dna.utils.NetworkUtils;

class PlateSendClickListener implements View.OnClickListener {

	final PlateListActivity activity;

	PlateSendClickListener(PlateListActivity paramPlateListActivity) {
		this.activity = paramPlateListActivity;
	}

	@Override
	public void onClick(View paramView) {
		if (NetworkUtils.isLoggedIn(this.activity.context))
			new BuilderIntent(this.activity.context,
					DynamicSendActivity.class).start();
		else
			NetworkUtils.startLoginActivity((Activity) this.activity.context, null);
	}
}
