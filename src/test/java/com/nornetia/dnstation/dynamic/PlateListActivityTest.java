/*
 * Drives the board list screen under Robolectric against the test server's store. Each test builds
 * the activity and waits with idleUntil until its categories list reaches the expected size. It
 * then reads cells through the adapter or clicks them. Expected article counts come from the store
 * through count, so the assertions follow whatever articles the store holds rather than fixed
 * numbers.
 */
package com.nornetia.dnstation.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.nornetia.dnstation.R;
import com.nornetia.dnstation.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.Views;

public class PlateListActivityTest extends ServerTest {

    /**
     * setup runs create, start and resume, but the boards load asynchronously, so idleUntil must
     * report true before any cell is read; otherwise the adapter may still be empty.
     */
    static PlateListActivity loaded(int count) {
        PlateListActivity a = Robolectric.buildActivity(PlateListActivity.class).setup().get();
        assertTrue(idleUntil(() -> a.categories.size() == count));
        return a;
    }

    static String text(PlateListActivity a, int position, int id) {
        GridView grid = a.gridView.getRefreshableView();
        // Passing no recycled view makes the adapter bind a fresh cell for that position. The text
        // is what the adapter produces now, whatever the grid has laid out.
        return ((TextView) a.adapter.getView(position, null, grid).findViewById(id)).getText().toString();
    }

    int count(int board) {
        // Counts store articles whose ArticleCategoryCode equals the board code, the figure the
        // cell is expected to show.
        return Views.articles(server.store, a -> Views.id(a, "ArticleCategoryCode") == board).size();
    }

    @Test
    public void boardsShowTheirCountsAndAChosenBoardIsReturned() {
        PlateListActivity a = loaded(4);
        assertEquals("Good article", text(a, 0, R.id.plate_name_tv));
        assertEquals("News", text(a, 1, R.id.plate_name_tv));
        assertEquals("Plate article count " + count(1), text(a, 1, R.id.plate_article_count_tv));
        GridView grid = a.gridView.getRefreshableView();
        View cell = a.adapter.getView(2, null, grid);
        // Clicking position 2 must set RESULT_OK with that board's code 2 and its name, then
        // finish the screen.
        grid.performItemClick(cell, 2, 2);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Intent result = shadowOf(a).getResultIntent();
        assertEquals(2, result.getIntExtra("category_code", -1));
        assertEquals("Guides", result.getStringExtra("category_name"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void cachedBoardsTakeTheNewCountsUpToTheLastBoard() {
        loaded(4);
        // The copy of article 3 under new id 70 adds one article to its board, so the counts the
        // server now reports differ from those saved by the first load.
        JsonObject post = server.store.find("articles", "ArticleId", 3).deepCopy();
        post.addProperty("ArticleId", 70);
        server.store.table("articles").add(post);
        PlateListActivity again = Robolectric.buildActivity(PlateListActivity.class).setup().get();
        // All four boards are present right after setup, before any idling, so they come from what
        // the first load saved. Board 3's count must then be replaced by the server's new figure.
        assertEquals(4, again.categories.size());
        int chat = count(3);
        assertTrue(idleUntil(() -> again.categories.get(3).ArticleCount == chat));
        assertEquals("Plate article count " + chat, text(again, 3, R.id.plate_article_count_tv));
    }

    @Test
    public void publishButtonOpensTheComposerForASignedInUser() {
        PlateListActivity a = loaded(4);
        login(a);
        a.findViewById(R.id.publish_article_iv).performClick();
        assertEquals(DynamicSendActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
