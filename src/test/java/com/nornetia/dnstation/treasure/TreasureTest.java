/*
 * Exercises the treasure tab and its hot-topic screen against the stub server. The tab loads its
 * categories, from the cache or the server, into a pager. Each category keeps a
 * CategoryArticleList holding its items, page, lastTimestamp and loading flag. Pulling fetches the
 * next page by time cursor or by hot page number. Tests seed server articles, host the tab as a
 * fragment in a plain activity, wait for lists to fill, and compare article ids with what the
 * server holds.
 */
package com.nornetia.dnstation.treasure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.nornetia.dnstation.R;
import com.nornetia.dnstation.ServerTest;
import com.nornetia.dnstation.discover.model.BaseArticleCategory;
import com.nornetia.dnstation.discover.model.BaseArticleCategoryList;
import com.nornetia.dnstation.dynamic.DynamicDetailActivity2;
import com.nornetia.dnstation.dynamic.TopicDynamicActivity;
import com.nornetia.dnstation.dynamic.model.BaseArticle;
import com.nornetia.dnstation.treasure.adapter.ListAppender;
import com.quararex.dna.prefs.AppPrefs;
import com.quararex.net.RequestQueueHolder;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.Views;

public class TreasureTest extends ServerTest {
    /**
     * Set by openTab and then used for started-activity checks, system services, preferences and
     * the guide's decor view.
     */
    FragmentActivity host;

    /** Requests still in flight (banners, a last page) must not answer into the next test. */
    @After
    public void cancelRequests() {
        // A filter that accepts every request cancels them all. The queue can still be null when a
        // test made no request.
        if (RequestQueueHolder.instance != null) RequestQueueHolder.instance.cancelAll(r -> true);
    }

    /** The tab as MainActivity hosts it: added to the activity, then made the visible pager page. */
    TreasureMainFragment openTab() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TreasureMainFragment f = TreasureMainFragment.newInstance(3);
        // The test adds the fragment under the content frame and runs the commit at once, so
        // rootView exists before it is read and before the tab is marked visible.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        f.setUserVisibleHint(true);
        return f;
    }

    static ViewPager pager(TreasureMainFragment f) {
        return (ViewPager) f.rootView.findViewById(R.id.dn_Treasure_body);
    }

    /** The category's good articles on the server, newest first. */
    List<JsonObject> serverArticles(int category) {
        // Articles without a true IsGood are left out, so any article added for a category must
        // set that flag to count.
        return Views.articles(server.store, a -> a.has("IsGood") && a.get("IsGood").getAsBoolean() && Views.id(a, "TreasureCategoryCode") == category);
    }

    int firstCode() {
        return server.store.table("treasureCategories").get(0).get("CategoryCode").getAsInt();
    }

    /**
     * Each copy clones the first stored article and then gives it a fresh id, the good flag, the
     * category, a numbered title and a creation time one day after the previous copy, so the time
     * order is fixed.
     */
    void addArticles(int category, int count) {
        for (int i = 0; i < count; i++) {
            JsonObject a = server.store.table("articles").get(0).deepCopy();
            a.addProperty("ArticleId", server.store.nextId("articles", "ArticleId"));
            a.addProperty("IsGood", true);
            a.addProperty("TreasureCategoryCode", category);
            a.addProperty("Title", "Extra " + i);
            a.addProperty("CreateDate", String.format("2025-01-%02d 10:00:00", i + 1));
            server.store.table("articles").add(a);
        }
    }

    /**
     * Maps list items to their ArticleId. Every item must be a BaseArticle, otherwise the cast
     * throws.
     */
    static List<Integer> ids(List<?> items) {
        List<Integer> ids = new ArrayList<>();
        for (Object o : items) ids.add(((BaseArticle) o).ArticleId);
        return ids;
    }

    @Test
    public void tabLoadsCategoriesThenGoodArticlesAndOpensARow() {
        TreasureMainFragment f = openTab();
        // No cached categories: the empty text shows until the server's categories arrive.
        View empty = f.rootView.findViewById(R.id.dn_empty_text_tv);
        assertEquals(View.VISIBLE, empty.getVisibility());
        // The pager gets one page per server category, with CategoryName as the page title. The
        // categories are then cached under TREASURE_ARTICLE_CATEGORY.
        assertTrue(idleUntil(() -> pager(f).getAdapter().getCount() == server.store.table("treasureCategories").size()));
        JsonObject first = server.store.table("treasureCategories").get(0);
        assertEquals(first.get("CategoryName").getAsString(), pager(f).getAdapter().getPageTitle(0));
        assertEquals(View.GONE, empty.getVisibility());
        assertNotNull(BaseArticleCategoryList.getArticleCategoryList(host, "TREASURE_ARTICLE_CATEGORY"));

        // The first category is selected by default. Its list is final only when it holds items
        // and the loading dialog has closed.
        TreasureMainFragment.CategoryArticleList list = f.getCategoryList(f.selectedCategoryCode);
        assertEquals(first.get("CategoryCode").getAsInt(), f.selectedCategoryCode);
        assertTrue(idleUntil(() -> !list.items.isEmpty() && !f.loadingDialog.isShowing()));
        List<Integer> expected = new ArrayList<>();
        for (JsonObject a : serverArticles(f.selectedCategoryCode)) expected.add(a.get("ArticleId").getAsInt());
        assertEquals(expected, ids(list.items));

        BaseArticle article = (BaseArticle) list.items.get(0);
        // Builds row 0 with no recycled view, as the list would. Clicking it opens the detail
        // screen with the article's id and type code.
        View row = list.adapter.getView(0, null, list.listView.getRefreshableView());
        assertEquals(article.Title, ((TextView) row.findViewById(R.id.dn_treasure_title_tv)).getText().toString());
        row.performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(DynamicDetailActivity2.class.getName(), started.getComponent().getClassName());
        assertEquals(article.ArticleId, started.getIntExtra("article_id", 0));
        assertEquals(article.ArticleTypeCode, started.getIntExtra("type_code", 0));
    }

    @Test
    public void cachedCategoriesBuildTabsByStyle() {
        // Two cached categories with style codes 2 and 3 are saved before the tab opens, so the
        // pager is built from the cache without waiting for the server.
        BaseArticleCategoryList cached = new BaseArticleCategoryList();
        cached.Categories = new ArrayList<>();
        int[][] codeAndStyle = {{1, 2}, {2, 3}};
        for (int[] cs : codeAndStyle) {
            BaseArticleCategory c = new BaseArticleCategory(cs[0], "Cat " + cs[0], 0);
            c.StyleCode = cs[1];
            cached.Categories.add(c);
        }
        addArticles(1, 4);
        BaseArticleCategoryList.setArticleCategoryList(RuntimeEnvironment.getApplication(), "TREASURE_ARTICLE_CATEGORY", cached);

        TreasureMainFragment f = openTab();
        assertEquals(2, pager(f).getAdapter().getCount());
        TreasureMainFragment.CategoryArticleList list = f.getCategoryList(1);
        // Style 2 uses ListAppender with pages of 9, and style 3 uses pages of 10.
        assertTrue(list.adapter instanceof ListAppender);
        assertEquals(9, list.pageSize);
        int total = serverArticles(1).size();
        // Style 2: the first article is the header row, the others three to a row.
        assertTrue(idleUntil(() -> list.items.size() == total - 1));
        // For example, with total T = 5, the header takes one article and the other 4 form (4 + 2)
        // / 3 = 2 rows of three, which gives an adapter count of 3.
        assertEquals(1 + (total - 1 + 2) / 3, list.adapter.getCount());
        assertEquals(10, f.getCategoryList(2).pageSize);
    }

    @Test
    public void timeSortPagesByTsAndHotSortByPageNumber() {
        int code = firstCode();
        // Twelve extra good articles guarantee that the first ten-item page is full and that a
        // second page exists.
        addArticles(code, 12);
        TreasureMainFragment f = openTab();
        assertTrue(idleUntil(() -> f.getCategoryList(code) != null));
        TreasureMainFragment.CategoryArticleList list = f.getCategoryList(code);
        assertTrue(idleUntil(() -> list.items.size() == 10));
        // After the first page, lastTimestamp is the CreateDate of the tenth server article, which
        // is the cursor for the next time-sorted page.
        long ts = list.lastTimestamp;
        assertEquals(Views.time(serverArticles(code).get(9), "CreateDate"), ts);

        // The pull-up asks for articles older than that cursor. Afterwards the list holds every
        // good article in server order.
        new CategoryRefreshListener(f, list).onPullUpToRefresh(list.listView);
        int total = serverArticles(code).size();
        assertTrue(idleUntil(() -> list.items.size() == total));
        List<Integer> expected = new ArrayList<>();
        for (JsonObject a : serverArticles(code)) expected.add(a.get("ArticleId").getAsInt());
        assertEquals(expected, ids(list.items));

        // Hot sort pages by number: the refresh loads page 1 and leaves page at 2, and the pull-up
        // leaves it at 3. The ids end up the same as the time list, and loading is still set at
        // the end.
        list.switchToHotSort();
        list.listView.setRefreshing();
        assertTrue(idleUntil(() -> list.page == 2));
        assertEquals(10, list.items.size());
        new CategoryRefreshListener(f, list).onPullUpToRefresh(list.listView);
        assertTrue(idleUntil(() -> list.page == 3));
        assertEquals(expected, ids(list.items));
        assertTrue(list.loading);
    }

    @Test
    public void offlineRestoresTheCachedFirstPageOfEachSortMode() {
        // Both sort modes are loaded online first, so each mode's first page is cached before the
        // test goes offline.
        int code = firstCode();
        TreasureMainFragment f = openTab();
        assertTrue(idleUntil(() -> f.getCategoryList(code) != null && !f.getCategoryList(code).items.isEmpty()));
        TreasureMainFragment.CategoryArticleList list = f.getCategoryList(code);
        List<Integer> byTime = ids(list.items);
        long ts = list.lastTimestamp;
        list.switchToHotSort();
        list.listView.setRefreshing();
        assertTrue(idleUntil(() -> list.page == 2));
        List<Integer> byHot = ids(list.items);

        ConnectivityManager cm = (ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline. Clearing the server's articles
        // proves that the restored list comes from the cache.
        shadowOf(cm).setActiveNetworkInfo(null);
        server.store.table("articles").clear();
        list.listView.setRefreshing();
        assertTrue(idleUntil(() -> list.page == 2 && !list.items.isEmpty() && !f.loadingDialog.isShowing()));
        assertEquals(byHot, ids(list.items));

        // Switching back to time sort restores the cached time page, which is recognised by its
        // lastTimestamp matching the saved one.
        list.switchToTimeSort();
        list.listView.setRefreshing();
        assertTrue(idleUntil(() -> list.lastTimestamp == ts && !list.items.isEmpty() && !f.loadingDialog.isShowing()));
        assertEquals(byTime, ids(list.items));
    }

    @Test
    public void guideShowsOnceAndTheTapRecordsIt() {
        // Showing the tab again after hiding it must not add a second guide. The guide is the
        // decor view's last child.
        TreasureMainFragment f = openTab();
        ViewGroup decor = (ViewGroup) host.getWindow().getDecorView();
        int children = decor.getChildCount();
        f.setUserVisibleHint(false);
        f.setUserVisibleHint(true);
        assertEquals(children, decor.getChildCount());
        View guide = decor.getChildAt(decor.getChildCount() - 1);
        assertEquals("藏宝阁引导", guide.getContentDescription());
        // An ACTION_UP touch dismisses the guide, detaching it and setting the user_guide_treasure
        // preference, so the next tab opened shows no guide.
        guide.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertNull(guide.getParent());
        assertTrue(AppPrefs.getInstance(host).getBoolean("user_guide_treasure"));

        openTab();
        ViewGroup decor2 = (ViewGroup) host.getWindow().getDecorView();
        assertFalse("藏宝阁引导".equals(decor2.getChildAt(decor2.getChildCount() - 1).getContentDescription()));
    }

    @Test
    public void hotTopicsPageAndOpenATopic() {
        // Wrapping text in # marks inside the first article's title gives the server a topic with
        // one article.
        JsonObject a = server.store.table("articles").get(0);
        a.addProperty("Title", "About #Guild recruiting# and more");
        TreasureTopicActivity activity = Robolectric.buildActivity(TreasureTopicActivity.class).setup().get();
        int total = server.store.table("hotTopics").size();
        assertTrue(idleUntil(() -> activity.topics.size() == total));
        // The pinned topic first, then the one named by an article.
        assertTrue(activity.topics.get(0).IsTop);
        assertEquals("Guild recruiting", activity.topics.get(1).Topic);
        assertEquals(1, activity.topics.get(1).ArticleCount);
        // After the first load, page holds the next page number to request.
        assertEquals(2, activity.page);

        View row = activity.adapter.getView(1, null, activity.topicList.getRefreshableView());
        assertEquals("Guild recruiting", ((TextView) row.findViewById(R.id.dn_Treasure_topic_title1)).getText().toString());
        // Row 1 hides the dn_treasure_topic view. Clicking it opens the topic screen with the
        // topic text as the topic extra.
        assertEquals(View.GONE, row.findViewById(R.id.dn_treasure_topic).getVisibility());
        row.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(TopicDynamicActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Guild recruiting", started.getStringExtra("topic"));

        // Pulling up asks for page 2, which is empty; pulling down starts again from page 1.
        new TopicPullRefreshListener(activity).onPullUpToRefresh(activity.topicList);
        // The empty page still advances page to 3 and appends nothing. A refresh starts again,
        // ends at page 2 and gives the same topic count.
        assertTrue(idleUntil(() -> activity.page == 3));
        assertEquals(total, activity.topics.size());
        activity.topicList.setRefreshing();
        assertTrue(idleUntil(() -> activity.page == 2));
        assertEquals(total, activity.topics.size());
    }
}
