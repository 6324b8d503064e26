/*
 * Opens the game character picker from the title button and asks for a result under
 * REQUEST_CHARACTER_BIND, which DiscoveryFragment.onActivityResult reads back.
 */
package com.nornetia.dnstation.discover;

import android.content.Intent;
import android.view.View;

class BindCharacterClickListener implements View.OnClickListener {
	final DiscoveryFragment owner;

	BindCharacterClickListener(DiscoveryFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.startActivityForResult(new Intent(owner.context,
				com.nornetia.dnstation.profile.GameCharacterActivity.class),
				com.nornetia.dnstation.discover.DiscoveryFragment.REQUEST_CHARACTER_BIND);
	}
}
