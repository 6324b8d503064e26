/*
 * Finishes the nearby friends screen once the request answers, after dismissing its loading
 * dialog; the model, even a null one or an error code, is not checked.
 */
package com.nornetia.dnstation.discover;

import com.quararex.dna.model2.BaseModel;
import com.android.volley.Response;

class NearByFinishResponseListener implements Response.Listener<BaseModel<Object>> {

	final NearByFriendListActivity owner;

	NearByFinishResponseListener(NearByFriendListActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onResponse(BaseModel<Object> model) {
		if (owner.loadingDialog != null) {
			owner.loadingDialog.dismiss();
		}
		owner.finish();
	}
}
