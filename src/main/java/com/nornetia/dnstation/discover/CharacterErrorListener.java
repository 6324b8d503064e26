/*
 * Handles a failed bound-character request by ending pull-to-refresh and redrawing with whatever
 * character DiscoveryFragment already holds.
 */
package com.nornetia.dnstation.discover;

import com.quararex.dna.api.ResponseErrorListener;
import com.android.volley.VolleyError;

class CharacterErrorListener implements ResponseErrorListener {
	final DiscoveryFragment owner;

	CharacterErrorListener(DiscoveryFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		owner.refreshScrollView.onRefreshComplete();
		owner.updateCharacterView();
	}
}
