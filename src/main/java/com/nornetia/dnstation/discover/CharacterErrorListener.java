package com.nornetia.dnstation.discover;

import com.quararex.dna.http.ResponseErrorListener;

class CharacterErrorListener implements ResponseErrorListener {
	final DiscoveryFragment owner;

	CharacterErrorListener(DiscoveryFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onErrorResponse(com.a.a.w error) {
		// The character is kept and redrawn. Only the refresh spinner is stopped.
		owner.refreshScrollView.onRefreshComplete();
		owner.updateCharacterView();
	}
}
