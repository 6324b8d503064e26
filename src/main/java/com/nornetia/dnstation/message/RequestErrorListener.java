package com.nornetia.dnstation.message;

import com.quararex.dna.api.ResponseErrorListener;
import com.android.volley.VolleyError;

class RequestErrorListener implements ResponseErrorListener {
	final MessageFragment host;

	RequestErrorListener(MessageFragment host) {
		this.host = host;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// On error only the dialog and refresh indicator are cleared; cached counts stay as they
		// were.
		host.loadingDialog.dismiss();
		host.listView.onRefreshComplete();
	}
}
