/*
 * Tests the search screen's two tabs, articles and people: hot keywords per tab, search results
 * and their clicks, the saved history of keys, and paging of article results. open waits for the
 * three article hot keywords, so every test starts from a loaded screen. The people tab's keywords
 * load only after peopleTab checks its radio button. Searches go through TopicsTest.search, which
 * fires the bar's search action, and paging goes through TopicsTest.scrollToEnd.
 */
package com.nornetia.dnstation.dynamic;

import static com.nornetia.dnstation.dynamic.TopicsTest.scrollToEnd;
import static com.nornetia.dnstation.dynamic.TopicsTest.search;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nornetia.dnstation.R;
import com.nornetia.dnstation.ServerTest;
import com.nornetia.dnstation.dynamic.friend.SearchHistoryStore;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SearchMainActivityTest extends ServerTest {

    static SearchMainActivity open() {
        SearchMainActivity a = Robolectric.buildActivity(SearchMainActivity.class).setup().get();
        assertTrue(idleUntil(() -> a.hotArticleKeywords.size() == 3));
        return a;
    }

    /**
     * Checking the radio button is what switches the tab, and the people hot keywords are
     * requested only then, so callers must idle for them afterwards.
     */
    static void peopleTab(SearchMainActivity a) {
        ((RadioButton) a.findViewById(R.id.search_people_rb)).setChecked(true);
    }

    static ListView list(SearchMainActivity a, int id) {
        return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
    }

    /**
     * Only VISIBLE counts as shown; INVISIBLE and GONE both count as hidden.
     */
    static boolean shown(SearchMainActivity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void hotKeywordsFollowTheTabAndFillTheBar() {
        SearchMainActivity a = open();
        assertEquals(Arrays.asList("Guide", "patch", "raid"), a.hotArticleKeywords);
        assertTrue(shown(a, R.id.search_article_hot_ll));
        peopleTab(a);
        assertTrue(idleUntil(() -> a.hotPeopleKeywords.size() == 2));
        assertEquals(Arrays.asList("Aria", "Bram"), a.hotPeopleKeywords);
        assertTrue(shown(a, R.id.search_people_hot_ll));
        // Clicking the second hot person copies that keyword into the bar's first child, its text
        // field.
        list(a, R.id.search_people_hot_lv).performItemClick(null, 1, 1);
        assertEquals("Bram", ((EditText) a.searchBar.getChildAt(0)).getText().toString());
    }

    @Test
    public void anArticleFoundOpensTheArticle() {
        SearchMainActivity a = open();
        // The key is sent in upper case yet matches lower-case titles, and the match comes back
        // wrapped in [hl] marks. The searches table logs the key exactly as typed.
        search(a.searchBar, "GUIDE");
        assertTrue(idleUntil(() -> a.searchArticles.size() == 2));
        assertTrue(shown(a, R.id.search_article_result_ll));
        assertEquals("Archer PvP [hl]guide[/hl]", a.searchArticles.get(0).Title);
        a.articleAdapter.getView(0, null, a.articleResultList.getRefreshableView()).performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(DynamicDetailActivity2.class.getName(), started.getComponent().getClassName());
        assertEquals(47, started.getIntExtra("article_id", 0));
        JsonObject logged = server.store.table("searches").get(server.store.table("searches").size() - 1);
        assertEquals("GUIDE", logged.get("Key").getAsString());
    }

    @Test
    public void aPersonFoundOpensTheirPage() {
        SearchMainActivity a = open();
        peopleTab(a);
        assertTrue(idleUntil(() -> a.hotPeopleKeywords.size() == 2));
        search(a.searchBar, "bRa");
        assertTrue(idleUntil(() -> a.searchPeople.size() == 1));
        assertTrue(shown(a, R.id.search_people_result_ll));
        a.peopleAdapter.getView(0, null, a.peopleResultList.getRefreshableView()).findViewById(R.id.avatar).performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(PersonalDynamicActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("user_id", 0));
    }

    @Test
    public void historyKeepsTheTenLatestDistinctKeysUntilCleared() {
        SearchMainActivity a = open();
        // Eleven keys k0 to k10, then k3 again. The repeat moves k3 to the front instead of adding
        // a copy, and only ten are kept, so k0, the oldest, drops off.
        for (int i = 0; i <= 10; i++) search(a.searchBar, "k" + i);
        search(a.searchBar, "k3");
        // Focusing the bar shows the history panel and hides the action bar.
        a.searchBar.onFocusChange(a.searchBar, true);
        assertTrue(shown(a, R.id.search_article_history_ll));
        assertEquals(View.GONE, a.actionBarRoot.getVisibility());
        assertEquals(Arrays.asList("k3", "k10", "k9", "k8", "k7", "k6", "k5", "k4", "k2", "k1"), a.articleHistory);
        ListView list = list(a, R.id.search_article_history_lv);
        // Deleting row 0 removes k3, so the saved history then starts with k10.
        a.articleHistoryAdapter.getView(0, null, list).findViewById(R.id.search_item_delete_iv).performClick();
        assertEquals("k10", SearchHistoryStore.getArticleHistory(a).get(0));
        // The list's last row acts as clear-all. Clicking it empties both the in-memory history
        // and the saved one.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        assertTrue(a.articleHistory.isEmpty());
        assertTrue(SearchHistoryStore.getArticleHistory(a).isEmpty());
        // Clicking the bar brings back the action bar and the hot keywords panel.
        a.searchBar.onClick(a.searchBar);
        assertEquals(View.VISIBLE, a.actionBarRoot.getVisibility());
        assertTrue(shown(a, R.id.search_article_hot_ll));
    }

    @Test
    public void resultPagesStopAtAnEmptyPageAndANewSearchStartsOver() {
        // Thirteen copies titled Zephyr run 1 to 13 make one full page of 10 and a second page of
        // 3.
        for (int i = 1; i <= 13; i++) {
            JsonObject post = server.store.find("articles", "ArticleId", 3).deepCopy();
            post.addProperty("ArticleId", 100 + i);
            post.addProperty("Title", "Zephyr run " + i);
            server.store.table("articles").add(post);
        }
        SearchMainActivity a = open();
        search(a.searchBar, "zephyr");
        assertTrue(idleUntil(() -> a.searchArticles.size() == 10));
        scrollToEnd(a.articleResultList);
        assertTrue(idleUntil(() -> a.searchArticles.size() == 13));
        // After two loaded pages articlePage is 3, so it holds the page to request next; one
        // loaded page leaves it at 2, as the end of this test shows.
        assertEquals(3, a.articlePage);
        scrollToEnd(a.articleResultList);
        // The third request returns nothing, so the list stays at 13 and articlePage stays at 3.
        assertTrue(idleUntil(() -> a.resultsLoading));
        assertEquals(3, a.articlePage);
        assertEquals(13, a.searchArticles.size());
        // A new key restarts paging. ZEPHYR run 1 matches runs 1 and 10 to 13, five titles on a
        // single page, so articlePage is back at 2.
        search(a.searchBar, "ZEPHYR run 1");
        assertTrue(idleUntil(() -> a.searchArticles.size() == 5));
        assertEquals(2, a.articlePage);
    }
}
