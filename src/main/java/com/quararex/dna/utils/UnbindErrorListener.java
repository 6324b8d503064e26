/*
 * Volley error handler for the unbind request: closes the loading dialog if there is one and
 * reports the failure through onLoginCancel, with each step skipped when its target is null.
 */
package com.quararex.dna.utils;

import com.android.volley.VolleyError;
import com.quararex.dna.api.ResponseErrorListener;
import com.quararex.dna.widgets.LoadingDialog;

final class UnbindErrorListener implements ResponseErrorListener {

	final LoadingDialog dialog;
	final NetworkUtils.LoginCallback callback;
	
	UnbindErrorListener(LoadingDialog dialog, NetworkUtils.LoginCallback callback) {
		this.dialog = dialog;
		this.callback = callback;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		if (this.dialog != null) {
			dialog.dismiss();
		}
		if (callback != null)
			callback.onLoginCancel();
	}
}
