/*
 * Checks the offline-notice screen against the stub server. A signed-in user who opens it is
 * logged out and loses the stored user info. The screen shows its fixed title. The back key
 * finishes the screen and starts the main screen rather than only closing.
 */
package com.nornetia.dnstation.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;

import com.nornetia.dnstation.ServerTest;
import com.nornetia.dnstation.main.MainActivity;
import com.quararex.dna.model2.UserInfo;
import com.quararex.dna.utils.NetworkUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

public class OfflineNoticeActivityTest extends ServerTest {

    @Test
    public void showsItsTitleLogsOutAndGoesBackToMain() {
        login(Robolectric.buildActivity(Activity.class).setup().get());
        OfflineNoticeActivity a = Robolectric.buildActivity(OfflineNoticeActivity.class).setup().get();
        // The logout is asynchronous, so the test waits with idleUntil for the login state to
        // clear before it checks the user info and the title.
        assertTrue(idleUntil(() -> !NetworkUtils.isLoggedIn(a)));
        assertNull(UserInfo.getUserInfo(a));
        assertEquals("下线提醒", ((android.widget.TextView) a.findViewById(com.nornetia.dnstation.R.id.base_custom_actionbar_title_tv)).getText().toString());
        // The test sends the back key through onKeyDown directly, so the screen's own key handling
        // must finish it and start MainActivity.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
