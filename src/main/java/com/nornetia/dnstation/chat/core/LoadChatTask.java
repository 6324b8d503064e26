package com.nornetia.dnstation.chat.core;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.nornetia.dnstation.chat.model.ChatRoom;
import com.nornetia.dnstation.chat.model.ResultObject;
import com.quararex.dna.api.ApiUrls;
import com.quararex.dna.api.HttpClient;
import com.quararex.dna.api.ResponseErrorListener;
import com.quararex.dna.model2.BaseModel;

import java.util.List;

/**
 * Loads the recent chat conversations, newest first, at most count of them. The callback gets
 * ResultObject(ACTION_LOAD, List<ChatRoom>), its data null when the request failed.
 */
public class LoadChatTask implements Response.Listener<BaseModel<List<ChatRoom>>>, ResponseErrorListener {
    public static final int ACTION_LOAD = 1;

    public interface Callback {
        void onResult(ResultObject result);
    }

    final Context context;
    final int count;
    final Callback callback;

    public LoadChatTask(Context context, int count, Callback callback) {
        this.context = context;
        this.count = count;
        this.callback = callback;
    }

    public void execute() {
        String url = ApiUrls.getUrl(context, "/api/Chat/Rooms") + "?pageSize=" + count;
        HttpClient.get(context, url, null, new TypeToken<BaseModel<List<ChatRoom>>>() {
        }.getType(), this, this, null);
    }

    public static int getUnreadCount(List<ChatRoom> rooms) {
        int total = 0;
        for (ChatRoom room : rooms) {
            total += room.UnreadCount;
        }
        return total;
    }

    @Override
    public void onResponse(BaseModel<List<ChatRoom>> model) {
        callback.onResult(new ResultObject(ACTION_LOAD,
                model != null && model.ReturnCode == 0 ? model.ReturnObject : null));
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        callback.onResult(new ResultObject(ACTION_LOAD, null));
    }
}
