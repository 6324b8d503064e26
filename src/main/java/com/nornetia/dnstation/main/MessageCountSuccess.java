package com.nornetia.dnstation.main;

import android.content.Intent;

import com.android.volley.Response;
import com.nornetia.dnstation.message.count.MessageCountCache;
import com.nornetia.dnstation.message.model.MessageCountModel;

/** New message counts are added to the cache and announced. */
class MessageCountSuccess implements Response.Listener<MessageCountModel> {
	final MainActivity activity;

	MessageCountSuccess(MainActivity activity) {
		this.activity = activity;
	}

	public void onResponse(MessageCountModel model) {
		if (model != null && model.ReturnCode == 0) {
			MessageCountCache.addCounts(activity, MessageCountCache.MESSAGE_COUNT_KEY, model.ReturnObject);
			activity.sendBroadcast(new Intent("com.quararex.dna.ACTION_MESSAGE_STATUS_CHANGED"));
		}
	}
}
