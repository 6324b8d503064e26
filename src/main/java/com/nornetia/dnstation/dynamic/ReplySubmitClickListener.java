/*
 * Submits the text of the reply dialog built by ReplyDialog.showReplyDialog. It chooses
 * sendArticleReply or sendDynamicReply by type, passing along the callback and position it was
 * built with.
 */
package com.nornetia.dnstation.dynamic;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.quararex.dna.utils.InputMethodUtils;

final class ReplySubmitClickListener implements View.OnClickListener {
	final Context ctx;
	final int type;
	final ReplyDialog.ReplyCallback callback;
	final int articleId;
	final int position;
	final EditText editText;
	final int replyId;

	ReplySubmitClickListener(final Context ctx, final int type, final ReplyDialog.ReplyCallback callback,
			final int articleId, final int position, final EditText editText, final int replyId) {
		this.ctx = ctx;
		this.type = type;
		this.callback = callback;
		this.articleId = articleId;
		this.position = position;
		this.editText = editText;
		this.replyId = replyId;
	}

	@Override
	public void onClick(View v) {
		//提交
		InputMethodUtils.hideKeyboardForActivity(ctx);// 隐藏键盘
		// The text is read at tap time; an empty reply is not sent. The dialog stays open
		// until the response listener closes it.
		if (editText.getText().toString().trim().length() == 0) {
			return;
		}
		// The article path ignores replyId; only the dynamic request carries it.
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
		} else {// 隐藏回复框
			// An unknown type sends nothing and just closes the dialog.
			if (ReplyDialog.dialog != null) {
				ReplyDialog.dialog.dismiss();
			}
		}
	}
}
