/*
 * Tests the bind-account screen against the UserChannelCodes list stored for the user. start sets
 * GHPSDKApi.account before login so the session belongs to that account. resetAccount puts the
 * default back after each test, because the field is static and would otherwise carry over into
 * later tests. The main test unbinds a channel, shows that binding is refused until the client
 * package is installed, binds it, then calls bindAccount(0) directly to add an entry again.
 */
package com.nornetia.dnstation.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.nornetia.dnstation.R;
import com.nornetia.dnstation.ServerTest;
import com.quararex.dna.utils.NetworkUtils;
import com.quararex.ptsdk.api.GHPSDKApi;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class BindAccountActivityTest extends ServerTest {

    @After
    public void resetAccount() {
        GHPSDKApi.account = "dn_player";
    }

    JsonArray channels(int userId) {
        return server.store.find("users", "UserId", userId).getAsJsonArray("UserChannelCodes");
    }

    BindAccountActivity start(String account) {
        GHPSDKApi.account = account;
        login(Robolectric.buildActivity(Activity.class).setup().get());
        return Robolectric.buildActivity(BindAccountActivity.class).setup().get();
    }

    @Test
    public void unbindAndBindChangeTheUsersChannels() {
        BindAccountActivity a = start("dn_bard");
        TextView weixin = (TextView) a.findViewById(R.id.bind_weixin_account_action_tv);
        // The user for dn_bard starts with this entry bound, so the label reads unbind.
        assertEquals(a.getString(R.string.dn_unbind_action_label), weixin.getText().toString());
        a.findViewById(R.id.bind_weixin_account_rl).performClick();
        assertTrue(idleUntil(() -> weixin.getText().toString().equals(a.getString(R.string.dn_bind_action_label))));
        // Unbinding leaves [1] in the store and sets RESULT_OK.
        assertEquals("[1]", channels(2).toString());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());

        a.findViewById(R.id.bind_weixin_account_rl).performClick();
        // With no client installed, the click only shows a toast and the list stays [1].
        assertTrue(idleUntil(() -> ShadowToast.getTextOfLatestToast().startsWith("未安装微信客户端")));
        assertEquals("[1]", channels(2).toString());
        PackageInfo weixinClient = new PackageInfo();
        weixinClient.packageName = "com.tencent.mm";
        // Registering the package with the shadow PackageManager lets the install check pass on
        // the next click.
        shadowOf(a.getPackageManager()).installPackage(weixinClient);
        a.findViewById(R.id.bind_weixin_account_rl).performClick();
        assertTrue(idleUntil(() -> channels(2).toString().equals("[1,3]")));
        assertTrue(idleUntil(() -> weixin.getText().toString().equals(a.getString(R.string.dn_unbind_action_label))));

        // Removing the first entry by hand leaves [3]; bindAccount(0) then adds 1 at the end,
        // giving [3,1], so binding appends rather than sorting.
        channels(2).remove(0);
        a.bindAccount(0);
        assertTrue(idleUntil(() -> channels(2).toString().equals("[3,1]")));
    }

    @Test
    public void loggedOutClosesTheScreen() {
        // Built without a login, the screen finishes itself during setup.
        assertTrue(Robolectric.buildActivity(BindAccountActivity.class).setup().get().isFinishing());
    }
}
