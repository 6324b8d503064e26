/*
 * Tests the message tab: its header rows with count badges, the conversation list, opening and
 * deleting a conversation, and how counts are cached and added up. start hosts the fragment in a
 * plain FragmentActivity after signing in. It then waits for the conversations, the reply badge
 * and an empty request queue, so each test begins after the first refresh and the reloads it sets
 * off. ROW_IDS, SCREENS, COUNT_IDS and COUNT_KEYS are walked in step, index by index.
 */
package com.nornetia.dnstation.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.nornetia.dnstation.R;
import com.nornetia.dnstation.ServerTest;
import com.nornetia.dnstation.chat.ChatMainActivity;
import com.nornetia.dnstation.message.count.MessageCountCache;
import com.quararex.dna.utils.NetworkUtils;
import com.quararex.net.RequestQueueHolder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class MessageFragmentTest extends ServerTest {

    /** The message tab as MainActivity adds it, in a plain host, signed in; waits until the first refresh and the reload its badges start are done. */
    static MessageFragment start() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        login(host);
        MessageFragment f = MessageFragment.newInstance(2);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commit();
        // executePendingTransactions attaches the fragment at once, so its views exist before the
        // wait below.
        host.getSupportFragmentManager().executePendingTransactions();
        assertTrue(idleUntil(() -> f.rooms.size() == 2 && badge(f, R.id.message_reply_count_tv).getVisibility() == View.VISIBLE
                && pendingRequests() == 0));
        return f;
    }

    /** Requests the app's queue still holds; a filter that cancels none counts them. */
    static int pendingRequests() {
        // A one-slot array lets the lambda add to a count, since locals it captures must be
        // effectively final.
        int[] count = {0};
        RequestQueueHolder.instance.cancelAll(request -> {
            count[0]++;
            // Returning false cancels nothing, so counting leaves the queue as it was.
            return false;
        });
        return count[0];
    }

    static TextView badge(MessageFragment f, int id) {
        return (TextView) f.headerView.findViewById(id);
    }

    /**
     * Depth-first search for the first TextView whose text equals text exactly; returns null when
     * none matches.
     */
    static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View t = find(((ViewGroup) v).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }

    @Test
    public void tabShowsBadgesAndConversationsOpensAndDeletesOne() {
        MessageFragment f = start();
        assertEquals(View.GONE, badge(f, R.id.message_at_count_tv).getVisibility());
        assertEquals("9", badge(f, R.id.message_reply_count_tv).getText().toString());
        assertEquals("2", badge(f, R.id.message_broadcast_count_tv).getText().toString());
        assertEquals("5", badge(f, R.id.message_blue_user_count_tv).getText().toString());
        ListView lv = f.listView.getRefreshableView();
        View bram = f.adapter.getView(0, null, lv);
        assertEquals("Bram", ((TextView) bram.findViewById(R.id.chat_name_tv)).getText().toString());
        assertEquals("1", ((TextView) bram.findViewById(R.id.chat_count_tv)).getText().toString());

        // The header takes position 0, so position 1 is the first conversation; its chat opens
        // with that user's id, 2.
        lv.performItemClick(bram, 1, lv.getAdapter().getItemId(1));
        Intent chat = shadowOf(f.getActivity()).getNextStartedActivity();
        assertEquals(ChatMainActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(2, chat.getIntExtra("user_id", 0));

        // Long press on Cora's conversation (list position 2: the header is 0), then the sheet's delete.
        lv.getOnItemLongClickListener().onItemLongClick(lv, null, 2, lv.getAdapter().getItemId(2));
        // Deleting hides the conversation for the signed-in user only. The message stays in the
        // store with user 1 added to its DeletedBy list.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Delete conversation").performClick();
        assertTrue(idleUntil(() -> f.rooms.size() == 1));
        assertEquals("Bram", f.rooms.get(0).UserInfo.UserName);
        assertTrue(server.store.find("chatMessages", "MessageId", 1).getAsJsonArray("DeletedBy").contains(new JsonPrimitive(1)));
    }

    @Test
    public void eachRowOpensItsListAndClearsItsBadge() {
        MessageFragment f = start();
        Activity host = f.getActivity();
        // Each header row must open its screen, hide its badge and zero its cached count.
        for (int i = 0; i < MessageFragment.ROW_IDS.length; i++) {
            f.headerView.findViewById(MessageFragment.ROW_IDS[i]).performClick();
            assertEquals(MessageFragment.SCREENS[i].getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
            assertEquals(View.GONE, badge(f, MessageFragment.COUNT_IDS[i]).getVisibility());
            assertEquals(0, (int) MessageCountCache.getCounts(host, "key_message_count").get(MessageFragment.COUNT_KEYS[i]));
        }
    }

    /** The server answers counts since its last count; the app adds them up, and the tab badge sums all but chat (2005). */
    @Test
    public void badgesAddNewCountsWithoutCountingTwice() {
        MessageFragment f = start();
        Activity host = f.getActivity();
        // The total is the reply, broadcast and blue user badges added up: 9 + 2 + 5 = 16.
        assertEquals(9 + 2 + 5, MessageCountCache.getMessageCount(host));

        JsonObject reply = new JsonObject();
        reply.addProperty("ReplyId", 900);
        reply.addProperty("ArticleId", 3);
        reply.addProperty("UserId", 3);
        reply.addProperty("ParentReplyId", 0);
        reply.addProperty("FloorNumber", 1);
        reply.addProperty("Contents", "Count me in");
        reply.addProperty("ReplyDate", "2026-12-31 23:00:00");
        server.store.table("replies").add(reply);
        // setRefreshing starts the same refresh a pull would, so counts are asked for again.
        f.listView.setRefreshing();
        // 9 + the one new reply, not 9 + all 10 again.
        assertTrue(idleUntil(() -> "10".equals(badge(f, R.id.message_reply_count_tv).getText().toString())));
        assertEquals(10 + 2 + 5, MessageCountCache.getMessageCount(host));
        assertEquals(1, (int) MessageCountCache.getCounts(host, "key_message_count").get("2005"));

        // After a put under key_blue_user_message_count, getCounts still returns null for that
        // key, and the total stays 10 + 2 + 5 = 17.
        MessageCountCache.putCount(host, "key_blue_user_message_count", "2", 3);
        assertNull(MessageCountCache.getCounts(host, "key_blue_user_message_count"));
        assertEquals(10 + 2 + 5, MessageCountCache.getTotalCount(host));
    }

    @Test
    public void signingOutEmptiesTheConversationsAndBadges() {
        MessageFragment f = start();
        // Signing out must empty the conversations and hide every badge. The adapter's count of 1
        // is the header row alone.
        NetworkUtils.logoutWithSdk(f.getActivity(), null);
        assertTrue(idleUntil(() -> f.rooms.isEmpty()));
        for (int id : MessageFragment.COUNT_IDS) assertEquals(View.GONE, badge(f, id).getVisibility());
        assertEquals(1, f.listView.getRefreshableView().getAdapter().getCount());
    }
}
