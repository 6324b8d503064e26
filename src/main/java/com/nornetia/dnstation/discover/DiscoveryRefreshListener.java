/*
 * Drives pull-to-refresh on the discovery page: when logged in it reloads the bound character,
 * whose listeners end the refresh; when logged out it opens the login screen instead.
 */
package com.nornetia.dnstation.discover;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.quararex.dna.utils.NetworkUtils;

class DiscoveryRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
	final DiscoveryFragment owner;

	DiscoveryRefreshListener(DiscoveryFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
		if (NetworkUtils.isLoggedIn(owner.context)) {
			owner.loadBindingCharacter();
		} else {
			owner.showLoginRequired();
		}
	}
}
