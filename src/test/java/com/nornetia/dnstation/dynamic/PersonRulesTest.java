/*
 * Tests against the server store for the friend list's follow toggle and for the three paging
 * schemes the screens use. Friend lists page by page number and end on an empty page. The like
 * list pages by the last row's Id, and the personal timeline pages by the time of its last
 * article. In every case a pull-down refresh starts over from the first page. Each test first adds
 * rows to the store, then drives the screen's listeners directly and waits on its fields.
 */
package com.nornetia.dnstation.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.nornetia.dnstation.R;
import com.nornetia.dnstation.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The follow state a friend list shows and changes, and paging by page, by lastId and by ts. */
public class PersonRulesTest extends ServerTest {

    static String attention(FriendListActivity a, int position) {
        ListView list = a.refreshView.getRefreshableView();
        // Reads the follow label of the row the adapter builds for that position.
        return ((TextView) a.adapter.getView(position, null, list).findViewById(R.id.attention_state_iv)).getText().toString();
    }

    /** Taps a friend row and then the popup's item. */
    static void popup(FriendListActivity a, int position, int item) {
        // Clicking a row opens a popup, which is found as the application's latest PopupWindow;
        // its child at the given index is then clicked.
        a.adapter.getView(position, null, a.refreshView.getRefreshableView()).performClick();
        PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) w.getContentView().findViewById(R.id.base_lv)).getChildAt(item).performClick();
    }

    boolean ariaFollows(int userId) {
        // Reads user 1's Follows array in the store, so the server-side effect of a follow change
        // is checked directly.
        return server.store.find("users", "UserId", 1).getAsJsonArray("Follows").contains(new JsonPrimitive(userId));
    }

    @Test
    public void friendRowsShowAndToggleTheFollowState() {
        FriendListActivity fans = FriendListActivityTest.open(2, false);
        assertTrue(idleUntil(() -> fans.friends.size() == 1));
        // User 1 follows Bram and Bram follows user 1, and that mutual state is code 3.
        assertEquals(3, fans.friends.get(0).FriendStatusCode);
        assertEquals("已粉", attention(fans, 0));
        // Popup item 1 unfollows, which sets the code to 0 and removes user 2 from user 1's
        // Follows.
        popup(fans, 0, 1);
        assertTrue(idleUntil(() -> fans.friends.get(0).FriendStatusCode == 0));
        assertFalse(ariaFollows(2));
        assertEquals("关注", attention(fans, 0));
        popup(fans, 0, 0);
        // Popup item 0 follows again; the row then holds 1 rather than 3, yet shows the same label
        // as before.
        assertTrue(idleUntil(() -> fans.friends.get(0).FriendStatusCode == 1));
        assertTrue(ariaFollows(2));
        assertEquals("已粉", attention(fans, 0));
    }

    @Test
    public void friendPagesRunUntilAnEmptyPageAndARefreshStartsOver() {
        // 24 copies of user 3, each following user 1, join the seeded fan Bram for 25 fans in all.
        for (int i = 0; i < 24; i++) {
            JsonObject u = server.store.find("users", "UserId", 3).deepCopy();
            u.addProperty("UserId", 100 + i);
            u.addProperty("UserName", "Fan" + i);
            JsonArray follows = new JsonArray();
            follows.add(1);
            u.add("Follows", follows);
            server.store.table("users").add(u);
        }
        FriendListActivity a = FriendListActivityTest.open(2, false);
        assertTrue(idleUntil(() -> a.loaded));
        // A page holds 20 rows, and page then points at the next page to request.
        assertEquals(20, a.friends.size());
        assertEquals(2, a.page);
        new FriendLoadMoreListener(a).onLastItemVisible();
        // The footer is shown as soon as loading more starts.
        assertEquals(View.VISIBLE, a.loadingFooter.getVisibility());
        assertTrue(idleUntil(() -> a.loaded));
        assertEquals(25, a.friends.size());
        // The second page returned 5 rows, which is not empty, so more loading is still allowed.
        assertTrue(a.canLoadMore());
        new FriendLoadMoreListener(a).onLastItemVisible();
        // Only an empty page sets ended, which then blocks further loads while keeping the 25
        // rows.
        assertTrue(idleUntil(() -> a.ended));
        assertFalse(a.canLoadMore());
        assertEquals(25, a.friends.size());
        a.refreshView.setRefreshing();
        // A refresh replaces the list with the first page and clears ended, and page again points
        // at page 2.
        assertTrue(idleUntil(() -> a.loaded && a.friends.size() == 20));
        assertFalse(a.ended);
        assertEquals(2, a.page);
    }

    @Test
    public void likesPageByLastIdAndAPullDownReplacesThem() {
        // Likes 100 to 120 are added for article 1, and together with what the seed holds for that
        // article they come to 22 likes.
        for (int i = 0; i < 21; i++) {
            JsonObject like = new JsonObject();
            like.addProperty("Id", 100 + i);
            like.addProperty("ArticleId", 1);
            like.addProperty("UserId", 2);
            like.addProperty("CreateDate", "2026-12-07 08:00:00");
            server.store.table("likes").add(like);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticlePraiseListActivity.class).putExtra("article_id", 1);
        ArticlePraiseListActivity a = Robolectric.buildActivity(ArticlePraiseListActivity.class, intent).setup().get();
        assertTrue(idleUntil(() -> a.praises.size() == 20));
        // Rows come by descending Id, so the first 20 run from 120 down to 101, and 101 becomes
        // the lastId for the next request.
        assertEquals(101, a.lastId);
        new PraiseListRefreshListener(a).onPullUpToRefresh(a.refreshView);
        assertTrue(idleUntil(() -> a.praises.size() == 22));
        new PraiseListRefreshListener(a).onPullUpToRefresh(a.refreshView);
        assertTrue(idleUntil(() -> a.ended));
        assertEquals(22, a.praises.size());
        a.refreshView.setRefreshing();
        // A pull-down replaces the 22 rows with the first 20 again and clears ended.
        assertTrue(idleUntil(() -> a.praises.size() == 20 && !a.ended));
    }

    @Test
    public void timelinePagesByTheTimeOfTheLastArticle() {
        for (int i = 0; i < 6; i++) {
            JsonObject post = server.store.find("articles", "ArticleId", 3).deepCopy();
            post.addProperty("ArticleId", 200 + i);
            // The day of the month is i+1, so article 200 is the oldest of the six copies.
            post.addProperty("CreateDate", "2026-11-0" + (i + 1) + " 08:00:00");
            server.store.table("articles").add(post);
        }
        PersonalDynamicActivity a = PersonalDynamicActivityTest.open(1);
        // The timeline loads 10 articles per page.
        assertTrue(idleUntil(() -> a.articles.size() == 10));
        new ArticleListRefreshListener(a).onPullUpToRefresh(a.articleList);
        assertTrue(idleUntil(() -> a.articles.size() == 12));
        // The next page continues from the time of the last loaded article, and the oldest copy
        // ends up last.
        assertEquals(200, a.articles.get(11).ArticleId);
        a.articleList.setRefreshing();
        // A refresh replaces the list with the first 10 articles again.
        assertTrue(idleUntil(() -> a.articles.size() == 10));
    }
}
