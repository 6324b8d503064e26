package com.nornetia.dnstation.chat;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornetia.dnstation.R;
import com.nornetia.dnstation.chat.model.ChatMessage;
import com.quararex.dna.prefs.AppPrefs;
import com.quararex.dna.utils.DateTimeUtils;
import com.quararex.dna.utils.NetworkUtils;

import java.util.List;

/** Rows of a conversation: the signed-in user's messages on the right, the other's on the left. */
class ChatMessageAdapter extends BaseAdapter {
    final Context context;
    final List<ChatMessage> messages;
    final int selfId;

    ChatMessageAdapter(Context context, List<ChatMessage> messages) {
        this.context = context;
        this.messages = messages;
        this.selfId = AppPrefs.getInstance(context).getInt(NetworkUtils.loginUserIdKey);
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.dn_chat_message_item, parent, false);
        }
        ChatMessage message = messages.get(position);
        ((LinearLayout) view).setGravity(message.FromUserId == selfId ? Gravity.RIGHT : Gravity.LEFT);
        ((TextView) view.findViewById(R.id.chat_content_tv)).setText(message.Contents);
        ((TextView) view.findViewById(R.id.chat_time_tv)).setText(DateTimeUtils.getRelativeTime(message.CreateDate));
        return view;
    }
}
