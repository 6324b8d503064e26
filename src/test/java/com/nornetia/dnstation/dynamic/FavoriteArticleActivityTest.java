/*
 * Tests the favorites screen for the signed-in user, with favorite rows inserted straight into the
 * server store. The screen loads only user 1's two favorites, newest Id first, and records the
 * last Id for paging. Tapping a row opens the article detail, and the clear action, once
 * confirmed, removes only that user's favorites.
 */
package com.nornetia.dnstation.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.nornetia.dnstation.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class FavoriteArticleActivityTest extends ServerTest {

    /**
     * Inserts a favorite row directly into the store; ids are chosen by the caller and are not
     * checked for duplicates.
     */
    void favorite(int id, int articleId, int userId) {
        JsonObject f = new JsonObject();
        f.addProperty("Id", id);
        f.addProperty("ArticleId", articleId);
        f.addProperty("UserId", userId);
        f.addProperty("CreateDate", "2026-12-07 08:00:00");
        server.store.table("favorites").add(f);
    }

    int favoritesOf(int userId) {
        int n = 0;
        for (JsonObject f : server.store.table("favorites")) if (f.get("UserId").getAsInt() == userId) n++;
        return n;
    }

    @Test
    public void listsOpensAndClearsTheFavorites() {
        favorite(1, 1, 1);
        favorite(2, 40, 1);
        favorite(3, 41, 2);
        login(Robolectric.buildActivity(Activity.class).setup().get());
        FavoriteArticleActivity a = Robolectric.buildActivity(FavoriteArticleActivity.class).setup().get();
        // User 1 owns favorites 1 and 2, and user 2's favorite 3 must not appear, so exactly two
        // rows are expected.
        assertTrue(idleUntil(() -> a.articles.size() == 2));
        assertEquals(40, a.articles.get(0).FKeyValue);
        // Rows arrive by descending Id: favorite 2 (article 40) comes first and favorite 1 last,
        // so lastId holds 1, the Id the next page would continue below.
        assertEquals(1, a.lastId);

        ListView list = a.refreshView.getRefreshableView();
        // Builds the row view through the adapter and clicks it directly, without relying on the
        // ListView having laid out its children.
        a.adapter.getView(0, null, list).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(DynamicDetailActivity2.class.getName(), open.getComponent().getClassName());
        assertEquals(40, open.getIntExtra("article_id", 0));

        a.rightTextView.performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(idleUntil(() -> favoritesOf(1) == 0));
        assertEquals(0, a.articles.size());
        // Clearing is per user, so user 2's favorite survives.
        assertEquals(1, favoritesOf(2));
    }
}
