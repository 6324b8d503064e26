/*
 * Robolectric tests of the review list for article 70 against the ServerTest server, whose store
 * is read back to check what a post sent. open waits for the first page of ten reviews. compose
 * finds the reply composer by its fragment tag, fills in its text and taps send. Tests that post
 * log in first with a throwaway activity.
 */
package com.nornetia.dnstation.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.nornetia.dnstation.R;
import com.nornetia.dnstation.ServerTest;
import com.nornetia.dnstation.dynamic.model.BaseComment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

public class NovelReplyListActivityTest extends ServerTest {

    static NovelReplyListActivity open() {
        Intent intent = new Intent().putExtra("article_id", 70);
        NovelReplyListActivity a = Robolectric.buildActivity(NovelReplyListActivity.class, intent).setup().get();
        // idleUntil's result is asserted, so a page that never arrives fails here rather than in a
        // later check.
        assertTrue(idleUntil(() -> a.replyAdapter.getCount() == 10));
        return a;
    }

    /** Types into the reply composer the screen opened and sends it. */
    static void compose(android.support.v4.app.FragmentActivity a, String text) {
        // The composer is added by a fragment transaction after the tap, so the lookup waits until
        // the tag is found.
        assertTrue(idleUntil(() -> a.getSupportFragmentManager().findFragmentByTag("ReplyOpLogic") != null));
        View composer = a.getSupportFragmentManager().findFragmentByTag("ReplyOpLogic").getView();
        ((EditText) composer.findViewById(R.id.reply_content_et)).setText(text);
        composer.findViewById(R.id.reply_ok).performClick();
    }

    @Test
    public void reviewsPageSortAndTakeANewReview() {
        login(Robolectric.buildActivity(Activity.class).setup().get());
        NovelReplyListActivity a = open();
        assertEquals(701, a.replyAdapter.getItem(0).ReplyId);
        assertEquals(2, a.hotReplyAdapter.getCount());
        assertEquals(701, a.hotReplyAdapter.getItem(0).ReplyId);
        assertEquals("Review 1 of the ember story.", a.replyAdapter.getItem(0).Contents);

        // The right button changes the order so that 712, which ends the default order as the
        // twelfth review, comes first.
        a.rightButton.performClick();
        assertTrue(idleUntil(() -> a.replyAdapter.getItem(0).ReplyId == 712));

        a.findViewById(R.id.reply_content_et).performClick();
        compose(a, "A fine first chapter");
        assertTrue(idleUntil(() -> a.replyAdapter.getItem(0).Contents.equals("A fine first chapter")));
        java.util.List<JsonObject> replies = server.store.table("replies");
        JsonObject posted = replies.get(replies.size() - 1);
        // Floor 13 because the article already had twelve reviews, ten on the first page and two
        // on the second.
        assertEquals(13, posted.get("FloorNumber").getAsInt());
        assertEquals(70, posted.get("ArticleId").getAsInt());
        // The UserId comes from the account that login signed in.
        assertEquals(1, posted.get("UserId").getAsInt());
    }

    @Test
    public void anOpenComposerClosesWhenTheScreenIsRecreatedAndOpensAgain() {
        login(Robolectric.buildActivity(Activity.class).setup().get());
        ActivityController<NovelReplyListActivity> c = Robolectric.buildActivity(NovelReplyListActivity.class,
                new Intent().putExtra("article_id", 70)).setup();
        assertTrue(idleUntil(() -> c.get().replyAdapter.getCount() == 10));
        c.get().findViewById(R.id.reply_content_et).performClick();
        assertTrue(idleUntil(() -> c.get().getSupportFragmentManager().findFragmentByTag("ReplyOpLogic") != null));
        // Recreation rebuilds the composer through its no-argument constructor, which has no
        // helper, so the composer closes itself and its tag must disappear.
        c.recreate();
        assertTrue(idleUntil(() -> c.get().replyAdapter.getCount() == 10
                && c.get().getSupportFragmentManager().findFragmentByTag("ReplyOpLogic") == null));
        c.get().findViewById(R.id.reply_content_et).performClick();
        compose(c.get(), "Read it twice");
        java.util.List<JsonObject> replies = server.store.table("replies");
        assertTrue(idleUntil(() -> replies.get(replies.size() - 1).toString().contains("Read it twice")));
    }

    @Test
    public void pullingFromTheEndLoadsTheNextPage() {
        NovelReplyListActivity a = open();
        // Selecting row 9, the last of ten, puts the list at its end. The down, move and up events
        // then drag the finger from y 400 to y 200, a pull from the bottom.
        a.replyListView.getRefreshableView().setSelection(9);
        ShadowLooper.idleMainLooper();
        for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, 400}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_UP, 200}})
            a.replyListView.onTouchEvent(MotionEvent.obtain(0, 0, e[0], 10, e[1], 0));
        // Twelve is the first page of ten plus a second page of two.
        assertTrue(idleUntil(() -> a.replyAdapter.getCount() == 12));
        assertEquals(712, a.replyAdapter.getItem(11).ReplyId);
    }

    @Test
    public void aReviewOpensItsThreadWhichTakesAReply() {
        login(Robolectric.buildActivity(Activity.class).setup().get());
        NovelReplyListActivity a = open();
        // The row view is built straight from the hot-list adapter, and its count label shows
        // three replies.
        View row = a.hotReplyAdapter.getView(0, null, a.hotReplyListView);
        assertEquals("(3)", ((TextView) row.findViewById(R.id.reply_count_tv)).getText().toString());
        row.performClick();
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        // 212 is the request code the list uses for a thread, and the thread intent carries the
        // review as the comment extra.
        assertEquals(212, started.requestCode);
        BaseComment review = (BaseComment) started.intent.getSerializableExtra("comment");
        assertEquals(701, review.ReplyId);

        NovelReplyTopicActivity t = Robolectric.buildActivity(NovelReplyTopicActivity.class, started.intent).setup().get();
        assertTrue(idleUntil(() -> t.adapter.getCount() == 3));
        assertEquals("Reply 1 on that review.", t.adapter.getItem(0).Contents);
        t.findViewById(R.id.reply_content_et).performClick();
        compose(t, "Agreed");
        assertTrue(idleUntil(() -> t.adapter.getCount() == 4));
        // Posting in the thread adds a fourth reply and updates the label from (3) to (4).
        assertEquals("(4)", ((TextView) t.findViewById(R.id.reply_count_tv)).getText().toString());
        // The new reply is linked to review 701 through ParentReplyId.
        assertEquals(701, server.store.find("replies", "Contents", "Agreed").get("ParentReplyId").getAsInt());
        // RESULT_OK is set after the reply, for the list that started the thread.
        assertEquals(Activity.RESULT_OK, shadowOf(t).getResultCode());
    }
}
