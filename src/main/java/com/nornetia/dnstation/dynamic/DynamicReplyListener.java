/*
 * Handles the server response to posting a dynamic reply. It closes ReplyDialog's shared progress
 * and reply dialogs, toasts the result, and passes the new comment to the caller's callback with
 * the type and position the request was built with.
 */
package com.nornetia.dnstation.dynamic;

import android.content.Context;

import com.nornetia.dnstation.R;
import com.nornetia.dnstation.dynamic.model.BaseComment;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.utils.ToastUtils;
import com.android.volley.Response;

final class DynamicReplyListener implements Response.Listener<BaseModel<BaseComment>> {

	final Context ctx;
	final ReplyDialog.ReplyCallback callback;
	final int type;
	final int position;

	DynamicReplyListener(final Context ctx, final ReplyDialog.ReplyCallback callback, final int type,
			final int position) {
		this.ctx = ctx;
		this.callback = callback;
		this.type = type;
		this.position = position;
	}

	@Override
	public void onResponse(BaseModel<BaseComment> response) {
		if (ReplyDialog.progressDialog != null) {
			ReplyDialog.progressDialog.dismiss();
		}
		if (ReplyDialog.dialog != null) {
			ReplyDialog.dialog.dismiss();
		}
		if (response != null) {
			// The toast shows on any non-null response. The callback runs only when ReturnCode is
			// 0, possibly with a null comment.
			ToastUtils.showShortToast(ctx, response.Message);
			if (response.ReturnCode == 0) {
				BaseComment comment = response.ReturnObject;
				if (callback != null) {
					callback.onReplied(type, position, comment);
				}
			}
		} else {
			ToastUtils.showShortToast(ctx, ctx.getString(R.string.unknow_error));
		}
	}

}
