package com.nornetia.dnstation.discover;

import com.quararex.dna.model2.BaseModel;

/**
 * Ignores the reply, so its arrival changes nothing on screen.
 */
class NearByObjectResponseListener implements com.a.a.r.b<BaseModel<Object>> {
	final NearByFriendListActivity owner;

	NearByObjectResponseListener(NearByFriendListActivity owner) {
		this.owner = owner;
	}

	@Override
	public void a(BaseModel<Object> model) {
		// the response is not used
	}
}
