/*
 * Checks which settings are saved, where and when. Message and privacy choices go to the stub
 * server's userConfigs table, keyed by user, ConfigKey and ConfigCode. They are saved only when a
 * user is signed in and only after the current values have loaded. Picture choices stay in local
 * preferences and are read back by a new screen.
 */
package com.nornetia.dnstation.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.JsonObject;
import com.nornetia.dnstation.R;
import com.nornetia.dnstation.ServerTest;
import com.nornetia.dnstation.utils.PicSettings;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Message alerts, privacy and picture settings: what is saved, and when. */
public class SettingsSaveRulesTest extends ServerTest {

    /**
     * Scans the table for user 1's row with this key and code. It returns null when the server has
     * never saved that pair, which is why some waits check for null first.
     */
    JsonObject config(String key, int code) {
        for (JsonObject o : server.store.table("userConfigs"))
            if (o.get("UserId").getAsInt() == 1 && o.get("ConfigKey").getAsString().equals(key) && o.get("ConfigCode").getAsInt() == code) return o;
        return null;
    }

    /**
     * Clicks the row at the given index in the most recently shown popup list. A row click must
     * already have opened the popup.
     */
    static void pick(int index) {
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((LinearLayout) popup.findViewById(R.id.base_lv)).getChildAt(index).performClick();
    }

    /**
     * Logs in through a throwaway host activity. The settings screens built afterwards read that
     * login.
     */
    Activity signIn() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        login(host);
        return host;
    }

    @Test
    public void messageAlertsLoadThenEachToggleSaves() {
        signIn();
        MessageSettingActivity a = Robolectric.buildActivity(MessageSettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, a.childSettingView.getVisibility());
        // A checked fans box shows that the loaded settings have arrived. With those values, chat
        // starts off while notice and message start on.
        assertTrue(idleUntil(() -> a.fansCheckBox.isChecked()));
        assertFalse(a.chatCheckBox.isChecked());
        assertTrue(a.noticeCheckBox.isChecked() && a.messageCheckBox.isChecked());

        a.chatCheckBox.performClick();
        // Toggling chat from off stores code 4 with value 1. Toggling @ creates the code 2 row
        // with value 0, a row that did not exist before.
        assertTrue(idleUntil(() -> config("msg", 4).get("CodeValue").getAsInt() == 1));
        a.atCheckBox.performClick();
        assertTrue(idleUntil(() -> config("msg", 2) != null && config("msg", 2).get("CodeValue").getAsInt() == 0));
    }

    @Test
    public void nothingIsSavedBeforeTheSettingsHaveLoaded() {
        signIn();
        MessageSettingActivity a;
        synchronized (server.store) { // the server answers only after this block
            a = Robolectric.buildActivity(MessageSettingActivity.class).setup().get();
            a.chatCheckBox.performClick();
            a.replyCheckBox.performClick();
        }
        // Once the load lands, the loaded values replace both early clicks: chat is off again and
        // reply is on. The table still holds its single row with value 0, so neither early click
        // was saved.
        assertTrue(idleUntil(() -> a.fansCheckBox.isChecked()));
        assertFalse(a.chatCheckBox.isChecked());
        assertTrue(a.replyCheckBox.isChecked());
        assertEquals(1, server.store.table("userConfigs").size());
        assertEquals(0, config("msg", 4).get("CodeValue").getAsInt());
    }

    @Test
    public void loggedOutShowsNoAlertOptions() {
        MessageSettingActivity a = Robolectric.buildActivity(MessageSettingActivity.class).setup().get();
        // Without a login the options are hidden, and a click still saves nothing. Idling the main
        // looper first runs any queued work before the rows are counted.
        assertEquals(View.GONE, a.childSettingView.getVisibility());
        a.fansCheckBox.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, server.store.table("userConfigs").size());
    }

    @Test
    public void privacyChoicesAreSavedPerRow() {
        signIn();
        PrivacySettingActivity a = Robolectric.buildActivity(PrivacySettingActivity.class).setup().get();
        a.findViewById(R.id.privacy_article_rl).performClick();
        // Article privacy gets the choice at index 2 and character privacy the one at index 1.
        // Each row is saved under its own ConfigCode, 1 and 2, with the chosen index as the value.
        pick(2);
        a.findViewById(R.id.privacy_character_arrow_rl).performClick();
        pick(1);
        assertTrue(idleUntil(() -> config("privacy", 1) != null && config("privacy", 2) != null));
        assertEquals(2, config("privacy", 1).get("CodeValue").getAsInt());
        assertEquals(1, config("privacy", 2).get("CodeValue").getAsInt());
    }

    @Test
    public void pictureChoicesAreKeptOnTheDevice() {
        ReadSettingActivity a = Robolectric.buildActivity(ReadSettingActivity.class).setup().get();
        // Upload starts on its default label. Choosing index 1 in both popups selects NORMAL
        // through PicSettings, and a freshly built screen shows the saved read choice.
        assertEquals("高清", a.uploadSelectedView.getText().toString());
        a.findViewById(R.id.upload_pic_rl).performClick();
        pick(1);
        a.findViewById(R.id.read_pic_rl).performClick();
        pick(1);
        assertEquals("普通", a.uploadSelectedView.getText().toString());
        assertEquals(PicSettings.UploadPicSetting.NORMAL, PicSettings.getUploadSetting(a));
        assertEquals(PicSettings.ReadPicSetting.NORMAL, PicSettings.getReadSetting(a));
        ReadSettingActivity again = Robolectric.buildActivity(ReadSettingActivity.class).setup().get();
        assertEquals("普通", again.readSelectedView.getText().toString());
    }
}
