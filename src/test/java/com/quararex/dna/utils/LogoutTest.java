/*
 * Logs in through ServerTest, then checks that NetworkUtils.logoutWithSdk clears the local login
 * state, the stored user id (read back as 0) and UserInfo, and removes the session from the test
 * server. idleUntil waits until the logout has completed before the checks run.
 */
package com.quararex.dna.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.nornetia.dnstation.ServerTest;
import com.quararex.dna.model2.UserInfo;
import com.quararex.dna.prefs.AppPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LogoutTest extends ServerTest {

    @Test
    public void logoutClearsTheStateAndEndsTheServerSession() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        login(a);
        assertEquals(1, server.store.sessions.size());
        NetworkUtils.logoutWithSdk(a, null);
        assertTrue(idleUntil(() -> !NetworkUtils.isLoggedIn(a)));
        assertEquals(0, AppPrefs.getInstance(a).getInt("login_user_id"));
        assertNull(UserInfo.getUserInfo(a));
        assertTrue(server.store.sessions.isEmpty());
    }
}
