/*
 * Robolectric tests for the novel detail screen and the reader it launches. open builds the screen
 * for an article id and waits until the article has loaded and both pager fragments have views
 * (bookmarks at 0, catalog at 1), because later steps read their lists and adapters. Tests then
 * click the screen's views and check texts, started intents and rows in server.store. The bookmark
 * flow needs a fixed order: open the reader, turn a page, click mark, then pass the reader's
 * result intent to the detail screen's onActivityResult by hand, since the two activities were
 * built separately.
 */
package com.nornetia.dnstation.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.nornetia.dnstation.R;
import com.nornetia.dnstation.ServerTest;
import com.nornetia.dnstation.wenku8.reader.activity.Wenku8ReaderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import stubserver.Views;

public class NovelDetailActivityTest extends ServerTest {

    static NovelDetailActivity open(int articleId) {
        Intent intent = new Intent().putExtra("article_id", articleId);
        NovelDetailActivity a = Robolectric.buildActivity(NovelDetailActivity.class, intent).setup().get();
        // The wait also needs both pager items to have views, since the catalog list and the
        // bookmark adapter are read from them later.
        assertTrue(idleUntil(() -> a.article != null && a.pagerAdapter.getCount() == 2
                && a.pagerAdapter.getItem(0).getView() != null && a.pagerAdapter.getItem(1).getView() != null));
        return a;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * getWindowViews lists windows in the order they were added, so the last one is the most
     * recently shown popup, here the share sheet opened by the right button.
     */
    static View topWindow() {
        List<View> views = WindowManagerGlobal.getInstance().getWindowViews();
        return views.get(views.size() - 1);
    }

    static void loginFirst() {
        // A plain Activity is enough as the login context; tests call this before open so the
        // detail screen reads the signed-in state during its own setup.
        login(Robolectric.buildActivity(Activity.class).setup().get());
    }

    @Test
    public void showsTheNovelItsTabsAndOpensAChapter() {
        NovelDetailActivity a = open(70);
        assertEquals("Ashes of the Nest", a.titleView.getText().toString());
        assertEquals("作者：Cora", text(a, R.id.tv_author_name));
        assertEquals("最新进度：Chapter 3: The Nest", text(a, R.id.tv_last_chapter));
        assertEquals("人气：120", text(a, R.id.dn_other_tv));
        assertEquals("(12)", text(a, R.id.tv_comments_count));
        ViewPager pager = (ViewPager) a.findViewById(R.id.vp_list);
        assertEquals("书签", pager.getAdapter().getPageTitle(0));
        assertTrue(a.pagerAdapter.getItem(0) instanceof BookmarkFragment);
        assertEquals("目录", pager.getAdapter().getPageTitle(1));

        ContentFragment contents = (ContentFragment) a.pagerAdapter.getItem(1);
        assertTrue(idleUntil(() -> contents.catalogs.size() == 3));
        ListView chapters = (ListView) ((android.view.ViewGroup) contents.getView()).getChildAt(0);
        // Clicking position 1 is expected to start the reader for floor 2, one past the list
        // position, for a result with request code 0.
        chapters.performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult reader = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Wenku8ReaderActivity.class.getName(), reader.intent.getComponent().getClassName());
        // Request code 0 matters because the bookmark test later hands the reader's result back
        // under that code.
        assertEquals(0, reader.requestCode);
        assertEquals(70, reader.intent.getIntExtra("ArticleId", 0));
        assertEquals(2, reader.intent.getIntExtra("floorNumber", 0));

        a.findViewById(R.id.ll_comment).performClick();
        Intent reviews = shadowOf(a).getNextStartedActivity();
        assertEquals(NovelReplyListActivity.class.getName(), reviews.getComponent().getClassName());
        assertEquals(70, reviews.getIntExtra("article_id", 0));
    }

    @Test
    public void theReaderTurnsPagesAndItsBookmarkIsSaved() {
        loginFirst();
        NovelDetailActivity a = open(70);
        ContentFragment contents = (ContentFragment) a.pagerAdapter.getItem(1);
        assertTrue(idleUntil(() -> contents.catalogs.size() == 3));

        Intent intent = new Intent(a, Wenku8ReaderActivity.class).putExtra("ArticleId", 70).putExtra("floorNumber", 2);
        // The reader is built from a new intent rather than the one the detail screen started, so
        // the test picks floorNumber 2 itself.
        Wenku8ReaderActivity reader = Robolectric.buildActivity(Wenku8ReaderActivity.class, intent).setup().get();
        assertTrue(idleUntil(() -> reader.titleView.getText().toString().equals("Chapter 2: The Climb")));
        reader.findViewById(R.id.reader_next_tv).performClick();
        assertTrue(idleUntil(() -> reader.titleView.getText().toString().equals("Chapter 3: The Nest")));
        assertEquals("The nest was empty, and still warm.", text(reader, R.id.reader_content_tv));
        // The detail screen showed a popularity of 120, and two chapters have now been opened in
        // the reader, so ReadCount is expected at 122: one per chapter loaded.
        assertEquals(122, Views.id(server.store.find("articles", "ArticleId", 70), "ReadCount"));

        reader.findViewById(R.id.reader_mark_tv).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(reader).getResultCode());
        // onActivityResult is called with request code 0 and the reader's result intent, which
        // links the two separately built activities.
        a.onActivityResult(0, Activity.RESULT_OK, shadowOf(reader).getResultIntent());
        assertTrue(idleUntil(() -> !server.store.table("articleMarks").isEmpty()));
        JsonObject mark = server.store.table("articleMarks").get(0);
        assertEquals("Chapter 3: The Nest", mark.get("CatalogName").getAsString());
        assertEquals(3, mark.get("LastMarkFloorNumber").getAsInt());
        assertEquals(1, mark.get("MarkType").getAsInt());
        // The saved MarkContent is the first 30 characters of the page text, trailing space
        // included.
        assertEquals("The nest was empty, and still ", mark.get("MarkContent").getAsString());
        BookmarkFragment marks = (BookmarkFragment) a.pagerAdapter.getItem(0);
        // A bookmark row reads as the catalog name, two spaces, then a percentage, here 0%.
        assertEquals("Chapter 3: The Nest  0%", marks.adapter.getItem(0));

        // A freshly opened detail screen shows the last-read chapter, which shows it came back
        // from the server rather than from the first screen's memory.
        NovelDetailActivity again = open(70);
        assertEquals("Chapter 3: The Nest", again.article.LastReadCatalogName);
    }

    @Test
    public void favoritesFollowsLikesAndShares() {
        loginFirst();
        NovelDetailActivity a = open(70);
        // Each toggle is checked three ways: the article flag, the label text and the matching row
        // in the store.
        a.findViewById(R.id.rl_collection).performClick();
        assertTrue(idleUntil(() -> a.article.IsFavorite));
        assertEquals("已收藏", text(a, R.id.tv_collection));
        assertTrue(Views.exists(server.store, "favorites", 70, 1));

        a.findViewById(R.id.rl_attention).performClick();
        assertTrue(idleUntil(() -> a.article.FriendStatus == 1));
        assertEquals("已关注", text(a, R.id.tv_attention));
        // Following is expected to add author 3 to user 1's Follows array.
        assertTrue(server.store.find("users", "UserId", 1).getAsJsonArray("Follows").contains(new JsonPrimitive(3)));

        a.findViewById(R.id.ll_praise).performClick();
        assertTrue(idleUntil(() -> a.article.IsLike));
        assertEquals("(1)", text(a, R.id.tv_praise_count));
        assertTrue(Views.exists(server.store, "likes", 70, 1));

        // For a user who is not the author, the sheet shows report and hides delete; its collect
        // item turns the favourite just set back off.
        a.rightButton.performClick();
        View sheet = topWindow();
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.custom_share_report_ll).getVisibility());
        assertEquals(View.GONE, sheet.findViewById(R.id.custom_share_delete_ll).getVisibility());
        sheet.findViewById(R.id.custom_share_collect_ll).performClick();
        assertTrue(idleUntil(() -> !a.article.IsFavorite));
        assertEquals("收藏小说", text(a, R.id.tv_collection));
        assertTrue(!Views.exists(server.store, "favorites", 70, 1));
    }
}
