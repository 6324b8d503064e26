/*
 * Checks the nearby-friends screen for a logged-in user. It reports the user's position to the
 * stub server, lists nearby users with their distance, and searches by name through the search
 * bar. The right-button menu removes the user's place and closes the screen. The latitude and
 * longitude are set as system properties before the activity is built, and the stored Lat check
 * shows that they reach the server.
 */
package com.nornetia.dnstation.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.nornetia.dnstation.R;
import com.nornetia.dnstation.ServerTest;
import com.nornetia.dnstation.widgets.SearchBarView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class NearByFriendListActivityTest extends ServerTest {

    @Test
    public void nearbyUsersSearchAndClearingOnesPlace() {
        login(Robolectric.buildActivity(Activity.class).setup().get());
        System.setProperty("location.latitude", "31.2304");
        System.setProperty("location.longitude", "121.4737");
        NearByFriendListActivity a = Robolectric.buildActivity(NearByFriendListActivity.class).setup().get();
        // Waits for both the listed friend and the stored position, since the upload and the list
        // request may finish in either order.
        assertTrue(idleUntil(() -> a.friends.size() == 1 && server.store.find("positions", "UserId", 1) != null));
        assertEquals("Bram", a.friends.get(0).UserName);
        assertEquals("1.2km", a.friends.get(0).Distance);
        // The 1e-9 tolerance requires the stored latitude to equal the property value, not merely
        // be close to it.
        assertEquals(31.2304, server.store.find("positions", "UserId", 1).get("Lat").getAsDouble(), 1e-9);

        SearchBarView bar = (SearchBarView) a.findViewById(R.id.search_bar_rl);
        bar.setSearchText("co");
        // A null view and event are passed because only the IME_ACTION_SEARCH code matters to the
        // bar; searching "co" narrows the list to Cora.
        bar.onEditorAction(null, EditorInfo.IME_ACTION_SEARCH, null);
        assertTrue(idleUntil(() -> a.friends.size() == 1 && "Cora".equals(a.friends.get(0).UserName)));

        // The right button opens a popup menu; its first row clears the user's place, after which
        // the activity finishes and the server's positions row for user 1 is gone.
        a.rightButton.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((LinearLayout) popup.getContentView().findViewById(R.id.base_lv)).getChildAt(0).performClick();
        assertTrue(idleUntil(a::isFinishing));
        assertNull(server.store.find("positions", "UserId", 1));
    }
}
