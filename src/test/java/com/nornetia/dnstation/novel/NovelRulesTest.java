/*
 * Covers two permission rules of the detail screen, reusing open, loginFirst and topWindow from
 * NovelDetailActivityTest. When the signed-in user owns the novel, the share sheet hides report.
 * Its delete item, once confirmed in a dialog, finishes the screen and marks the article Deleted
 * in the store. When signed out, the sheet's collect item starts the login action, and a bookmark
 * result is refused with a toast, with no mark row saved.
 */
package com.nornetia.dnstation.novel;

import static com.nornetia.dnstation.novel.NovelDetailActivityTest.loginFirst;
import static com.nornetia.dnstation.novel.NovelDetailActivityTest.open;
import static com.nornetia.dnstation.novel.NovelDetailActivityTest.topWindow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nornetia.dnstation.R;
import com.nornetia.dnstation.ServerTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

public class NovelRulesTest extends ServerTest {

    @Test
    public void theAuthorsShareSheetDeletesTheNovel() {
        loginFirst();
        // Setting UserId to 1 on article 71 before the screen loads makes the signed-in user its
        // author.
        server.store.find("articles", "ArticleId", 71).addProperty("UserId", 1);
        NovelDetailActivity a = open(71);
        a.rightButton.performClick();
        View sheet = topWindow();
        assertEquals(View.GONE, sheet.findViewById(R.id.custom_share_report_ll).getVisibility());
        sheet.findViewById(R.id.custom_share_delete_ll).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ArrayList<View> found = new ArrayList<>();
        dialog.findViewsWithText(found, "确认", View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText matches substrings without regard to case, so the exact-text check
        // clicks only the confirm button.
        for (View v : found) if (((TextView) v).getText().toString().equals("确认")) v.performClick();
        assertTrue(idleUntil(a::isFinishing));
        assertTrue(server.store.find("articles", "ArticleId", 71).get("Deleted").getAsBoolean());
    }

    @Test
    public void signedOutTheSheetAsksForLoginAndNoBookmarkIsKept() {
        NovelDetailActivity a = open(70);
        a.rightButton.performClick();
        topWindow().findViewById(R.id.custom_share_collect_ll).performClick();
        assertEquals("com.quararex.dna.ACTION_LOGIN_ACTIVITY", shadowOf(a).getNextStartedActivity().getAction());

        Bundle mark = new Bundle();
        mark.putInt("floorNumber", 1);
        mark.putString("catalogName", "Chapter 1: Embers");
        // The bundle under the data extra has the shape of a reader result; while signed out the
        // screen must not save it.
        a.onActivityResult(0, Activity.RESULT_OK, new Intent().putExtra("data", mark));
        assertTrue(idleUntil(() -> "not logged in".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(server.store.table("articleMarks").isEmpty());
    }
}
