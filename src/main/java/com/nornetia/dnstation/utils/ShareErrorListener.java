/*
 * Receives failed share-report requests from reportShareToServer and discards them, so the user
 * sees nothing.
 */
package com.nornetia.dnstation.utils;

import com.android.volley.VolleyError;
import com.quararex.dna.api.ResponseErrorListener;

class ShareErrorListener implements ResponseErrorListener {

	final ShareController owner;

	ShareErrorListener(ShareController controller) {
		this.owner = controller;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// 分享失败，忽略
	}

}
