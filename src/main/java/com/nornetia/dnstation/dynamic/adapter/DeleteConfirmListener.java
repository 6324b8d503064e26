/*
 * Sends a reply deletion from a() and applies the answer in onResult. targetId is what gets
 * deleted, while comment is the floor row that the result is applied to.
 */
package com.nornetia.dnstation.dynamic.adapter;

import com.b.a.a.b;
import com.nornetia.dnstation.R;
import com.nornetia.dnstation.dynamic.friend.FriendRequest;
import com.nornetia.dnstation.dynamic.model.BaseComment;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.utils.ToastUtils;

/** Deletes a floor (type 1, the row goes) or a reply on it (type 2, the floor's replies reload). */
class DeleteConfirmListener implements b.a_2, FriendRequest.ActionCallback {
	final CommentAdapter3 adapter;
	final int targetId;
	final int type;
	final int position;
	final BaseComment comment;

	DeleteConfirmListener(CommentAdapter3 adapter, int targetId, int type, int position, BaseComment comment) {
		this.adapter = adapter;
		this.targetId = targetId;
		this.type = type;
		this.position = position;
		this.comment = comment;
	}

	@Override
	public void a() {
		new FriendRequest().deleteReply(adapter.context, targetId, this);
	}

	@Override
	public void b() {
	}

	@Override
	public void onResult(BaseModel<?> result) {
		// A null result shows the generic error toast and leaves the list unchanged.
		if (result == null) {
			ToastUtils.showShortToast(adapter.context, adapter.context.getString(R.string.unknow_error));
			return;
		}
		ToastUtils.showShortToast(adapter.context, result.Message);
		// A failed call shows only the server message.
		if (result.ReturnCode != 0) {
			return;
		}
		if (type == 1) {
			// Type 1 takes the floor out of the adapter's list and redraws.
			adapter.comments.remove(comment);
			adapter.notifyDataSetChanged();
		} else {
			// Otherwise the floor's reply count drops by one, and its replies reload by the
			// floor's own ReplyId at its position.
			comment.ReplyCount--;
			adapter.loadReplies(comment.ReplyId, position);
		}
	}
}
