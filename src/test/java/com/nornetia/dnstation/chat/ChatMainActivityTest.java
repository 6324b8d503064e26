/*
 * Tests the chat screens against the seeded server after signing in. rooms() runs LoadChatTask and
 * waits for its result. The first test checks that opening the chat with user 2 loads three
 * messages and clears its unread count, and that sending appends a fourth message, stored with
 * sender 1 and receiver 2, and empties the input. The second test connects ChatManager and waits
 * for the message-status broadcast.
 */
package com.nornetia.dnstation.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.nornetia.dnstation.R;
import com.nornetia.dnstation.ServerTest;
import com.nornetia.dnstation.chat.core.ChatManager;
import com.nornetia.dnstation.chat.core.LoadChatTask;
import com.nornetia.dnstation.chat.model.ChatRoom;
import com.nornetia.dnstation.chat.model.ResultObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class ChatMainActivityTest extends ServerTest {

    @SuppressWarnings("unchecked")
    static List<ChatRoom> rooms() {
        // A one-element array lets the anonymous callback store a result that the enclosing method
        // can read.
        final ResultObject[] result = new ResultObject[1];
        new LoadChatTask(RuntimeEnvironment.getApplication(), 20, new LoadChatTask.Callback() {
            @Override
            public void onResult(ResultObject r) {
                result[0] = r;
            }
        }).execute();
        // Fails the test if no result arrives within idleUntil's 10 seconds. The cast below
        // assumes that getData holds a list of rooms.
        assertTrue(idleUntil(() -> result[0] != null));
        return (List<ChatRoom>) result[0].getData();
    }

    @Test
    public void conversationIsReadOnOpeningAndSendsAMessage() {
        // A bare FragmentActivity is enough to host the login flow.
        login(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        List<ChatRoom> before = rooms();
        assertEquals("Bram", before.get(0).UserInfo.UserName);
        // The seed data holds exactly one unread conversation before the chat is opened.
        assertEquals(1, LoadChatTask.getUnreadCount(before));

        ChatMainActivity chat = Robolectric.buildActivity(ChatMainActivity.class,
                new Intent().putExtra("user_id", 2)).setup().get();
        // Waits for the activity's asynchronous load instead of asserting immediately.
        assertTrue(idleUntil(() -> chat.messages.size() == 3));
        assertEquals("Bram", chat.titleView.getText().toString());
        assertEquals("Great, bring potions.", chat.messages.get(2).Contents);
        // Reloading the rooms shows that opening the chat marked it as read on the server.
        assertEquals(0, LoadChatTask.getUnreadCount(rooms()));

        ((EditText) chat.findViewById(R.id.chat_input_et)).setText("On my way");
        chat.findViewById(R.id.chat_send_btn).performClick();
        assertTrue(idleUntil(() -> chat.messages.size() == 4));
        // Checks the server's store, not only the UI, so the test shows the message reached the
        // API.
        JsonObject sent = server.store.find("chatMessages", "Contents", "On my way");
        // User 1 is the account that login signed in.
        assertEquals(1, sent.get("FromUserId").getAsInt());
        assertEquals(2, sent.get("ToUserId").getAsInt());
        assertEquals("", ((EditText) chat.findViewById(R.id.chat_input_et)).getText().toString());
        // The newest message becomes the first room's preview text.
        assertEquals("On my way", rooms().get(0).Contents);
    }

    @Test
    public void connectedManagerAnnouncesUnreadChatMessages() {
        login(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        ChatManager manager = ChatManager.getInstance(RuntimeEnvironment.getApplication());
        manager.connect();
        // The finally block disconnects even when the assertion fails, so the connection does not
        // stay open into later tests.
        try {
            // Robolectric records the broadcasts the application sends, so the test scans them for
            // the action.
            assertTrue(idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                    .anyMatch(i -> "com.quararex.dna.ACTION_MESSAGE_STATUS_CHANGED".equals(i.getAction()))));
        } finally {
            manager.disconnect();
        }
    }
}
