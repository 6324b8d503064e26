/*
 * On a failed web tab request the current tabs are kept and only visibility is updated, so an
 * empty list shows the built-in tiles.
 */
package com.nornetia.dnstation.discover;

import com.quararex.dna.api.ResponseErrorListener;
import com.android.volley.VolleyError;

class WebTabsErrorListener implements ResponseErrorListener {
	final DiscoveryFragment owner;

	WebTabsErrorListener(DiscoveryFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		owner.updateTabsVisibility();
	}
}
