package com.nornetia.dnstation.main;

import com.android.volley.Response;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.utils.ToastUtils;

/** The device report's answer is only logged. */
class DeviceUpdateSuccess implements Response.Listener<BaseModel<Object>> {
	final MainActivity activity;

	DeviceUpdateSuccess(MainActivity activity) {
		this.activity = activity;
	}

	public void onResponse(BaseModel<Object> model) {
		ToastUtils.logMessage(activity.tag, "UpdateDevice: " + (model == null ? null : model.ReturnCode));
	}
}
