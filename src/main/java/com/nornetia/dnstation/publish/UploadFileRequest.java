package com.nornetia.dnstation.publish;

import android.content.Context;

import com.android.volley.Response;
import com.nornetia.dnstation.dynamic.model.BaseFileOption;
import com.quararex.dna.api.HttpClient;
import com.quararex.dna.api.RequestSigner;
import com.quararex.dna.model2.BaseModel;
import com.quararex.net.ApiRequest;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import com.android.volley.AuthFailureError;

/**
 * Use : 上传照片时候，异步调用后台
 */
class UploadFileRequest extends ApiRequest<BaseModel<BaseFileOption>> {
	
	/**
	 * Supplies the Activity used to build and sign the post parameters.
	 */
	final ArticleSendActivity publisher;

	UploadFileRequest(final ArticleSendActivity publisher, int method, String url, Type type,
			Response.Listener<BaseModel<BaseFileOption>> listener,
			Response.ErrorListener errorListener, Context context) {
		super(method, url, type, listener, errorListener, context);
		this.publisher = publisher;
	}

	/**
	 * 对post请求添加基本参数 <br>
	 * 返回：请求参数<br>
	 */
	@Override
	public Map<String, String> getParams() throws AuthFailureError {
		HashMap<String, String> map = HttpClient.getCommonParams(publisher.activity);
		// The map is signed in place after getCommonParams fills it, and that same map is returned as
		// the request parameters.
		RequestSigner.sign(publisher.activity, map);
		return map;
	}
}
