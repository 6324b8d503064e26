/*
 * Robolectric tests for the message-center list screens. Each test signs in, stores a count under
 * one key in MessageCountCache, opens a list screen and waits for its rows. It then checks that
 * the count for that key is back to zero and clicks rows to see which screen the next started
 * intent targets. open, started and assertCleared carry those shared steps, so each test only
 * seeds store rows and asserts on fields and views. The last test opens a list without signing in
 * and expects the load to end with reachedEnd set and an error toast.
 */
package com.nornetia.dnstation.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.nornetia.dnstation.R;
import com.nornetia.dnstation.ServerTest;
import com.nornetia.dnstation.dynamic.DynamicDetailActivity2;
import com.nornetia.dnstation.dynamic.PersonalDynamicActivity;
import com.nornetia.dnstation.dynamic.ReplyListActivity;
import com.nornetia.dnstation.message.count.MessageCountCache;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

public class MessageListsTest extends ServerTest {

    <T extends Activity> T open(Class<T> screen, String countKey) {
        // login gets a throwaway FragmentActivity before the screen is built, so the screen's
        // setup already sees a signed-in user.
        login(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        // A count of 3 is stored under countKey before the screen opens, and assertCleared later
        // expects 0 there, so a passing test shows the screen reset its own key while loading.
        MessageCountCache.addCounts(org.robolectric.RuntimeEnvironment.getApplication(), "key_message_count",
                Collections.singletonMap(countKey, 3));
        return Robolectric.buildActivity(screen).setup().get();
    }

    static Intent started(Activity a, Class<?> screen) {
        // getNextStartedActivity takes the queued intent off the queue, so two started calls in a
        // row check two clicks in order; if nothing was started it returns null and the next line
        // throws instead of asserting.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    static void assertCleared(Activity a, String countKey) {
        // The unboxing cast throws if the key is missing from the map, so an unset count fails in
        // a different way from a nonzero one.
        assertEquals(0, (int) MessageCountCache.getCounts(a, "key_message_count").get(countKey));
    }

    @Test
    public void atListShowsMentioningArticlesAndRepliesAndOpensTheThread() {
        JsonObject article = new JsonObject();
        article.addProperty("ArticleId", 90);
        article.addProperty("UserId", 2);
        article.addProperty("Title", "Raid call");
        article.addProperty("Summary", "@Aria are you in?");
        article.addProperty("CreateDate", "2026-12-07 10:00:00");
        // The article and the reply go straight into the store tables before open, so the screen's
        // first request returns them; the reply's ParentReplyId 601 is what the later row click
        // must pass on.
        server.store.table("articles").add(article);
        JsonObject reply = new JsonObject();
        reply.addProperty("ReplyId", 700);
        reply.addProperty("ArticleId", 60);
        reply.addProperty("UserId", 3);
        reply.addProperty("ParentReplyId", 601);
        reply.addProperty("FloorNumber", 1);
        reply.addProperty("Contents", "@Aria thanks");
        reply.addProperty("ReplyDate", "2026-12-07 11:00:00");
        server.store.table("replies").add(reply);

        AtDynamicListActivity a = open(AtDynamicListActivity.class, "2001");
        // The wait also needs readyToLoad, which means the first load has finished, not just that
        // a row has arrived.
        assertTrue(idleUntil(() -> a.articles.size() == 1 && a.readyToLoad));
        assertEquals("Raid call", a.articles.get(0).Title);
        assertCleared(a, "2001");

        // Calling the filter listener directly, with a null view, switches the screen to its reply
        // list, and the label check below confirms that the right-hand text changed with it.
        new AtFilterClickListener(a, null).onClick(null);
        assertTrue(idleUntil(() -> a.atReplies.size() == 1));
        assertEquals(a.getString(R.string.dn_all_comment_label), a.rightTextView.getText().toString());
        View row = a.commentAdapter.getView(0, null, null);
        assertEquals("@Aria thanks", ((TextView) row.findViewById(R.id.content_tv)).getText().toString());
        // A row click opens the parent thread, so the expected reply_id is the ParentReplyId 601,
        // not the reply's own 700.
        row.performClick();
        assertEquals(601, started(a, ReplyListActivity.class).getIntExtra("reply_id", 0));
        // The avatar click opens the author's page with the reply's UserId 3.
        row.findViewById(R.id.avatarlayout).performClick();
        assertEquals(3, started(a, PersonalDynamicActivity.class).getIntExtra("user_id", 0));
    }

    @Test
    public void praiseListShowsLikesOnMyArticlesAndOpensThem() {
        JsonObject like = new JsonObject();
        like.addProperty("Id", 50);
        like.addProperty("ArticleId", 3);
        like.addProperty("UserId", 2);
        like.addProperty("CreateDate", "2026-12-07 12:00:00");
        server.store.table("likes").add(like);

        PraiseDynamicListActivity a = open(PraiseDynamicListActivity.class, "2002");
        // Only the like row is seeded; the name shown in the row is expected to come from the
        // store's record for user 2.
        assertTrue(idleUntil(() -> a.praises.size() == 1));
        assertCleared(a, "2002");
        View row = a.adapter.getView(0, null, null);
        assertEquals("Bram", ((TextView) row.findViewById(R.id.user_name_tv)).getText().toString());
        row.performClick();
        assertEquals(3, started(a, DynamicDetailActivity2.class).getIntExtra("article_id", 0));
        row.findViewById(R.id.user_name_tv).performClick();
        assertEquals(2, started(a, PersonalDynamicActivity.class).getIntExtra("user_id", 0));
    }

    @Test
    public void replyListQuotesTheParentAndOpensTheArticle() {
        ReplyDynamicListActivity a = open(ReplyDynamicListActivity.class, "2003");
        // The nine replies come from the store's existing rows, not from this test.
        assertTrue(idleUntil(() -> a.replies.size() == 9));
        assertCleared(a, "2003");
        View row = a.adapter.getView(0, null, null);
        assertEquals("Reply 12", ((TextView) row.findViewById(R.id.reply_content_tv)).getText().toString());
        // The parent quote is expected as the parent author's name, a colon, then the parent
        // reply's contents.
        assertEquals("Aria:Floor 1", ((TextView) row.findViewById(R.id.parent_reply_content_tv)).getText().toString());
        row.findViewById(R.id.origin_dynamic_rl).performClick();
        assertEquals(60, started(a, DynamicDetailActivity2.class).getIntExtra("article_id", 0));
    }

    @Test
    public void broadcastAndBlueUserListsLoad() {
        BroadcastListActivity b = open(BroadcastListActivity.class, "2004");
        assertTrue(idleUntil(() -> b.broadcasts.size() == 2));
        assertCleared(b, "2004");
        assertEquals("Server maintenance on Thursday from 02:00 to 06:00.", b.broadcasts.get(0).Contents);

        // BlueUserActivity opens without a seeded count, so no cleared check applies to it.
        BlueUserActivity u = Robolectric.buildActivity(BlueUserActivity.class).setup().get();
        assertTrue(idleUntil(() -> u.users.size() == 1));
        u.adapter.getView(0, null, null).findViewById(R.id.menu_rl).performClick();
        Intent i = started(u, PersonalDynamicActivity.class);
        assertEquals(2, i.getIntExtra("user_id", 0));
        assertEquals("Bram", i.getStringExtra("user_name"));
    }

    /** A failed request reaches the list's callback: the spinner stops and a pull can load again. */
    @Test
    public void failedLoadEndsTheLoad() {
        // No login comes before this build, so the toast and reachedEnd both come from the failure
        // path.
        PraiseDynamicListActivity a = Robolectric.buildActivity(PraiseDynamicListActivity.class).setup().get();
        assertTrue(idleUntil(() -> a.readyToLoad));
        assertTrue(a.reachedEnd);
        assertEquals(a.getString(R.string.unknow_error), ShadowToast.getTextOfLatestToast());
    }
}
