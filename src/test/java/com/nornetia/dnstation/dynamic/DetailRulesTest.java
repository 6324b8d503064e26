/*
 * Checks edge cases of the article detail screen, DynamicDetailActivity2, using the open,
 * topWindow and clickInDialog helpers from DynamicDetailActivity2Test. The cases are: paging again
 * after a failed page request, refusing an empty reply, reporting a floor, following then
 * unfollowing, renaming a catalog entry, and keeping the floor reached when a favorited article is
 * left. The tall screen qualifier lets several rows be laid out at once, so list.getChildAt(3)
 * exists. Each check waits with idleUntil and then reads the activity's fields or the server's
 * store.
 */
package com.nornetia.dnstation.dynamic;

import static com.nornetia.dnstation.dynamic.DynamicDetailActivity2Test.clickInDialog;
import static com.nornetia.dnstation.dynamic.DynamicDetailActivity2Test.open;
import static com.nornetia.dnstation.dynamic.DynamicDetailActivity2Test.topWindow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.nornetia.dnstation.R;
import com.nornetia.dnstation.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubserver.ApiServer;
import stubserver.Store;

/** A tall screen, so the list shows several floors. */
@Config(qualifiers = "w360dp-h2000dp")
public class DetailRulesTest extends ServerTest {

    /**
     * Logs in through a throwaway plain Activity, so that the screens opened afterwards act as
     * user 1.
     */
    static void loginFirst() {
        login(Robolectric.buildActivity(Activity.class).setup().get());
    }

    /**
     * Reads user 3's FriendStatusCode from the server's user view. This checks the follow state
     * stored on the server, not only the state shown on screen.
     */
    int friendStatusOf3() {
        return stubserver.Views.user(server.store, 3, 1).get("FriendStatusCode").getAsInt();
    }

    @Test
    public void pagingResumesAfterAFailedPage() throws Exception {
        DynamicDetailActivity2 a = open(60);
        // With the server stopped, the next page request fails.
        server.stop();
        new PullRefreshListener2(a).onPullUpToRefresh(a.listView);
        // canLoadMoreReplies goes false as soon as the pull starts and back to true after the
        // failure, and the 10 loaded floors are untouched.
        assertFalse(a.canLoadMoreReplies());
        assertTrue(idleUntil(a::canLoadMoreReplies));
        assertEquals(10, a.articleRecords.size());

        // A fresh server seeded from Store.seed on the same port; the next pull then adds floors
        // 11 to 13.
        server = new ApiServer(Store.seed()).start(ApiServer.PORT);
        new PullRefreshListener2(a).onPullUpToRefresh(a.listView);
        assertTrue(idleUntil(() -> a.articleRecords.size() == 13));
    }

    @Test
    public void aReplyWithoutTextIsNotSent() {
        loginFirst();
        // Cleared first, so the wait below sees the dialog this activity opens and not one left by
        // an earlier test.
        ReplyDialog.dialog = null;
        // The do_reply extra makes the screen open the reply dialog by itself once the article
        // loads.
        Intent intent = new Intent().putExtra("article_id", 60).putExtra("do_reply", true);
        DynamicDetailActivity2 a = Robolectric.buildActivity(DynamicDetailActivity2.class, intent).setup().get();
        assertTrue(idleUntil(() -> ReplyDialog.dialog != null && ReplyDialog.dialog.isShowing()));
        View send = ReplyDialog.dialog.findViewById(R.id.reply_ok);
        send.performClick();
        // The result is ignored; this only lets the looper and any request run out, so an empty
        // send would have reached the server before the check.
        idleUntil(() -> false);
        // Floor 14 would be the next floor after the article's 13.
        assertNull(server.store.find("replies", "FloorNumber", 14));

        ((EditText) ReplyDialog.dialog.findViewById(R.id.reply_content_et)).setText("On my way");
        send.performClick();
        assertTrue(idleUntil(() -> server.store.find("replies", "FloorNumber", 14) != null));
        // A sent reply raises ReplyCount to 14 and closes the dialog.
        assertTrue(idleUntil(() -> a.article.ReplyCount == 14 && !ReplyDialog.dialog.isShowing()));
    }

    @Test
    public void aFloorReportNamesTheFloorAndUnfollowUndoesFollow() {
        loginFirst();
        DynamicDetailActivity2 a = open(60);
        ListView list = a.listView.getRefreshableView();
        list.getChildAt(3).findViewById(R.id.more_btn).performClick();
        topWindow().findViewById(R.id.report_tv).performClick();
        clickInDialog("Spam");
        assertTrue(idleUntil(() -> !server.store.table("reports").isEmpty()));
        // FKeyValue 602 identifies the reported floor. ReportCode 2 marks a floor report, compared
        // with ReportCode 1 and FKeyValue 60 when the article itself is reported.
        assertEquals(602, server.store.table("reports").get(0).get("FKeyValue").getAsInt());
        assertEquals(2, server.store.table("reports").get(0).get("ReportCode").getAsInt());

        // The same button toggles: the first click sets status 1 and the second sets 0, and the
        // server's status for user 3 matches each time.
        a.findViewById(R.id.focus_action_iv).performClick();
        assertTrue(idleUntil(() -> a.article.FriendStatus == 1));
        assertEquals(1, friendStatusOf3());
        a.findViewById(R.id.focus_action_iv).performClick();
        assertTrue(idleUntil(() -> a.article.FriendStatus == 0));
        assertEquals(0, friendStatusOf3());
    }

    @Test
    public void aNewCatalogNameReloadsTheCatalog() {
        loginFirst();
        DynamicDetailActivity2 a = open(61);
        ListView list = a.listView.getRefreshableView();
        list.getChildAt(3).findViewById(R.id.more_btn).performClick();
        topWindow().findViewById(R.id.edit_catalog_tv).performClick();
        // The rename dialog's focused view is taken to be its text field.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) ((android.view.ViewGroup) dialog).findFocus()).setText("Interlude");
        // Clicks the dialog's confirm button, matched by its text.
        clickInDialog("确认");
        // The rename reloads the catalog, which grows from 2 to 3 entries with the new name
        // second, and reply 642 carries the name on the server.
        assertTrue(idleUntil(() -> a.catalogs.size() == 3));
        assertEquals("Interlude", a.catalogs.get(1).CatalogName);
        assertEquals("Interlude", server.store.find("replies", "ReplyId", 642).get("CatalogName").getAsString());
    }

    @Test
    public void leavingAFavoriteKeepsTheFloorReachedForTheNextVisit() {
        loginFirst();
        // A favorites row for article 60 and user 1 is added before opening, so that leaving with
        // back shows the dialog confirmed below.
        com.google.gson.JsonObject favorite = new com.google.gson.JsonObject();
        favorite.addProperty("ArticleId", 60);
        favorite.addProperty("UserId", 1);
        server.store.table("favorites").add(favorite);
        DynamicDetailActivity2 a = open(60);
        assertTrue(a.lastVisiblePosition > 2);
        a.onKeyUp(android.view.KeyEvent.KEYCODE_BACK, null);
        // The floor is read before confirming. It must be past floor 1, so that a reopened list
        // starting there shows the position was kept.
        int reached = a.articleRecords.get(a.lastVisiblePosition - 4).FloorNumber;
        assertTrue(reached > 1);
        clickInDialog("确定");
        assertTrue(idleUntil(a::isFinishing));

        DynamicDetailActivity2 again = open(60);
        assertEquals(reached, again.articleRecords.get(0).FloorNumber);
    }
}
