package com.nornetia.dnstation.chat.core;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.nornetia.dnstation.chat.model.ChatRoom;
import com.nornetia.dnstation.chat.model.ResultObject;
import com.quararex.dna.utils.NetworkUtils;

import java.util.List;

/**
 * The chat connection: while connected it polls the recent conversations and broadcasts
 * ACTION_MESSAGE_STATUS_CHANGED when the number of unread chat messages changes.
 */
public class ChatManager implements Runnable, LoadChatTask.Callback {
    static final long POLL_INTERVAL_MS = 30000;
    private static ChatManager instance;

    Context context;
    final Handler handler = new Handler(Looper.getMainLooper());
    boolean connected;
    int unreadCount;

    /** The one connection, working in the application of the latest caller. */
    public static synchronized ChatManager getInstance(Context context) {
        if (instance == null) {
            instance = new ChatManager();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    public void connect() {
        if (!connected) {
            connected = true;
            handler.post(this);
        }
    }

    public void disconnect() {
        connected = false;
        handler.removeCallbacks(this);
        unreadCount = 0;
    }

    @Override
    public void run() {
        if (NetworkUtils.isLoggedIn(context)) {
            new LoadChatTask(context, 20, this).execute();
        }
        handler.postDelayed(this, POLL_INTERVAL_MS);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(ResultObject result) {
        List<ChatRoom> rooms = (List<ChatRoom>) result.getData();
        if (rooms != null && LoadChatTask.getUnreadCount(rooms) != unreadCount) {
            unreadCount = LoadChatTask.getUnreadCount(rooms);
            context.sendBroadcast(new Intent("com.quararex.dna.ACTION_MESSAGE_STATUS_CHANGED"));
        }
    }
}
