/*
 * Covers the topic list in pick mode and browse mode, and the article timeline of one topic. post
 * clones article 3 into a new article whose first paragraph carries the given text, where topics
 * marked between # signs are found. The static helpers search and scrollToEnd drive a
 * SearchBarView and a PullToRefreshListView, and SearchMainActivityTest reuses them.
 */
package com.nornetia.dnstation.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nornetia.dnstation.R;
import com.nornetia.dnstation.ServerTest;
import com.nornetia.dnstation.widgets.SearchBarView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class TopicsTest extends ServerTest {

    /** A post as users make them: its text carries the "#Topic#" mark. */
    void post(String text, String date) {
        // Cloning article 3 keeps every other field valid. Only the id, title, first paragraph
        // text and date change, so a post's topics and order come from its text and date.
        JsonObject a = server.store.find("articles", "ArticleId", 3).deepCopy();
        a.addProperty("ArticleId", server.store.nextId("articles", "ArticleId"));
        a.addProperty("Title", "Post " + a.get("ArticleId"));
        a.getAsJsonArray("RawContents").get(0).getAsJsonObject().getAsJsonObject("Paragraph").addProperty("Text", text);
        a.addProperty("CreateDate", date);
        server.store.table("articles").add(a);
    }

    static void search(SearchBarView bar, String key) {
        bar.setSearchText(key);
        // The search runs only through the editor action with IME_ACTION_SEARCH, the key the
        // keyboard sends; setting the text alone starts nothing.
        bar.onEditorAction(null, EditorInfo.IME_ACTION_SEARCH, null);
    }

    static void scrollToEnd(PullToRefreshListView ptr) {
        ListView list = ptr.getRefreshableView();
        int n = list.getAdapter().getCount();
        // The three calls imitate a touch scroll in which all n items, the last included, are in
        // view, then a return to idle. This is how the list learns its end has been reached.
        ptr.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        ptr.onScroll(list, 0, n, n);
        ptr.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    static String row(TopicListActivity a, int position, int id) {
        return ((TextView) a.topicAdapter.getView(position, null, a.topicList.getRefreshableView()).findViewById(id)).getText().toString();
    }

    static TopicListActivity topics(boolean pick, int count) {
        // get_topic true opens the list to pick a topic and return it; false makes a click open
        // that topic's timeline.
        Intent intent = new Intent().putExtra("get_topic", pick);
        TopicListActivity a = Robolectric.buildActivity(TopicListActivity.class, intent).setup().get();
        assertTrue(idleUntil(() -> a.topics.size() == count));
        return a;
    }

    @Test
    public void composerPicksATopicFoundBySearch() {
        // Two posts mark Patch 3.2 and one marks Healer tips, so Patch 3.2 comes first with a
        // count of 2.
        post("Tried the dungeon #Patch 3.2# today", "2026-12-05 10:00:00");
        post("#Patch 3.2# boss is hard, #Healer tips# welcome", "2026-12-05 11:00:00");
        TopicListActivity a = topics(true, 4);
        assertEquals("#Patch 3.2#", row(a, 0, R.id.topic_name_tv));
        assertEquals("2Topic count hint", row(a, 0, R.id.talk_count_tv));
        assertEquals("Healer tips", a.topics.get(1).Topic);
        SearchBarView bar = (SearchBarView) a.findViewById(R.id.search_bar_rl);
        // A search gives two rows: the first shows a fixed label instead of a count, and index 1
        // holds the match Patch 3.2.
        search(bar, "patch 3");
        assertTrue(idleUntil(() -> a.topics.size() == 2));
        assertEquals("新话题", row(a, 0, R.id.talk_count_tv));
        assertEquals("Patch 3.2", a.topics.get(1).Topic);
        // Clicking the bar clears the search and brings back the full list of four.
        bar.onClick(bar);
        assertTrue(idleUntil(() -> a.topics.size() == 4));
        search(bar, "heal");
        assertTrue(idleUntil(() -> a.topics.size() == 2));
        // Position 1 is the match Healer tips. In pick mode it is returned as the topic extra and
        // the screen finishes.
        a.topicList.getRefreshableView().performItemClick(null, 1, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("Healer tips", shadowOf(a).getResultIntent().getStringExtra("topic"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void aTopicOpensItsTimeline() {
        TopicListActivity a = topics(false, 3);
        a.topicList.getRefreshableView().performItemClick(null, 2, 2);
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(TopicDynamicActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Patch 3.2", started.getStringExtra("topic"));
    }

    @Test
    public void aShortTopicPageEndsPaging() {
        // Twenty-two new tags plus the store's own topics fill a first page of 20. A second, short
        // page brings the total to 25. The next scroll then loads nothing and only shows the
        // to-bottom toast.
        for (int i = 1; i <= 22; i++) post("#Tag " + (100 + i) + "#", "2026-11-01 10:00:00");
        TopicListActivity a = topics(true, 20);
        scrollToEnd(a.topicList);
        assertTrue(idleUntil(() -> a.topics.size() == 25));
        assertEquals(3, a.page);
        scrollToEnd(a.topicList);
        assertEquals(a.getString(R.string.to_bottom), ShadowToast.getTextOfLatestToast());
        assertEquals(25, a.topics.size());
    }

    @Test
    public void timelineShowsTheTopicsArticlesPageByPage() {
        // Twelve posts on successive days carry Raid & rest, and one more marks only Raid, which
        // must not match. Newest comes first, so page one of 10 starts with the twelfth post.
        for (int i = 1; i <= 12; i++) post("Night " + i + " #Raid & rest#", String.format("2026-12-%02d 20:00:00", i));
        post("#Raid#", "2026-12-20 20:00:00");
        Intent intent = new Intent().putExtra("topic", "Raid & rest");
        TopicDynamicActivity a = Robolectric.buildActivity(TopicDynamicActivity.class, intent).setup().get();
        assertEquals("#Raid & rest#", a.titleView.getText().toString());
        assertTrue(idleUntil(() -> a.articles.size() == 10));
        assertEquals("Post " + a.articles.get(0).ArticleId, a.articles.get(0).Title);
        assertTrue(a.articles.get(0).CreateDate.startsWith("2026-12-12"));
        scrollToEnd(a.articleList);
        assertTrue(idleUntil(() -> a.articles.size() == 12));
        scrollToEnd(a.articleList);
        // The third scroll finds an empty page, which sets reachedEnd and leaves 12 articles.
        assertTrue(idleUntil(() -> a.reachedEnd));
        assertEquals(12, a.articles.size());
    }
}
