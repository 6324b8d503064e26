/*
 * Sends the text typed in the reply popup. The keyboard is hidden and the shared popup closed
 * before the request, and the type picks the article or dynamic endpoint in ReplyDialog.
 */
package com.nornetia.dnstation.dynamic;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.quararex.dna.utils.InputMethodUtils;

final class PopupSubmitClickListener implements View.OnClickListener {
	final Context ctx;
	final EditText editText;
	final int type;
	final ReplyDialog.ReplyCallback callback;
	final int articleId;
	final int position;
	final int replyId;

	PopupSubmitClickListener(final Context ctx, final EditText editText, final int type,
			final ReplyDialog.ReplyCallback callback, final int articleId, final int position, final int replyId) {
		this.ctx = ctx;
		this.editText = editText;
		this.type = type;
		this.callback = callback;
		this.articleId = articleId;
		this.position = position;
		this.replyId = replyId;
	}

	@Override
	public void onClick(View v) {
		InputMethodUtils.hideKeyboard(ctx, editText);// 隐藏键盘
		if (ReplyDialog.popupWindow != null) {
			ReplyDialog.popupWindow.dismiss();
		}
		// Article replies send no replyId. A type other than TYPE_ARTICLE or TYPE_DYNAMIC only
		// closes the popup without a request.
		if (type == ReplyDialog.TYPE_ARTICLE) {// 文章
			ReplyDialog.sendArticleReply(ctx, callback,
					type,
					articleId,
					position,
					editText.getText().toString());
		} else if (type == ReplyDialog.TYPE_DYNAMIC) {// 圈子动态
			ReplyDialog.sendDynamicReply(ctx, callback,
					type,
					articleId,
					replyId,
					position,
					editText.getText().toString());
		}
	}

}
