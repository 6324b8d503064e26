/*
 * Checks the feed fragment, DynamicMainFragment, in a plain FragmentActivity against the stub
 * server. It covers paging the featured tab with a timestamp cursor, the banner, pull-down reload,
 * and row clicks and results. It also covers topic spans in summaries, switching boards through
 * PlateListActivity, the write button's board picker, and showing the cached first page offline. A
 * pull is simulated by reading the pull-to-refresh listener through reflection and calling it
 * directly. The expected order is computed from the server's store with Views.articles.
 */
package com.nornetia.dnstation.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.FragmentActivity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nornetia.dnstation.R;
import com.nornetia.dnstation.ServerTest;
import com.nornetia.dnstation.dynamic.model.BaseArticle;
import com.quararex.dna.prefs.AppPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

import stubserver.Views;

public class DynamicMainFragmentTest extends ServerTest {

    /** The home tab as MainActivity adds it, in a plain host. */
    static DynamicMainFragment start(FragmentActivity host) {
        // executePendingTransactions runs the commit at once, so the fragment's view exists when
        // this returns.
        DynamicMainFragment fragment = DynamicMainFragment.newInstance(1);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        return fragment;
    }

    static DynamicMainFragment loaded(int count) {
        DynamicMainFragment f = start(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        // requestIdle is waited for as well, since the count can match while a request is still
        // pending.
        assertTrue(idleUntil(() -> f.articles.size() == count && f.requestIdle));
        return f;
    }

    /** The row the list shows for a position, bound by the fragment's adapter. */
    static View row(DynamicMainFragment f, int position) {
        // Builds a fresh row through the adapter, so the check does not depend on which rows the
        // list has laid out.
        return f.articleAdapter.getView(position, null, f.listView.getRefreshableView());
    }

    static String title(DynamicMainFragment f, int position) {
        return ((TextView) row(f, position).findViewById(R.id.title_tv)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    static PullToRefreshBase.OnRefreshListener2<ListView> refreshListener(DynamicMainFragment f) throws Exception {
        // Reads PullToRefreshBase's private listener2 field, so tests can call onPullUpToRefresh
        // without a touch gesture. This breaks if the library renames the field.
        Field field = PullToRefreshBase.class.getDeclaredField("listener2");
        field.setAccessible(true);
        return (PullToRefreshBase.OnRefreshListener2<ListView>) field.get(f.listView);
    }

    /**
     * A depth-first search that returns the first TextView whose text equals the given string
     * exactly, or null if there is none.
     */
    static TextView find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = find(((ViewGroup) v).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }

    /** The good articles on the server, newest first (the featured tab's order). */
    List<JsonObject> good() {
        // Every article whose IsGood flag is true, in the order the featured tab is expected to
        // show.
        return Views.articles(server.store, a -> a.has("IsGood") && a.get("IsGood").getAsBoolean());
    }

    String goodTitle(int i) {
        return good().get(i).get("Title").getAsString();
    }

    @Test
    public void featuredTabPagesByTsCursorUntilTheEnd() throws Exception {
        int total = good().size();
        // Between 11 and 19 featured articles means the first page holds 10, the second page holds
        // the rest, and a third pull finds nothing.
        assertTrue(total > 10 && total < 20);
        DynamicMainFragment f = loaded(10);
        assertEquals("Good article", f.titleView.getText().toString());
        assertEquals(goodTitle(0), title(f, 0));
        refreshListener(f).onPullUpToRefresh(f.listView);
        assertTrue(idleUntil(() -> f.articles.size() == total && f.requestIdle));
        assertEquals(goodTitle(total - 1), title(f, total - 1));
        // timestamp is the paging cursor. After the last page, another pull returns no rows, sets
        // pendingLoad and leaves both the count and the cursor unchanged.
        long end = f.timestamp;
        refreshListener(f).onPullUpToRefresh(f.listView);
        assertTrue(idleUntil(() -> f.requestIdle && f.pendingLoad));
        assertEquals(total, f.articles.size());
        assertEquals(end, f.timestamp);
    }

    @Test
    public void bannerOpensItsArticleAndPullDownReloadsTheFirstPage() throws Exception {
        DynamicMainFragment f = loaded(10);
        assertTrue(idleUntil(() -> f.headerAdView.getBaseAd() != null));
        assertEquals(2, f.headerAdView.getBaseAd().AdImgs.size());
        // The first banner image opens DynamicDetailActivity2 for article 40.
        f.headerAdView.onHeadImageClick(f.headerAdView.getBaseAd().AdImgs.get(0));
        Intent detail = shadowOf(f.getActivity()).getNextStartedActivity();
        assertEquals(DynamicDetailActivity2.class.getName(), detail.getComponent().getClassName());
        assertEquals(40, detail.getIntExtra("article_id", -1));
        refreshListener(f).onPullUpToRefresh(f.listView);
        assertTrue(idleUntil(() -> f.articles.size() > 10 && f.requestIdle));
        // A copy of article 40, saved as article 60 with a later CreateDate, becomes the newest
        // article.
        JsonObject fresh = server.store.find("articles", "ArticleId", 40).deepCopy();
        fresh.addProperty("ArticleId", 60);
        fresh.addProperty("Title", "Fresh news");
        fresh.addProperty("CreateDate", "2026-12-09 08:00:00");
        server.store.table("articles").add(fresh);
        // A pull-down reloads only the first page. The list drops back from more than 10 articles
        // to 10, with the new article first.
        f.listView.setRefreshing();
        assertTrue(idleUntil(() -> f.articles.size() == 10 && f.requestIdle));
        assertEquals("Fresh news", title(f, 0));
    }

    @Test
    public void rowOpensTheArticleAndADeletedArticleLeavesTheList() {
        DynamicMainFragment f = loaded(10);
        row(f, 2).performClick();
        ShadowActivity host = shadowOf(f.getActivity());
        ShadowActivity.IntentForResult started = host.getNextStartedActivityForResult();
        assertEquals(DynamicDetailActivity2.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(f.articles.get(2).ArticleId, started.intent.getIntExtra("article_id", -1));
        assertEquals(2, started.intent.getIntExtra("position", -1));
        // A result with operate 1 for position 2 removes that row. There are 9 left, and row 2 now
        // shows the fourth featured article.
        host.receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("operate", 1).putExtra("position", 2));
        assertEquals(9, f.articles.size());
        assertEquals(goodTitle(1), title(f, 1));
        assertEquals(goodTitle(3), title(f, 2));

        // A long press on the title offers the copy dialog and keeps the press, so no click opens the article.
        assertTrue(row(f, 2).findViewById(R.id.title_tv).performLongClick());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(host.getNextStartedActivityForResult());
    }

    @Test
    public void aTopicInTheSummaryOpensTheTopicInsteadOfTheArticle() {
        // The summary is changed in the store before loading, so "#Patch 3.2#" becomes a single
        // clickable span.
        good().get(0).addProperty("Summary", "Read #Patch 3.2# first");
        DynamicMainFragment f = loaded(10);
        TextView summary = (TextView) row(f, 0).findViewById(R.id.summary_tv);
        ClickableSpan[] spans = ((Spanned) summary.getText()).getSpans(0, summary.length(), ClickableSpan.class);
        assertEquals(1, spans.length);
        spans[0].onClick(summary);
        // The span opens TopicDynamicActivity with the topic text. The row click right after it
        // starts nothing, and only the next click opens the article.
        summary.performClick();
        ShadowActivity host = shadowOf(f.getActivity());
        Intent topic = host.getNextStartedActivity();
        assertEquals(TopicDynamicActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("Patch 3.2", topic.getStringExtra("topic"));
        assertNull(host.getNextStartedActivity());
        summary.performClick();
        assertEquals(DynamicDetailActivity2.class.getName(), host.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void boardPickerSwitchesTheListToThatBoard() {
        DynamicMainFragment f = loaded(10);
        f.getView().findViewById(R.id.base_custom_actionbar_left_iv).performClick();
        ShadowActivity host = shadowOf(f.getActivity());
        ShadowActivity.IntentForResult started = host.getNextStartedActivityForResult();
        assertEquals(PlateListActivity.class.getName(), started.intent.getComponent().getClassName());
        // Picking board 1, "News", reloads the list with only that board's articles (at most one
        // page of 10). It sets sortOrder to 2 and loads a banner with one image.
        host.receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("category_code", 1).putExtra("category_name", "News"));
        int news = Views.articles(server.store, a -> Views.id(a, "ArticleCategoryCode") == 1).size();
        assertTrue(idleUntil(() -> f.articles.size() == Math.min(news, 10) && f.requestIdle));
        assertEquals("News", f.titleView.getText().toString());
        for (BaseArticle a : f.articles) assertEquals(1, a.ArticleCategoryCode);
        assertEquals(2, f.sortOrder);
        assertTrue(idleUntil(() -> f.headerAdView.getBaseAd() != null && f.headerAdView.getBaseAd().AdImgs.size() == 1));
        assertEquals("1", f.headerAdView.getBaseAd().AdImgs.get(0).Url);
    }

    @Test
    public void writeButtonAsksForABoardOnTheFeaturedTabThenOpensTheComposer() {
        // The board screen runs first and must show its 4 categories before the feed is opened.
        PlateListActivity plates = Robolectric.buildActivity(PlateListActivity.class).setup().get();
        assertTrue(idleUntil(() -> plates.categories.size() == 4));
        DynamicMainFragment f = loaded(10);
        f.getView().findViewById(R.id.base_custom_actionbar_right_iv).performClick();
        TextView guides = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Guides");
        assertNotNull(guides);
        // On the featured tab, the write button first asks for a board. Picking "Guides" opens
        // DynamicSendActivity with category_code 2.
        guides.performClick();
        Intent send = shadowOf(f.getActivity()).getNextStartedActivityForResult().intent;
        assertEquals(DynamicSendActivity.class.getName(), send.getComponent().getClassName());
        assertEquals(2, send.getIntExtra("category_code", -1));
    }

    @Test
    public void offlineTheCachedFirstPageIsShown() {
        DynamicMainFragment online = loaded(10);
        // The first page is written to AppPrefs under this key; the wait makes sure the cache
        // exists before going offline.
        assertTrue(idleUntil(() -> AppPrefs.getInstance(online.getActivity()).getString("article_cache_article_list_1_0_1") != null));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // With no active network, the new fragment shows the cached page: the same first title and
        // the same timestamp as the online one.
        shadowOf((ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        DynamicMainFragment f = start(host);
        assertTrue(idleUntil(() -> f.articles.size() == 10));
        assertEquals(goodTitle(0), title(f, 0));
        assertEquals(online.timestamp, f.timestamp);
    }
}
