package com.nornetia.dnstation.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.android.volley.Response;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.nornetia.dnstation.R;
import com.nornetia.dnstation.chat.model.ChatMessage;
import com.nornetia.dnstation.chat.model.ChatRoom;
import com.nornetia.dnstation.main.BaseActivity;
import com.quararex.dna.api.ApiUrls;
import com.quararex.dna.api.HttpClient;
import com.quararex.dna.model2.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The conversation with one user (extra "user_id"): its messages, oldest first, and a field to
 * send one. Opening it marks the user's messages read; it reloads when the message status changes.
 */
public class ChatMainActivity extends BaseActivity implements View.OnClickListener {
    static final String ACTION_MESSAGE_STATUS_CHANGED = "com.quararex.dna.ACTION_MESSAGE_STATUS_CHANGED";

    int userId;
    EditText inputView;
    ChatMessageAdapter adapter;
    List<ChatMessage> messages = new ArrayList<ChatMessage>();

    BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadMessages();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dn_chat_main_layout);
        userId = getIntent().getIntExtra("user_id", 0);

        inputView = (EditText) findViewById(R.id.chat_input_et);
        findViewById(R.id.chat_send_btn).setOnClickListener(this);
        adapter = new ChatMessageAdapter(context, messages);
        ((ListView) findViewById(R.id.chat_lv)).setAdapter(adapter);

        registerReceiver(statusReceiver, new IntentFilter(ACTION_MESSAGE_STATUS_CHANGED));
        loadMessages();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(statusReceiver);
        super.onDestroy();
    }

    void loadMessages() {
        String url = ApiUrls.getUrl(context, "/api/Chat/Messages") + "?userId=" + userId;
        HttpClient.get(context, url, null, new TypeToken<BaseModel<ChatRoom>>() {
        }.getType(), new Response.Listener<BaseModel<ChatRoom>>() {
            @Override
            public void onResponse(BaseModel<ChatRoom> model) {
                if (model == null || model.ReturnCode != 0 || model.ReturnObject == null) {
                    return;
                }
                ChatRoom room = model.ReturnObject;
                if (room.UserInfo != null) {
                    titleView.setVisibility(View.VISIBLE);
                    titleView.setText(room.UserInfo.UserName);
                }
                messages.clear();
                messages.addAll(room.Messages);
                adapter.notifyDataSetChanged();
                // The unread ones are read now: badges elsewhere recount.
                if (room.UnreadCount > 0) {
                    sendBroadcast(new Intent(ACTION_MESSAGE_STATUS_CHANGED));
                }
            }
        }, null, null);
    }

    @Override
    public void onClick(View v) {
        String text = inputView.getText().toString().trim();
        if (text.length() == 0) {
            return;
        }
        JsonObject json = new JsonObject();
        json.addProperty("userId", userId);
        json.addProperty("contents", text);
        loadingDialog.show();
        HttpClient.post(context, ApiUrls.getUrl(context, "/api/Chat/Send"), json.toString(),
                new TypeToken<BaseModel<ChatMessage>>() {
                }.getType(), new Response.Listener<BaseModel<ChatMessage>>() {
                    @Override
                    public void onResponse(BaseModel<ChatMessage> model) {
                        if (model != null && model.ReturnCode == 0) {
                            messages.add(model.ReturnObject);
                            adapter.notifyDataSetChanged();
                            inputView.setText("");
                        }
                    }
                }, null, loadingDialog);
    }
}
