package com.nornetia.dnstation.discover;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nornetia.dnstation.dynamic.model.BaseFriend;
import com.quararex.dna.api.HttpClient;
import com.quararex.dna.api.ResponseErrorListener;
import com.quararex.dna.model2.BaseModel;

/** Shows the user found by a shake (and how far), or the server's message; the next shake may follow. */
class ShakeResponseListener implements Response.Listener<BaseModel<BaseFriend>>, ResponseErrorListener {
	final ShakeFragment owner;

	ShakeResponseListener(ShakeFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onResponse(BaseModel<BaseFriend> model) {
		owner.shaking = false;
		if (model == null) {
			owner.userText.setText("");
		} else if (model.ReturnCode == 0 && model.ReturnObject != null) {
			BaseFriend friend = model.ReturnObject;
			owner.userText.setText(friend.Distance == null ? friend.UserName : friend.UserName + " · " + friend.Distance);
		} else {
			owner.userText.setText(model.Message);
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		owner.shaking = false;
		owner.userText.setText("");
		HttpClient.handleError(error, null, owner.context);
	}
}
