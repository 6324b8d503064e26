/*
 * Walks the settings screen end to end: the version text, the cache size, each row's target
 * screen, cache cleaning, and logout followed by login. A file of known size written to the cache
 * directory gives a predictable cache figure. The logout must clear both the local login state and
 * the stub server's sessions.
 */
package com.nornetia.dnstation.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.nornetia.dnstation.R;
import com.nornetia.dnstation.ServerTest;
import com.nornetia.dnstation.main.BaseWebViewActivity;
import com.quararex.dna.utils.NetworkUtils;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SettingActivityTest extends ServerTest {

    /**
     * Clicks a row and returns the intent it started. When the click starts nothing the result is
     * null, and a caller's getComponent call would then throw.
     */
    Intent click(SettingActivity a, int id) {
        a.findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void rowsCacheVersionAndLogout() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        login(host);
        File junk = new File(host.getCacheDir(), "junk.bin");
        // The file holds 1 << 20 bytes, which is 1,048,576 bytes. The screen is expected to show
        // that as 1.00MB once it has measured the cache.
        try (FileOutputStream out = new FileOutputStream(junk)) { out.write(new byte[1 << 20]); }

        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("V1.0", ((TextView) a.findViewById(R.id.current_version_tv)).getText().toString());
        assertTrue(idleUntil(() -> a.cacheSizeView.getText().toString().equals("1.00MB")));

        Intent about = click(a, R.id.about_us_rl);
        assertEquals(BaseWebViewActivity.class.getName(), about.getComponent().getClassName());
        // The web rows pass the page address and the row title to the shared web view screen as
        // the web_url and web_name extras.
        assertEquals("http://127.0.0.1:8787/web/dn/aboutus", about.getStringExtra("web_url"));
        assertEquals(a.getString(R.string.setting_about_us), about.getStringExtra("web_name"));
        assertEquals("http://127.0.0.1:8787/web/dn/faq", click(a, R.id.novice_guide_rl).getStringExtra("web_url"));
        assertEquals(MessageSettingActivity.class.getName(), click(a, R.id.message_setting_rl).getComponent().getClassName());
        assertEquals(PrivacySettingActivity.class.getName(), click(a, R.id.privacy_setting_rl).getComponent().getClassName());
        assertEquals(ReadSettingActivity.class.getName(), click(a, R.id.read_setting_rl).getComponent().getClassName());

        // The clean row only opens a confirmation popup. Nothing is removed until its ok button is
        // pressed.
        a.findViewById(R.id.clean_cache_rl).performClick();
        assertTrue(a.cacheCleanPopup.isShowing());
        // Confirming dismisses the popup at once. The success toast and the 0.00MB size come only
        // after cleaning, and by then the junk file must be gone.
        a.cacheCleanPopup.getContentView().findViewById(R.id.ok_btn).performClick();
        assertFalse(a.cacheCleanPopup.isShowing());
        assertTrue(idleUntil(() -> "清理成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("0.00MB", a.cacheSizeView.getText().toString());
        assertFalse(junk.exists());

        TextView loginButton = (TextView) a.findViewById(R.id.login_status_action_tv);
        assertEquals(a.getString(R.string.login_out_label1), loginButton.getText().toString());
        // After logout the same button shows the login label. Clicking it again starts the login
        // action and asks it to jump back to the profile main page.
        loginButton.performClick();
        assertTrue(idleUntil(() -> loginButton.getText().toString().equals(a.getString(R.string.main_login_txt))));
        assertFalse(NetworkUtils.isLoggedIn(a));
        assertTrue(server.store.sessions.isEmpty());
        Intent login = click(a, R.id.login_status_action_tv);
        assertEquals("com.quararex.dna.ACTION_LOGIN_ACTIVITY", login.getAction());
        assertEquals("com.quararex.dna.ACTION_JUMP_TO_PROFILE_MAIN", login.getStringExtra("jump_action"));
    }
}
