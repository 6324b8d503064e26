/*
 * Reacts to the login-status broadcast by resetting DiscoveryFragment's logged-in or logged-out
 * layout and, when now logged in, reloading the bound character. Any other action the fragment
 * registered is ignored.
 */
package com.nornetia.dnstation.discover;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quararex.dna.utils.NetworkUtils;

class LoginStatusReceiver extends BroadcastReceiver {
	final DiscoveryFragment owner;

	LoginStatusReceiver(DiscoveryFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if("com.quararex.dna.ACTION_LOGIN_STATUS_CHANGED".equals(action)) { // 登录状态变更
			owner.updateLoginState();
			if(NetworkUtils.isLoggedIn(context)) {
				owner.loadBindingCharacter();
			}
		}
	}
}
