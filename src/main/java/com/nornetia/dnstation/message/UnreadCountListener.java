package com.nornetia.dnstation.message;

import android.content.Intent;

import com.nornetia.dnstation.message.count.MessageCountCache;
import com.quararex.dna.model2.BaseModel;

import java.util.Map;
import com.android.volley.Response;

class UnreadCountListener implements Response.Listener<BaseModel<Map<String, Integer>>> {
	final MessageFragment host;

	UnreadCountListener(MessageFragment host) {
		this.host = host;
	}

	@Override
	public void onResponse(BaseModel<Map<String, Integer>> model) {
		// Dialog and refresh indicator are cleared before the check, so they end whether or not
		// the response succeeded.
		host.loadingDialog.dismiss();
		host.listView.onRefreshComplete();
		
		// Counts are merged only on ReturnCode 0; a null model leaves the cached counts unchanged.
		if(model != null && model.ReturnCode == 0) {
			MessageCountCache.addCounts(host.context, 
					"key_message_count", model.ReturnObject);
			
			Intent intent = new Intent("com.quararex.dna.ACTION_MESSAGE_STATUS_CHANGED");
			host.context.sendBroadcast(intent);
		}
	}
}
