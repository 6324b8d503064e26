/*
 * Reports the result of a reply-list request whose payload is not read here. The server message is
 * toasted for any non-null response, and a null response shows the generic error string.
 */
package com.nornetia.dnstation.dynamic;

import com.nornetia.dnstation.R;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.utils.ToastUtils;
import com.android.volley.Response;

class SimpleResponseListener implements Response.Listener<BaseModel<Object>> {

	final ReplyListActivity host;

	SimpleResponseListener(final ReplyListActivity host) {
		this.host = host;
	}

	@Override
	public void onResponse(BaseModel<Object> response) {
		if (response != null) {
			ToastUtils.showShortToast(host.activity, response.Message);
			if (response.ReturnCode == 0) {
			}
		} else {
			ToastUtils.showShortToast(host.activity, host.activity.getString(R.string.unknow_error));
		}
	}

}
