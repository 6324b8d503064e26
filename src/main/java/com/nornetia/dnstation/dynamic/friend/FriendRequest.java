/*
 * Sends social actions as JSON POSTs through HttpClient and reports each outcome to an
 * ActionCallback. Most actions post one integer field; like posts two. Answers are parsed as
 * BaseModel<Object>. An ApiError becomes a BaseModel with its code and message, and any other
 * error gives null, so callers must check both null and ReturnCode.
 */
package com.nornetia.dnstation.dynamic.friend;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.nornetia.dnstation.dynamic.model.BaseArticle;
import com.quararex.dna.api.ApiUrls;
import com.quararex.dna.api.HttpClient;
import com.quararex.dna.api.ResponseErrorListener;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.net.ApiError;

/**
 * Follow, like, favorite and delete requests; the answer goes to the callback (null when the
 * request failed).
 */
public class FriendRequest {

	public interface ActionCallback {
		void onResult(BaseModel<?> result);
	}

	public void follow(Context context, int userId, ActionCallback callback) {
		post(context, "/api/Friend/Follow", "userId", userId, callback);
	}

	public void unfollow(Context context, int userId, ActionCallback callback) {
		post(context, "/api/Friend/Unfollow", "userId", userId, callback);
	}

	/** likeCode 1 likes an article, 2 a reply; a second like takes it back. */
	public void like(Context context, int id, int likeCode, ActionCallback callback) {
		// Sends the id and the code together, e.g. {"fkeyValue":12,"likeCode":2} for reply 12.
		JsonObject json = new JsonObject();
		json.addProperty("fkeyValue", id);
		json.addProperty("likeCode", likeCode);
		post(context, "/api/Articles/Like", json, callback);
	}

	public void deleteArticle(Context context, int articleId, BaseArticle article, ActionCallback callback) {
		post(context, "/api/Articles/Delete", "articleId", articleId, callback);
	}

	public void deleteReply(Context context, int replyId, ActionCallback callback) {
		post(context, "/api/Articles/DeleteReply", "replyId", replyId, callback);
	}

	public void addFavorite(Context context, int articleId, Object extra, ActionCallback callback) {
		post(context, "/api/Articles/AddFavorite", "articleId", articleId, callback);
	}

	public void removeFavorite(Context context, int articleId, Object extra, ActionCallback callback) {
		post(context, "/api/Articles/RemoveFavorite", "articleId", articleId, callback);
	}

	/**
	 * Wraps one key and value into a JSON object, e.g. ("replyId", 7) gives {"replyId":7}.
	 */
	private void post(Context context, String path, String key, int value, ActionCallback callback) {
		JsonObject json = new JsonObject();
		json.addProperty(key, value);
		post(context, path, json, callback);
	}

	/**
	 * The callback must be non-null. It is called from the success listener or from the error
	 * listener.
	 */
	private void post(Context context, String path, JsonObject json, final ActionCallback callback) {
		HttpClient.post(context, ApiUrls.getUrl(context, path), json.toString(),
				new TypeToken<BaseModel<Object>>() {
				}.getType(), new Response.Listener<BaseModel<Object>>() {
					@Override
					public void onResponse(BaseModel<Object> result) {
						callback.onResult(result);
					}
				}, new ResponseErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Only an ApiError carries a server code; network and other failures leave
						// the result null.
						BaseModel<Object> result = null;
						if (error instanceof ApiError) {
							result = new BaseModel<Object>();
							result.ReturnCode = ((ApiError) error).errorCode;
							result.Message = error.getMessage();
						}
						callback.onResult(result);
					}
				}, null);
	}
}
