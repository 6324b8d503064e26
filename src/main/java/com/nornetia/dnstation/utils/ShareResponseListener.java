package com.nornetia.dnstation.utils;

import com.a.a.r.b;
import com.quararex.dna.model2.BaseModel;

/**
 * Only ReturnCode 0 counts as success, and even then nothing further happens.
 */
class ShareResponseListener implements b<BaseModel<Object>> {

	final ShareController owner;

	ShareResponseListener(ShareController controller) {
		this.owner = controller;
	}

	@Override
	public void a(BaseModel<Object> result) {
		if (result != null && result.ReturnCode == 0) {
			// 分享成功
		}
	}

}
