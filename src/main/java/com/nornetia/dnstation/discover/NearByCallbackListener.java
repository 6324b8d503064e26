/*
 * Handles the clear-location popup on the nearby screen: choice 0 calls deletePosition, and any
 * other choice does nothing.
 */
package com.nornetia.dnstation.discover;

import com.quararex.dna.utils.PopupUtils;

class NearByCallbackListener implements PopupUtils.OnItemSelectListener {
	final NearByFriendListActivity owner;

	NearByCallbackListener(NearByFriendListActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onItemSelected(int which) {
		if (which == 0) {
			owner.deletePosition();
		}
	}
}
