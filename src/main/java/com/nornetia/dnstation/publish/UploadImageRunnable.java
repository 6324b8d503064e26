/*
 * Starts the upload of the picture at position unless uploadedFiles already holds an entry for its
 * path. An already-uploaded picture is counted at once, and onUploadFinished() runs just as it
 * does after a finished upload.
 */
package com.nornetia.dnstation.publish;

import com.nornetia.dnstation.dynamic.model.BaseFileOption;

class UploadImageRunnable implements Runnable {
	
	final ArticleSendActivity publisher;
	
	final int position;

	UploadImageRunnable(final ArticleSendActivity publisher, final int position) {
		this.publisher = publisher;
		this.position = position;
	}

	@Override
	public void run() {
		BaseFileOption base = publisher.uploadedFiles.get(publisher.selectedPics.get(position));
		// 尚未上传的图片才需要上传，已上传的直接计数
		if (base == null) {
			publisher.uploadPic(position);
		} else {
			publisher.uploadCounter.incrementAndGet();
			publisher.onUploadFinished();
		}
	}
}
