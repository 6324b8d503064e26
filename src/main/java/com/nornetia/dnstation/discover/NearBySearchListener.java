package com.nornetia.dnstation.discover;

import com.nornetia.dnstation.widgets.SearchBarView;

/** A search by name replaces the list with page 1 of the users matching the key. */
class NearBySearchListener implements SearchBarView.SearchBarListener {
	final NearByFriendListActivity owner;

	NearBySearchListener(NearByFriendListActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onSearch(String key) {
		owner.searchKey = key;
		owner.friends.clear();
		owner.loadFriends(NearByFriendListActivity.TYPE_SEARCH, 1, true);
	}

	@Override
	public void onClear() {
	}

	@Override
	public void onEditStart() {
	}

	@Override
	public void onCancel() {
	}
}
