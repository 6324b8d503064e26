/*
 * Runs the reply thread screen through a whole session: sign in, open the thread of reply 601, and
 * page its sub-replies with pull-up. It then posts a reply to a reply through the composer
 * fragment. Both the screen and the row the server store receives are checked.
 */
package com.nornetia.dnstation.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.nornetia.dnstation.R;
import com.nornetia.dnstation.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ReplyListActivityTest extends ServerTest {

    @Test
    public void theThreadPagesAndTakesAReplyToAReply() {
        // Signing in through a throwaway activity saves the session before the thread screen
        // starts, so the later post goes out as user 1.
        login(Robolectric.buildActivity(Activity.class).setup().get());
        Intent intent = new Intent().putExtra("reply_id", 601).putExtra("position", 0).putExtra("landlord_userid", 3);
        ReplyListActivity a = Robolectric.buildActivity(ReplyListActivity.class, intent).setup().get();
        // Pages hold 10 replies. The first load gives 10 and the first pull-up adds 2 more,
        // reaching 12 while hasMore still holds. Only the next pull-up, which finds nothing,
        // clears hasMore.
        assertTrue(idleUntil(() -> a.replies.size() == 10 && a.hasMore()));
        assertEquals("第1楼", a.titleView.getText().toString());
        new CommentRefreshListener(a).onPullUpToRefresh(a.listView);
        assertTrue(idleUntil(() -> a.replies.size() == 12 && a.hasMore()));
        new CommentRefreshListener(a).onPullUpToRefresh(a.listView);
        assertTrue(idleUntil(() -> !a.hasMore() && a.isLoading));

        // Clicking list position 3 opens the composer fragment tagged ReplyOpLogic, its input
        // prefilled with the mention prefix of that reply's author.
        a.listView.getRefreshableView().performItemClick(null, 3, 2);
        assertTrue(idleUntil(() -> a.getSupportFragmentManager().findFragmentByTag("ReplyOpLogic") != null));
        View composer = a.getSupportFragmentManager().findFragmentByTag("ReplyOpLogic").getView();
        EditText input = (EditText) composer.findViewById(R.id.reply_content_et);
        assertEquals("回复@Bram: ", input.getText().toString());
        input.append("agreed");
        composer.findViewById(R.id.reply_ok).performClick();

        // ReplyCount reaching 13 shows the post went through. The stored row must carry
        // ParentReplyId 601 and user 1, and the screen must report operate_type 212 to its caller
        // and detach the composer.
        assertTrue(idleUntil(() -> a.reply.ReplyCount == 13));
        JsonObject posted = server.store.find("replies", "Contents", "回复@Bram: agreed");
        assertEquals(601, posted.get("ParentReplyId").getAsInt());
        assertEquals(1, posted.get("UserId").getAsInt());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(212, shadowOf(a).getResultIntent().getIntExtra("operate_type", 0));
        assertFalse(composer.isAttachedToWindow());
    }
}
