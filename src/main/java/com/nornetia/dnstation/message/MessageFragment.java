package com.nornetia.dnstation.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.volley.Response;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nornetia.dnstation.R;
import com.nornetia.dnstation.chat.ChatMainActivity;
import com.nornetia.dnstation.chat.core.LoadChatTask;
import com.nornetia.dnstation.chat.model.ChatRoom;
import com.nornetia.dnstation.chat.model.ResultObject;
import com.nornetia.dnstation.main.BaseFragment;
import com.nornetia.dnstation.message.count.MessageCountCache;
import com.quararex.dna.api.ApiUrls;
import com.quararex.dna.api.HttpClient;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The message tab: rows for mentions, likes, comments, system broadcasts and verified users, each
 * with its unread badge, above the recent chat conversations. Pull down recounts and reloads;
 * signing out empties both.
 */
public class MessageFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, LoadChatTask.Callback {
    static final int[] ROW_IDS = {R.id.message_at_ll, R.id.message_praise_ll, R.id.message_reply_ll,
            R.id.message_broadcast_ll, R.id.message_blue_user_ll};
    static final int[] COUNT_IDS = {R.id.message_at_count_tv, R.id.message_praise_count_tv,
            R.id.message_reply_count_tv, R.id.message_broadcast_count_tv, R.id.message_blue_user_count_tv};
    /** Count keys of the rows: 2001 @, 2002 likes, 2003 comments, 2004 broadcasts, 2006 verified users. */
    static final String[] COUNT_KEYS = {"2001", "2002", "2003", "2004", "2006"};
    static final Class<?>[] SCREENS = {AtDynamicListActivity.class, PraiseDynamicListActivity.class,
            ReplyDynamicListActivity.class, BroadcastListActivity.class, BlueUserActivity.class};

    PullToRefreshListView listView;
    View headerView;
    ChatRoomAdapter adapter;
    List<ChatRoom> rooms = new ArrayList<ChatRoom>();

    BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!NetworkUtils.isLoggedIn(context)) {
                rooms.clear();
                adapter.notifyDataSetChanged();
            }
            showBadges();
            loadRooms();
        }
    };

    public static MessageFragment newInstance(int index) {
        return new MessageFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter("com.quararex.dna.ACTION_MESSAGE_STATUS_CHANGED");
        filter.addAction("com.quararex.dna.ACTION_LOGIN_STATUS_CHANGED");
        context.registerReceiver(statusReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        context.unregisterReceiver(statusReceiver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dn_message_main_layout, container, false);
        initTitleBar(root);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(R.string.dn_msg_title_label);

        headerView = inflater.inflate(R.layout.dn_message_header_layout, null);
        for (int id : ROW_IDS) {
            headerView.findViewById(id).setOnClickListener(this);
        }
        listView = (PullToRefreshListView) root.findViewById(R.id.message_lv);
        listView.getRefreshableView().addHeaderView(headerView, null, false);
        adapter = new ChatRoomAdapter(context, rooms);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new PullRefreshListener(this));
        listView.setOnItemClickListener(this);
        listView.getRefreshableView().setOnItemLongClickListener(new ItemLongClickListener(this));

        showBadges();
        listView.setRefreshing();
        return root;
    }

    void refreshBadges() {
        HttpClient.get(context, ApiUrls.getUrl(context, "/api/Message/GetMessageCount"), null,
                new UnreadCountTypeToken(this).getType(), new UnreadCountListener(this),
                new RequestErrorListener(this), loadingDialog);
    }

    void showBadges() {
        Map<String, Integer> counts = MessageCountCache.getCounts(context, MessageCountCache.MESSAGE_COUNT_KEY);
        for (int i = 0; i < COUNT_IDS.length; i++) {
            Integer count = counts == null ? null : counts.get(COUNT_KEYS[i]);
            TextView badge = (TextView) headerView.findViewById(COUNT_IDS[i]);
            badge.setVisibility(count != null && count > 0 ? View.VISIBLE : View.GONE);
            badge.setText(count == null ? "" : count > 99 ? "99+" : String.valueOf(count));
        }
    }

    void loadRooms() {
        new LoadChatTask(context, 20, this).execute();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(ResultObject result) {
        if (result.getData() != null) {
            rooms.clear();
            rooms.addAll((List<ChatRoom>) result.getData());
            adapter.notifyDataSetChanged();
        }
    }

    /** id is the room's index in rooms (the adapter's row id). */
    void showDeleteDialog(int id) {
        ChatRoom room = rooms.get(id);
        ArrayList<String> items = new ArrayList<String>();
        items.add(getString(R.string.dn_chat_delete_label));
        new com.b.a.a.f(context).a(room.UserInfo.UserName).a(items)
                .a(new DeleteConfirmCallback(this, String.valueOf(room.UserInfo.UserId))).show();
    }

    /** target is the other user's id. */
    void deleteRoom(String target) {
        JsonObject json = new JsonObject();
        json.addProperty("userId", Integer.parseInt(target));
        HttpClient.post(context, ApiUrls.getUrl(context, "/api/Chat/DeleteRoom"), json.toString(),
                new TypeToken<BaseModel<Object>>() {
                }.getType(), new Response.Listener<BaseModel<Object>>() {
                    @Override
                    public void onResponse(BaseModel<Object> model) {
                        loadRooms();
                    }
                }, null, loadingDialog);
    }

    /** Opening a list clears its badge (verified users have no screen that does it). */
    @Override
    public void onClick(View v) {
        for (int i = 0; i < ROW_IDS.length; i++) {
            if (v.getId() == ROW_IDS[i]) {
                MessageCountCache.putCount(context, MessageCountCache.MESSAGE_COUNT_KEY, COUNT_KEYS[i], 0);
                showBadges();
                startActivity(new Intent(context, SCREENS[i]));
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ChatRoom room = (ChatRoom) parent.getItemAtPosition(position);
        startActivity(new Intent(context, ChatMainActivity.class).putExtra("user_id", room.UserInfo.UserId));
    }
}
