/*
 * Handles a failed picture upload by passing the error to HttpClient.handleError. It then still
 * increments the shared uploadCounter and calls onUploadFinished(), the same steps a successful
 * UploadFileListener reply ends with.
 */
package com.nornetia.dnstation.publish;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quararex.dna.api.HttpClient;

/**
 * 异步调取后台，上传发生错误的情况下返回处理
 * Use ：上传照片失败后publisher中上传计数器加一
 */
class UploadErrorListener implements Response.ErrorListener {
	
	final ArticleSendActivity publisher;

	UploadErrorListener(final ArticleSendActivity publisher) {
		this.publisher = publisher;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		HttpClient.handleError(error, null, publisher.activity);
		// even if we failed, add counter
		publisher.uploadCounter.incrementAndGet();
		publisher.onUploadFinished();
	}
}
