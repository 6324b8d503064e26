package com.nornetia.dnstation.profile;

import com.quararex.dna.model2.UserInfo;
import com.quararex.dna.utils.NetworkUtils;

class UnbindAccountListener implements NetworkUtils.LoginCallback {

	final BindAccountActivity activity;

	UnbindAccountListener(BindAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoginSuccess(UserInfo userInfo) {
		activity.setResult(BindAccountActivity.RESULT_OK);
		activity.refreshBindState();
	}

	@Override
	public void onLoginCancel() {
		activity.refreshBindState();
	}

}
