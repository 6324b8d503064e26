package com.nornetia.dnstation.profile;

import com.quararex.dna.model2.UserInfo;
import com.quararex.dna.utils.NetworkUtils;

class BindAccountListener implements NetworkUtils.LoginCallback {

	final BindAccountActivity activity;

	BindAccountListener(BindAccountActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onLoginSuccess(UserInfo userInfo) {
		// The result is set before the refresh, so the caller sees success when this screen
		// returns. onLoginCancel leaves the result unchanged.
		activity.setResult(BindAccountActivity.RESULT_OK);
		activity.refreshBindState();
	}

	@Override
	public void onLoginCancel() {
		activity.refreshBindState();
	}

}
