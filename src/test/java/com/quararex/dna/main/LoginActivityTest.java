/*
 * Drives LoginActivity end to end against the test server: startFromApp opens it the way
 * NetworkUtils does elsewhere in the app, then a test clicks a login button and waits with
 * idleUntil for the outcome. A successful login leaves a logged-in state, the stored user, a
 * login-status broadcast and the requested jump activity, and finishes the activity. A refused
 * ticket or a client that is not installed leaves all of that unset. GHPSDKApi.account is static
 * and picks the account the SDK signs in with, so resetAccount restores it after each test.
 */
package com.quararex.dna.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.nornetia.dnstation.R;
import com.nornetia.dnstation.ServerTest;
import com.quararex.dna.model2.UserInfo;
import com.quararex.dna.prefs.AppPrefs;
import com.quararex.dna.utils.NetworkUtils;
import com.quararex.ptsdk.api.GHPSDKApi;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends ServerTest {

    @After
    public void resetAccount() {
        GHPSDKApi.account = "dn_player";
    }

    /** The intent NetworkUtils starts, resolved through the manifest, with its extra. */
    static LoginActivity startFromApp(String jumpAction) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        NetworkUtils.startLoginActivityWithAction(caller, jumpAction, null);
        // getNextStartedActivity removes the intent from Robolectric's queue, so it can be read
        // only once.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        // Resolving through the package manager checks that the manifest maps this intent to
        // LoginActivity, not merely that some intent was sent.
        assertEquals(LoginActivity.class.getName(),
                caller.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        // The activity is built with the caller's intent, so it receives the jump-action extra.
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    @Test
    public void ownAccountSignsInStoresTheUserAndJumps() {
        // The action passed in here is the one the activity must start after login.
        LoginActivity a = startFromApp("com.quararex.dna.ACTION_JUMP_TO_PROFILE_MAIN");
        a.findViewById(R.id.login_own_account_btn).performClick();
        assertTrue(idleUntil(() -> NetworkUtils.isLoggedIn(a)));
        assertEquals(1, AppPrefs.getInstance(a).getInt("login_user_id"));
        assertEquals("Aria", UserInfo.getUserInfo(a).UserName);
        // Index 0 means the login-status change must be the first broadcast this test sends.
        assertEquals("com.quararex.dna.ACTION_LOGIN_STATUS_CHANGED",
                shadowOf(a.getApplication()).getBroadcastIntents().get(0).getAction());
        assertEquals("com.quararex.dna.ACTION_JUMP_TO_PROFILE_MAIN", shadowOf(a).getNextStartedActivity().getAction());
        assertTrue(a.isFinishing());
    }

    @Test
    public void refusedTicketOrMissingClientLeavesTheStateUnset() {
        // An account the test server refuses, so the own-account login only toasts the server's
        // message.
        GHPSDKApi.account = "nobody";
        LoginActivity a = startFromApp(null);
        a.findViewById(R.id.login_own_account_btn).performClick();
        assertTrue(idleUntil(() -> "invalid ticket".equals(ShadowToast.getTextOfLatestToast())));
        // Robolectric's package manager has no QQ package until one is installed, so this click
        // only toasts a prompt.
        a.findViewById(R.id.login_qq_btn).performClick();
        assertTrue(idleUntil(() -> ShadowToast.getTextOfLatestToast().startsWith("未安装QQ客户端")));
        assertFalse(NetworkUtils.isLoggedIn(a));
        assertNull(UserInfo.getUserInfo(a));
        // Neither failed attempt may leave a session on the server.
        assertTrue(server.store.sessions.isEmpty());
        assertFalse(a.isFinishing());
    }

    @Test
    public void aChannelWhoseClientIsInstalledSignsInThroughIt() {
        LoginActivity a = startFromApp(null);
        // Registering a PackageInfo under the QQ package name is enough for the activity to treat
        // the client as installed.
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(a.getPackageManager()).installPackage(qq);
        a.findViewById(R.id.login_qq_btn).performClick();
        assertTrue(idleUntil(() -> NetworkUtils.isLoggedIn(a)));
        assertEquals("Aria", UserInfo.getUserInfo(a).UserName);
        assertTrue(a.isFinishing());
    }
}
