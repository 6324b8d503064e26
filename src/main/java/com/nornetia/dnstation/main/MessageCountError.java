package com.nornetia.dnstation.main;

import com.android.volley.VolleyError;
import com.quararex.dna.api.ResponseErrorListener;
import com.quararex.dna.utils.ToastUtils;

/** A failed background request is only logged. */
class MessageCountError implements ResponseErrorListener {
	final MainActivity activity;

	MessageCountError(MainActivity activity) {
		this.activity = activity;
	}

	public void onErrorResponse(VolleyError error) {
		ToastUtils.logMessage(activity.tag, getClass().getSimpleName() + ": " + error);
	}
}
