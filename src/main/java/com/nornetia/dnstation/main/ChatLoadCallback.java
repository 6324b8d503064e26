package com.nornetia.dnstation.main;

import android.view.View;

import com.nornetia.dnstation.chat.core.LoadChatTask;
import com.nornetia.dnstation.chat.model.ChatRoom;
import com.nornetia.dnstation.chat.model.ResultObject;
import com.nornetia.dnstation.message.count.MessageCountCache;

import java.util.List;

/** The message tab's badge: shown while chats or messages are unread. */
class ChatLoadCallback implements LoadChatTask.Callback {
	final MainActivity activity;

	ChatLoadCallback(MainActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	public void onResult(ResultObject result) {
		int unread = MessageCountCache.getTotalCount(activity);
		if (result.getData() != null) {
			unread += LoadChatTask.getUnreadCount((List<ChatRoom>) result.getData());
		}
		activity.pointTwo.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
	}
}
