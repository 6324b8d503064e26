/*
 * Checks the main article detail screen, DynamicDetailActivity2, against the stub server. It
 * covers the article and its first page of floors, opening a picture, paging, sorting and jumping
 * to a floor, and a serial article's catalog. It also covers the article actions (like, follow,
 * favorite, report, share), deleting a floor and the article with the result handed back, and
 * replying with a picture. The static helpers open, topWindow, clickInDialog and loaded are reused
 * by DetailRulesTest and DynamicDetailActivityTest. Each step waits with idleUntil, then reads the
 * activity's fields or the server's store.
 */
package com.nornetia.dnstation.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.nornetia.dnstation.R;
import com.nornetia.dnstation.ServerTest;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.nornetia.dnstation.dynamic.model.BaseComment;
import com.quararex.dna.imageviewer.ZoomedImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import android.graphics.Bitmap;
import java.io.File;
import java.io.FileOutputStream;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import stubserver.Views;

import java.util.ArrayList;
import java.util.List;

public class DynamicDetailActivity2Test extends ServerTest {

    /** The detail screen as the feed rows start it. */
    static DynamicDetailActivity2 open(int articleId) {
        // Position 3 is what deleting the article hands back in the result intent, so the caller
        // knows which row to drop.
        Intent intent = new Intent().putExtra("article_id", articleId).putExtra("position", 3);
        DynamicDetailActivity2 a = Robolectric.buildActivity(DynamicDetailActivity2.class, intent).setup().get();
        // canLoadMoreReplies is true again only after the page request ends, so this waits until
        // the first page of floors is in place.
        assertTrue(idleUntil(() -> a.article != null && a.canLoadMoreReplies() && !a.articleRecords.isEmpty()));
        return a;
    }

    /**
     * Lists the floor numbers of the loaded records in list order, for comparing whole pages at
     * once.
     */
    static List<Integer> floors(DynamicDetailActivity2 a) {
        List<Integer> out = new ArrayList<>();
        for (BaseComment c : a.articleRecords) out.add(c.FloorNumber);
        return out;
    }

    /** The newest window (a popup or dialog) on the screen. */
    static View topWindow() {
        // Views are kept in the order they were added, so the last one is the most recent popup or
        // dialog; the call throws if no window is open.
        List<View> views = WindowManagerGlobal.getInstance().getWindowViews();
        return views.get(views.size() - 1);
    }

    /**
     * Used after a sort, jump or catalog pick replaces the list: it waits until no request is
     * pending and the first record is the expected floor.
     */
    static boolean loaded(DynamicDetailActivity2 a, int firstFloor) {
        return idleUntil(() -> a.canLoadMoreReplies() && !a.articleRecords.isEmpty()
                && a.articleRecords.get(0).FloorNumber == firstFloor);
    }

    @Test
    public void showsTheArticleAndItsFloorsAndOpensAPicture() {
        DynamicDetailActivity2 a = open(60);
        assertEquals("Nest run notes", ((TextView) a.findViewById(R.id.title_tv)).getText().toString());
        assertEquals(List.of(1, 2, 3, 4, 5, 6, 7, 8, 9, 10), floors(a));
        // The count shows all 13 replies even though the first page holds only 10 floors.
        assertEquals("13", ((TextView) a.findViewById(R.id.section_reply_count_tv)).getText().toString());

        ListView body = (ListView) a.findViewById(R.id.content_lv);
        // Row 1 of the content list is the picture; clicking it starts ZoomedImageActivity with
        // the picture URLs.
        body.getAdapter().getView(1, null, body).performClick();
        Intent viewer = shadowOf(a).getNextStartedActivity();
        assertEquals(ZoomedImageActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8787/files/detail_pic_1.png", viewer.getStringArrayListExtra("img_urls").get(0));
        // The viewer is built from the captured intent. Its title "1/1" shows one picture, and
        // child 1 of the switcher appears once the file has loaded from the stub server.
        ZoomedImageActivity zoom = Robolectric.buildActivity(ZoomedImageActivity.class, viewer).setup().get();
        assertEquals("1/1", ((TextView) zoom.findViewById(R.id.zoomed_image_title_tv)).getText().toString());
        ViewSwitcher picture = (ViewSwitcher) zoom.findViewById(R.id.imagezoomdialog_view_switcher);
        assertTrue(idleUntil(() -> picture.getDisplayedChild() == 1));
        assertNotNull(((ImageView) zoom.findViewById(R.id.img_giv)).getDrawable());
    }

    @Test
    public void floorsPageSortAndJump() {
        DynamicDetailActivity2 a = open(60);
        // Pulling up fetches the second page, floors 11 to 13.
        new PullRefreshListener2(a).onPullUpToRefresh(a.listView);
        assertTrue(idleUntil(() -> a.articleRecords.size() == 13));

        // Sort value 1 gives descending order and reloads from floor 13, ten floors to a page.
        new FloatingButtonListener(a).onSortChanged(new ImageView(a), 1);
        assertTrue(loaded(a, 13));
        assertEquals(List.of(13, 12, 11, 10, 9, 8, 7, 6, 5, 4), floors(a));

        // Jumping to floor 5 while sorted descending gives floors 5 down to 1.
        a.showJumpFloorPopup();
        ((EditText) a.jumpFloorPopup.getContentView().findViewById(R.id.floor_number_et)).setText("5");
        a.jumpFloorPopup.getContentView().findViewById(R.id.jump_floor_action_tv).performClick();
        assertTrue(loaded(a, 5));
        assertEquals(List.of(5, 4, 3, 2, 1), floors(a));
    }

    @Test
    public void aSerialArticleOpensItsCatalogAndJumpsToAChapter() {
        // Article 61 is serial. Its title shows the serial label and opens the catalog list. Item
        // 1 jumps to floor 3, and the popup closes.
        DynamicDetailActivity2 a = open(61);
        assertTrue(idleUntil(() -> a.catalogs.size() == 2));
        assertEquals(a.getString(R.string.dn_serialize_article_label), a.titleView.getText().toString());
        a.titleView.performClick();
        ListView list = (ListView) topWindow().findViewById(R.id.list);
        list.performItemClick(null, 1, 1);
        assertTrue(loaded(a, 3));
        assertFalse(list.isAttachedToWindow());
    }

    static void loginFirst() {
        login(Robolectric.buildActivity(android.app.Activity.class).setup().get());
    }

    JsonObject find(String table, String field, int value) {
        return server.store.find(table, field, value);
    }

    /** Clicks the row of the latest dialog (action sheet or alert) that shows this text. */
    static void clickInDialog(String text) {
        // findViewsWithText matches text contained in a view, ignoring case, so the equality check
        // keeps only exact matches. Every exact match is clicked, and each one is cast to
        // TextView.
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) if (((TextView) v).getText().toString().equals(text)) v.performClick();
    }

    @Test
    public void likesFollowsFavoritesReportsAndSharesTheArticle() {
        loginFirst();
        DynamicDetailActivity2 a = open(60);
        // Each action is checked twice: on the activity's article and in the matching server
        // table.
        a.findViewById(R.id.praise_action_iv).performClick();
        assertTrue(idleUntil(() -> a.article.IsLike));
        assertTrue(Views.exists(server.store, "likes", 60, 1));

        a.findViewById(R.id.focus_action_iv).performClick();
        assertTrue(idleUntil(() -> a.article.FriendStatus > 0));
        assertEquals(a.getString(R.string.status_has_attention_label),
                ((TextView) a.findViewById(R.id.focus_action_iv)).getText().toString());
        // User 1's Follows array on the server gains user 3.
        assertTrue(find("users", "UserId", 1).getAsJsonArray("Follows").contains(new JsonPrimitive(3)));

        // The right button opens the share popup, which also holds the favorite, report and delete
        // rows; it is reopened before each action.
        a.rightButton.performClick();
        topWindow().findViewById(R.id.custom_share_collect_ll).performClick();
        assertTrue(idleUntil(() -> a.article.IsFavorite));
        assertTrue(Views.exists(server.store, "favorites", 60, 1));

        a.rightButton.performClick();
        topWindow().findViewById(R.id.custom_share_report_ll).performClick();
        // Reporting the article with "Abuse" stores ReportCode 1, FKeyValue 60 and ReasonCode 2.
        clickInDialog("Abuse");
        assertTrue(idleUntil(() -> !server.store.table("reports").isEmpty()));
        JsonObject report = server.store.table("reports").get(0);
        assertEquals(1, report.get("ReportCode").getAsInt());
        assertEquals(60, report.get("FKeyValue").getAsInt());
        assertEquals(2, report.get("ReasonCode").getAsInt());

        a.rightButton.performClick();
        // The WeChat row records a share with ShareCode 2.
        topWindow().findViewById(R.id.umeng_share_weixin_ll).performClick();
        assertTrue(idleUntil(() -> !server.store.table("shares").isEmpty()));
        assertEquals(2, server.store.table("shares").get(0).get("ShareCode").getAsInt());
    }

    @Test
    public void deletesOwnFloorAndOwnArticle() {
        loginFirst();
        DynamicDetailActivity2 a = open(61);
        ListView list = a.listView.getRefreshableView();
        // In article 61 the first floor row is child 2 of the list. Deleting it removes reply 641
        // and leaves 2 records.
        View firstFloor = list.getChildAt(2);
        firstFloor.findViewById(R.id.more_btn).performClick();
        topWindow().findViewById(R.id.delete_tv).performClick();
        clickInDialog("确认");
        assertTrue(idleUntil(() -> a.articleRecords.size() == 2));
        assertEquals(null, find("replies", "ReplyId", 641));

        // Deleting the article marks it Deleted on the server and finishes with RESULT_OK. The
        // result carries operate 1 and the position 3 that open passed in.
        a.rightButton.performClick();
        topWindow().findViewById(R.id.custom_share_delete_ll).performClick();
        clickInDialog("确认");
        assertTrue(idleUntil(a::isFinishing));
        assertTrue(find("articles", "ArticleId", 61).get("Deleted").getAsBoolean());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(1, shadowOf(a).getResultIntent().getIntExtra("operate", 0));
        assertEquals(3, shadowOf(a).getResultIntent().getIntExtra("position", 0));
    }

    @Test
    public void repliesToTheArticleWithAPicture() throws Exception {
        loginFirst();
        DynamicDetailActivity2 a = open(60);
        // Clicking the input adds the ReplyOpLogic fragment; its view is the composer the rest of
        // the test fills in.
        a.findViewById(R.id.reply_content_et).performClick();
        idleUntil(() -> a.getSupportFragmentManager().findFragmentByTag("ReplyOpLogic") != null);
        View composer = a.getSupportFragmentManager().findFragmentByTag("ReplyOpLogic").getView();

        File picture = new File(a.getCacheDir(), "reply.png");
        // A small 4x2 PNG is written to the cache directory, so the upload has a real file to
        // send.
        Bitmap bitmap = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> picked = new ArrayList<>(List.of(picture.getPath()));
        // Request code 100 with the selector's result extra is passed in directly, in place of
        // running the picker.
        a.onActivityResult(100, android.app.Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT, picked));
        ((EditText) composer.findViewById(R.id.reply_content_et)).setText("Thanks for the notes");
        composer.findViewById(R.id.reply_ok).performClick();

        // The new floor 14 belongs to user 1 and holds a paragraph followed by a picture. The
        // picture's file name is a key of the server's files map, which shows the upload was
        // stored.
        assertTrue(idleUntil(() -> find("replies", "FloorNumber", 14) != null));
        JsonObject floor = find("replies", "FloorNumber", 14);
        assertEquals(1, floor.get("UserId").getAsInt());
        JsonArray parts = floor.getAsJsonArray("RawContents");
        assertEquals("Thanks for the notes", parts.get(0).getAsJsonObject().getAsJsonObject("Paragraph").get("Text").getAsString());
        String url = parts.get(1).getAsJsonObject().getAsJsonObject("Pic").get("Url").getAsString();
        assertTrue(server.store.files.containsKey(url.substring(url.lastIndexOf('/') + 1)));
        assertTrue(idleUntil(() -> a.article.ReplyCount == 14));
    }
}
