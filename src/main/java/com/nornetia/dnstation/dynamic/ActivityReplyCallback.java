/*
 * Handles a reply added through the comment dialog on the reply list screen: it updates the host's
 * reply count, header and list, and sets a result intent with the host position and operate_type
 * 212.
 */
package com.nornetia.dnstation.dynamic;

import android.app.Activity;
import android.content.Intent;

import com.nornetia.dnstation.dynamic.friend.CommentDialogHelper;
import com.nornetia.dnstation.dynamic.model.BaseComment;

/**
 * 添加评论回调
 */
class ActivityReplyCallback implements CommentDialogHelper.CommentAddedCallback {

	final ReplyListActivity host;

	/** 添加评论回调 */
	ActivityReplyCallback(ReplyListActivity host) {
		this.host = host;
	}

	@Override
	public void onCommentAdded(int type, int position, BaseComment comment) {
		if (comment != null) {// 添加回复成功
			// ReplyCount is read before the increment. At 9 the list reloads from cursor 0; at 10
			// it does not.
			if (host.reply.ReplyCount < 10) {
				host.lastId = 0;
				host.replies.clear();
				host.loadReplies(host.lastId, false);
			}
			host.reply.ReplyCount++;
			host.bindHeader();
			host.adapter.notifyDataSetChanged();

			Intent intent = new Intent();
			intent.putExtra("position", host.position);
			intent.putExtra("operate_type", 212);
			host.setResult(Activity.RESULT_OK, intent);
		}
	}
}
