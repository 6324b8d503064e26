/*
 * Handles one picture upload's answer. On success it records the server file for the picture at
 * index. In every case it counts the upload as finished, then lets the helper check progress.
 */
package com.nornetia.dnstation.dynamic.friend;

import android.app.Activity;

import com.android.volley.Response;
import com.nornetia.dnstation.dynamic.model.BaseFileOption;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.utils.NetworkUtils;

/** Keeps an uploaded picture's server file under its local path, then reports the upload done. */
class FileUploadSuccessCallback implements Response.Listener<BaseModel<BaseFileOption>> {
	final CommentDialogHelper owner;
	final int index;

	FileUploadSuccessCallback(CommentDialogHelper owner, int index) {
		this.owner = owner;
		this.index = index;
	}

	@Override
	public void onResponse(BaseModel<BaseFileOption> model) {
		if (model != null) {
			// These two return codes open the login screen, and the picture is not recorded.
			if (model.ReturnCode == 10401 || model.ReturnCode == 10406) {
				NetworkUtils.startLoginActivity((Activity) owner.ctx, null);
			} else if (model.ReturnCode == 0) {
				owner.uploadedFiles.put(owner.picPaths.get(index), model.ReturnObject);
			}
		}
		// Counted on every answer, recorded or not, including a null one.
		owner.uploadCounter.incrementAndGet();
		owner.onPicUploadFinished();
	}
}
