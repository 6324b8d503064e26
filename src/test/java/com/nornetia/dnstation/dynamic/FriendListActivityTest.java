/*
 * Tests FriendListActivity, whose "from" extra picks the list to show: 3 lists the signed-in
 * user's follows, 2 the fans, 1 with select mode the follows to pick from, and 6 a user search.
 * open logs in, then builds the screen, and names flattens the loaded friends into one
 * space-separated string for comparison. Data comes from the server store's seeded users, and it
 * is changed in place where a test needs a new follower.
 */
package com.nornetia.dnstation.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;

import com.nornetia.dnstation.ServerTest;
import com.nornetia.dnstation.R;
import com.nornetia.dnstation.widgets.SearchBarView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class FriendListActivityTest extends ServerTest {

    static FriendListActivity open(int from, boolean select) {
        login(Robolectric.buildActivity(Activity.class).setup().get());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendListActivity.class).putExtra("from", from).putExtra("select_mode", select);
        return Robolectric.buildActivity(FriendListActivity.class, intent).setup().get();
    }

    static String names(FriendListActivity a) {
        StringBuilder sb = new StringBuilder();
        for (com.nornetia.dnstation.dynamic.model.BaseFriend f : a.friends) sb.append(f.UserName).append(' ');
        // Each name is followed by a space, so trim removes only the final one; an empty list
        // yields "".
        return sb.toString().trim();
    }

    @Test
    public void followsAndFansOfTheSignedInUser() {
        FriendListActivity follows = open(3, false);
        assertTrue(idleUntil(() -> follows.loaded));
        assertEquals("Bram", names(follows));
        // Making user 3 follow user 1 adds a second fan, and it has to happen before the fans
        // screen is opened.
        server.store.find("users", "UserId", 3).getAsJsonArray("Follows").add(1);
        FriendListActivity fans = open(2, false);
        assertTrue(idleUntil(() -> fans.loaded));
        assertEquals("Bram Cora", names(fans));
    }

    @Test
    public void pickedFollowsComeBackAsAtText() {
        FriendListActivity a = open(1, true);
        assertTrue(idleUntil(() -> a.friends.size() == 1));
        ListView list = a.refreshView.getRefreshableView();
        // performItemClick toggles the row's selection; the view is passed so the row can reflect
        // the checked state.
        list.performItemClick(a.adapter.getView(0, null, list), 0, 0);
        a.rightTextView.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // Picked names come back as "@" plus the name plus a trailing space, ready to be appended
        // to post text.
        assertEquals("@Bram ", shadowOf(a).getResultIntent().getStringExtra("at"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void userSearchWaitsForAKeyword() {
        FriendListActivity a = open(6, false);
        // The search list loads nothing until a keyword is submitted, so loaded stays false after
        // setup.
        assertFalse(a.loaded);
        SearchBarView bar = (SearchBarView) a.findViewById(R.id.search_bar_rl);
        bar.setSearchText("co");
        bar.onEditorAction(null, EditorInfo.IME_ACTION_SEARCH, null);
        assertTrue(idleUntil(() -> a.loaded));
        // The lowercase keyword "co" is expected to find "Cora".
        assertEquals("Cora", names(a));
    }
}
