/*
 * Fills the success slot of a nearby request whose reply needs no handling, so a successful answer
 * leaves the screen unchanged.
 */
package com.nornetia.dnstation.discover;

import com.quararex.dna.model2.BaseModel;
import com.android.volley.Response;

class NearByObjectResponseListener implements Response.Listener<BaseModel<Object>> {
	final NearByFriendListActivity owner;

	NearByObjectResponseListener(NearByFriendListActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onResponse(BaseModel<Object> model) {
		// the response is not used
	}
}
