/*
 * Handles one picture's upload reply, identified by its position in selectedPics. A ReturnCode 0
 * reply with a body is logged and stored in uploadedFiles under that picture's path; any other
 * reply stores nothing.
 */
package com.nornetia.dnstation.publish;

import com.android.volley.Response;
import com.nornetia.dnstation.dynamic.model.BaseFileOption;
import com.nornetia.dnstation.main.BaseActivity;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.utils.ToastUtils;

/**
 * 异步调取后台方法，上传照片信息listener
 * Use: 上传照片之后，直接把上传后图片的信息放入缓存中
 */
class UploadFileListener implements Response.Listener<BaseModel<BaseFileOption>> {
	
	final ArticleSendActivity publisher;
	
	final int position;

	UploadFileListener(final ArticleSendActivity publisher, final int position) {
		this.publisher = publisher;
		this.position = position;
	}

	@Override
	public void onResponse(BaseModel<BaseFileOption> model) {
		if ((model != null) && (model.ReturnCode == 0) && (model.ReturnObject != null)) {
			String url = model.ReturnObject.Url;		
			ToastUtils.logMessage(BaseActivity.TAG, "uploadDynamicFile url:" + url);
			// 上传成功，并把当前的选中的图片信息保存下来
			publisher.uploadedFiles.put(publisher.selectedPics.get(position), model.ReturnObject);
		}
		// The counter advances and onUploadFinished() runs for failed replies too, matching
		// UploadErrorListener.
		publisher.uploadCounter.incrementAndGet();
		publisher.onUploadFinished();
	}
}
