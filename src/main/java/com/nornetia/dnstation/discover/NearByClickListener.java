/*
 * Opens the clear-location menu on the nearby friends screen when its view is clicked.
 */
package com.nornetia.dnstation.discover;

import android.view.View;

class NearByClickListener implements View.OnClickListener {
	final NearByFriendListActivity owner;

	NearByClickListener(NearByFriendListActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.showClearLocationMenu();
	}
}
