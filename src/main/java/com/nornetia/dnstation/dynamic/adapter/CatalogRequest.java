/*
 * Posts a catalog change for one reply and handles the answer itself. send builds the JSON body
 * and passes this object as the response listener, and onResponse shows the server message.
 */
package com.nornetia.dnstation.dynamic.adapter;

import com.android.volley.Response;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.quararex.dna.api.ApiUrls;
import com.quararex.dna.api.HttpClient;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.utils.ToastUtils;

/** Saves a floor's catalog name (or removes it); on success the screen reloads its catalogs. */
class CatalogRequest implements Response.Listener<BaseModel<Object>> {
	final CommentAdapter3 adapter;

	CatalogRequest(CommentAdapter3 adapter) {
		this.adapter = adapter;
	}

	void send(String path, int replyId, String catalogName) {
		JsonObject json = new JsonObject();
		json.addProperty("replyId", replyId);
		// A null name leaves catalogName out, so the body holds only {"replyId":n}, which is what
		// the delete call sends.
		if (catalogName != null) {
			json.addProperty("catalogName", catalogName);
		}
		// No error listener and no dialog are passed.
		HttpClient.post(adapter.context, ApiUrls.getUrl(adapter.context, path), json.toString(),
				new TypeToken<BaseModel<Object>>() {
				}.getType(), this, null, null);
	}

	@Override
	public void onResponse(BaseModel<Object> response) {
		ToastUtils.showShortToast(adapter.context, response.Message);
		// onStateChanged(1, 0) is called only for ReturnCode 0 and only when a callback is set.
		if (response.ReturnCode == 0 && adapter.callback != null) {
			adapter.callback.onStateChanged(1, 0);
		}
	}
}
