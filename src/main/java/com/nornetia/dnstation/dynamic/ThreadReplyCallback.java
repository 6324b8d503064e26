package com.nornetia.dnstation.dynamic;

import android.app.Activity;
import android.content.Intent;

import com.nornetia.dnstation.dynamic.friend.CommentDialogHelper;
import com.nornetia.dnstation.dynamic.model.BaseComment;

class ThreadReplyCallback implements CommentDialogHelper.CommentAddedCallback {

	final ArticleInfoListener listener;

	/** 添加评论回调 */
	ThreadReplyCallback(ArticleInfoListener listener) {
		this.listener = listener;
	}

	/**
	 * Like ActivityReplyCallback: the list reloads from lastId 0 only when fewer than 10 replies
	 * existed before this one. Here the reload is silent.
	 */
	@Override
	public void onCommentAdded(int type, int position, BaseComment comment) {
		if (comment != null) {// 添加回复成功
			if (listener.host.reply.ReplyCount < 10) {
				listener.host.lastId = 0;
				listener.host.replies.clear();
				listener.host.loadReplies(listener.host.lastId, true);
			}
			listener.host.reply.ReplyCount++;
			listener.host.bindHeader();
			listener.host.adapter.notifyDataSetChanged();
			Intent intent = new Intent();
			intent.putExtra("position", listener.host.position);
			intent.putExtra("operate_type", 212);
			listener.host.setResult(Activity.RESULT_OK, intent);
		}
	}
}
