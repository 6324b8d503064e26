/*
 * Checks the ranking screen against the stub server. It loads the default "Character level" board
 * with the user's own place, and a row click opens that character's detail screen with its ids.
 * The title popup switches the board to "Player score". A score is changed in the store
 * beforehand, so the new ordering and place can be predicted, and rows on that board open nothing.
 */
package com.nornetia.dnstation.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nornetia.dnstation.R;
import com.nornetia.dnstation.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class RankingListActivityTest extends ServerTest {

    /**
     * Joins an entry's three string fields with spaces, giving rank, name and value, for example
     * "1 Aria Blade 40".
     */
    static String row(RankingListActivity a, int i) {
        return a.entries.get(i).str1 + " " + a.entries.get(i).str2 + " " + a.entries.get(i).str3;
    }

    static String text(RankingListActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void rankingsByCategoryWithTheUsersPlace() {
        login(Robolectric.buildActivity(Activity.class).setup().get());
        RankingListActivity a = Robolectric.buildActivity(RankingListActivity.class).setup().get();
        // Both conditions are needed: the entries can arrive before the my_place_tv view is made
        // visible.
        assertTrue(idleUntil(() -> a.entries.size() == 4 && a.findViewById(R.id.my_place_tv).getVisibility() == View.VISIBLE));
        assertEquals("Character level", a.titleView.getText().toString());
        assertEquals("1 Aria Blade 40", row(a, 0));
        assertEquals("4 Aria Swift 10", row(a, 3));
        assertEquals("Character", text(a, R.id.ranking_content_header_tv));
        assertEquals("Your place: 1", text(a, R.id.my_place_tv));

        ListView list = (ListView) a.findViewById(R.id.ranking_lv);
        // getView with a null convertView builds a fresh row to hand to performItemClick. The
        // third row carries character 1002 in partition 2, and both go into the
        // CharacterDetailActivity intent.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(CharacterDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1002L, started.getLongExtra("character_id", 0));
        assertEquals(2, started.getIntExtra("partition_id", 0));

        // Raising user 2 to 500 before the switch puts Bram first on the score board and moves the
        // user to place 2. The board then has 3 entries instead of 4.
        server.store.find("users", "UserId", 2).addProperty("Score", 500);
        a.titleView.performClick();
        ListView popup = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Row 0 of the title popup selects the "Player score" board.
        popup.performItemClick(popup.getAdapter().getView(0, null, popup), 0, 0);
        assertTrue(idleUntil(() -> a.entries.size() == 3 && "Your place: 2".equals(text(a, R.id.my_place_tv))));
        assertEquals("Player score", a.titleView.getText().toString());
        assertEquals("1 Bram 500", row(a, 0));
        // On the player board a row click must start no activity; getNextStartedActivity returns
        // null.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
