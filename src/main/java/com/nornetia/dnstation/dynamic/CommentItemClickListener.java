/*
 * Opens a reply to the tapped comment on the reply list screen.
 */
package com.nornetia.dnstation.dynamic;

import android.view.View;
import android.widget.AdapterView;

import com.nornetia.dnstation.dynamic.model.BaseComment;

class CommentItemClickListener implements AdapterView.OnItemClickListener {

	final ReplyListActivity host;

	CommentItemClickListener(final ReplyListActivity host) {
		this.host = host;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row id, not the position, indexes replies. Ids outside the list, such as negative
		// ones, are ignored.
		if (id >= 0 && id < host.replies.size()) {
			BaseComment comment = host.replies.get((int) id);
			host.replyToComment(position, true, comment);
		}
	}

}
