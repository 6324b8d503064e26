/*
 * Receives the share-report response. A non-null result with ReturnCode 0 counts as success, but
 * no action is taken either way.
 */
package com.nornetia.dnstation.utils;

import com.android.volley.Response;
import com.quararex.dna.model2.BaseModel;

class ShareResponseListener implements Response.Listener<BaseModel<Object>> {

	final ShareController owner;

	ShareResponseListener(ShareController controller) {
		this.owner = controller;
	}

	@Override
	public void onResponse(BaseModel<Object> result) {
		if (result != null && result.ReturnCode == 0) {
			// 分享成功
		}
	}

}
