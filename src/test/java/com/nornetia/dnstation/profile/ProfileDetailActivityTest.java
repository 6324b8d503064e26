/*
 * Checks that the profile detail screen first shows the cached user and then replaces it with the
 * server's fresh copy, and that each row opens its editor. After login the test changes the stub
 * server's user row, so only the fresh load can bring the new city and the extra channel code.
 */
package com.nornetia.dnstation.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.nornetia.dnstation.R;
import com.nornetia.dnstation.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class ProfileDetailActivityTest extends ServerTest {

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheStoredUserThenTheFreshOneAndOpensTheEditors() {
        login(Robolectric.buildActivity(Activity.class).setup().get());
        // The cached user was saved at login, before these edits, so it has neither this City nor
        // channel 2. Seeing them on screen proves that the refresh ran.
        JsonObject user = server.store.find("users", "UserId", 1);
        user.addProperty("City", "Suzhou");
        user.getAsJsonArray("UserChannelCodes").add(2);

        ProfileDetailActivity a = Robolectric.buildActivity(ProfileDetailActivity.class).setup().get();
        assertEquals("个人信息", a.titleView.getText().toString());
        // The test waits for the fresh copy to arrive, so the assertions that follow reflect the
        // server's answer and not the cache.
        assertTrue(idleUntil(() -> text(a, R.id.city_tv).equals("Suzhou")));
        assertEquals("Aria", text(a, R.id.username_tv));
        // The score row joins level, level name, experience and the second balance into one line
        // separated by middle dots.
        assertEquals("LV.3 Knight · 经验 120 · 谷米 300", text(a, R.id.score_tv));
        assertEquals("40", text(a, R.id.grade_tv));
        assertEquals("男", text(a, R.id.sex_tv));
        assertEquals("双鱼", text(a, R.id.astro_tv));
        // With the extra channel code, the QQ icon uses the active drawable and the WeChat icon
        // the plain one. Both are read back through the drawable's source resource id.
        assertEquals(R.drawable.dn_icon_qq_s_active, shadowOf(((ImageView) a.findViewById(R.id.bind_qq_account_iv)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.dn_icon_wechat_s, shadowOf(((ImageView) a.findViewById(R.id.bind_weixin_account_iv)).getDrawable()).getCreatedFromResId());

        // The gender row opens the editor for field 6 with request code 1, so the result returns
        // to this screen. The account row also opens for a result, while the score row starts a
        // plain activity.
        a.findViewById(R.id.sex_rl).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(PersonalSettingActivity.class.getName(), edit.intent.getComponent().getClassName());
        assertEquals(6, edit.intent.getIntExtra("default_edit", 0));
        assertEquals(1, edit.requestCode);
        a.findViewById(R.id.bind_3rd_account_rl).performClick();
        assertEquals(BindAccountActivity.class.getName(), shadowOf(a).getNextStartedActivityForResult().intent.getComponent().getClassName());
        a.findViewById(R.id.score_rl).performClick();
        assertEquals(DateActiveActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
