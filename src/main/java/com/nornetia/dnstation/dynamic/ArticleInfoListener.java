/*
 * Handles the response that loads the reply being viewed. On ReturnCode 0 it stores the reply on
 * the host, shows its floor number in the title, binds the header and starts a silent load of the
 * child replies from the host's lastId. When doReply is set, it then offers the reply box. A
 * server error toasts the server message, and a null response toasts a generic error.
 */
package com.nornetia.dnstation.dynamic;

import android.app.Activity;

import com.nornetia.dnstation.R;
import com.nornetia.dnstation.dynamic.friend.CommentDialogHelper;
import com.nornetia.dnstation.dynamic.model.BaseComment;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.utils.NetworkUtils;
import com.quararex.dna.utils.ToastUtils;
import com.android.volley.Response;

class ArticleInfoListener implements Response.Listener<BaseModel<BaseComment>> {
	final ReplyListActivity host;

	ArticleInfoListener(final ReplyListActivity host) {
		this.host = host;
	}

	@Override
	public void onResponse(BaseModel<BaseComment> response) {
		// The loading dialog is closed first so it goes away on every outcome.
		if (host.loadingDialog != null) {
			host.loadingDialog.dismiss();
		}
		if (response != null) {
			if (response.ReturnCode == 0) {
				host.reply = response.ReturnObject;
				if (host.reply != null) {
					host.titleView.setText("第" + host.reply.FloorNumber + "楼");
				}
				// bindHeader and loadReplies still run when ReturnObject is null; only the title
				// update is skipped.
				host.bindHeader();
				host.loadReplies(host.lastId, true);

				// 处理进来就要回复人的情况
				if (host.doReply) {
					// doReply is cleared first so a later response cannot open the box again.
					// Without a login, a login request is made instead. The box opens with
					// type 2 and position -1.
					host.doReply = false;// 立即置为false,避免再次回复
					if (!NetworkUtils.isLoggedIn(host.activity)) {
						NetworkUtils.startLoginActivity((Activity) host.activity, null);
					} else if (host.reply != null) {
						// 弹出回复框
						CommentDialogHelper helper = new CommentDialogHelper(host.activity);
						helper.showReplyDialog(2, host.reply.ArticleId, host.childReplyId,
								-1, host.childReplyUsername, host.showAt, new ThreadReplyCallback(this));
					}
				}
			} else {
				ToastUtils.showShortToast(host.activity, response.Message);
			}
		} else {
			ToastUtils.showShortToast(host.activity, host.activity.getResources().getString(R.string.unknow_error));
		}
	}
}
