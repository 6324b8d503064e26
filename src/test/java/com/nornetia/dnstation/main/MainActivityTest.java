/*
 * Tests the main screen: its four-tab pager, syncing with the server at startup, and launch
 * intents that jump to a tab or an article. It also covers the sign-in return path from settings,
 * the heartbeat that drives the message badge, and the press-back-twice exit. Each test starts
 * MainActivity through start or its own controller against the shared server store, and waits with
 * idleUntil for effects that arrive asynchronously.
 */
package com.nornetia.dnstation.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;

import com.nornetia.dnstation.R;
import com.nornetia.dnstation.ServerTest;
import com.nornetia.dnstation.discover.model.BaseArticleCategoryList;
import com.nornetia.dnstation.dynamic.DynamicDetailActivity2;
import com.nornetia.dnstation.message.MessageFragment;
import com.nornetia.dnstation.profile.SettingActivity;
import com.nornetia.dnstation.treasure.TreasureMainFragment;
import com.quararex.dna.main.LoginActivity;
import com.quararex.dna.prefs.AppPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends ServerTest {

    MainActivity start(Intent intent) {
        // setup runs the whole create, start and resume sequence before the activity is handed
        // back.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, intent).setup();
        return c.get();
    }

    @Test
    public void startShowsFourTabsAndSyncsWithTheServer() {
        MainActivity a = start(null);
        assertEquals(4, a.viewPager.getAdapter().getCount());
        assertTrue(((com.quararex.dna.main.MainPagerAdapter) a.viewPager.getAdapter()).getItem(1) instanceof TreasureMainFragment);
        assertTrue(((com.quararex.dna.main.MainPagerAdapter) a.viewPager.getAdapter()).getItem(2) instanceof MessageFragment);
        // Startup saves both category lists and registers a device with the server. All three must
        // be present before the saved list is compared with the store.
        assertTrue(idleUntil(() -> BaseArticleCategoryList.getArticleCategoryList(a, "TREASURE_ARTICLE_CATEGORY") != null
                && BaseArticleCategoryList.getArticleCategoryList(a, "BASE_ARTICLE_CATEGORY") != null
                && !server.store.table("devices").isEmpty()));
        assertEquals(server.store.table("articleCategories").size(),
                BaseArticleCategoryList.getArticleCategoryList(a, "BASE_ARTICLE_CATEGORY").Categories.size());
        assertTrue(AppPrefs.getInstance(a).getLong("LAST_UPDATE_BASE_ARTICLE_CATEGORY_KEY") > 0);
        assertEquals("jpush-com.nornetia.dnstation", server.store.table("devices").get(0).get("jId").getAsString());

        // a second start within the day does not ask for the article categories again
        int devices = server.store.table("devices").size();
        // Only the saved list is cleared, not LAST_UPDATE_BASE_ARTICLE_CATEGORY_KEY, so the second
        // start still sees a recent update. If it skips the request, the list stays null.
        AppPrefs.getInstance(a).putString("BASE_ARTICLE_CATEGORY", null);
        start(null);
        assertTrue(idleUntil(() -> server.store.table("devices").size() == devices));
        assertEquals(null, BaseArticleCategoryList.getArticleCategoryList(a, "BASE_ARTICLE_CATEGORY"));
    }

    @Test
    public void tabsAndSwipesKeepPagerAndBarInStep() {
        MainActivity a = start(null);
        ((RadioButton) a.findViewById(R.id.tab_message_rb)).performClick();
        assertEquals(2, a.viewPager.getCurrentItem());
        a.viewPager.setCurrentItem(3);
        assertTrue(((RadioButton) a.findViewById(R.id.tab_profile_rb)).isChecked());
        assertFalse(((RadioButton) a.findViewById(R.id.tab_message_rb)).isChecked());
    }

    @Test
    public void launchIntentJumpsToTabOrArticle() {
        // content_typecode 1 with module id 4000 selects page 3; typecode 4 with article_Id starts
        // the article screen.
        MainActivity a = start(new Intent().putExtra("content_typecode", "1").putExtra("app_moduleId", 4000));
        assertEquals(3, a.viewPager.getCurrentItem());

        a = start(new Intent().putExtra("content_typecode", "4").putExtra("article_Id", 7));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(DynamicDetailActivity2.class.getName(), next.getComponent().getClassName());
        assertEquals(7, next.getIntExtra("article_id", 0));
        // A second onStart starts nothing, so the launch intent is acted on only once.
        a.onStart();
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void signingInFromSettingsBringsBackTheMainScreenOnItsProfileTab() {
        // The main screen is kept alive behind settings and login, so the jump back has an
        // existing instance to reach.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.login_status_action_tv).performClick();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        login.findViewById(R.id.login_own_account_btn).performClick();
        assertTrue(idleUntil(login::isFinishing));

        Intent jump = shadowOf(login).getNextStartedActivity();
        ActivityInfo target = login.getPackageManager().resolveActivity(jump, 0).activityInfo;
        assertEquals(MainActivity.class.getName(), target.name);
        // Because MainActivity is singleTask, the jump is delivered to the existing instance
        // through newIntent rather than creating a new one. That instance must then show the
        // profile tab and the signed-in header.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, target.launchMode);
        main.newIntent(jump);
        assertEquals(3, main.get().viewPager.getCurrentItem());
        assertTrue(idleUntil(() -> main.get().findViewById(R.id.has_login_rl).getVisibility() == View.VISIBLE));
    }

    @Test
    public void heartbeatCountsShowTheMessageBadge() {
        MainActivity a = start(null);
        login(a);
        // The heartbeat timer exists while signed in and resumed; onPause must clear it.
        assertNotNull(a.heartbeatTimer);
        // Running one HeartbeatTask directly stands in for a timer tick without waiting for it.
        new HeartbeatTask(a).run();
        assertTrue(idleUntil(() -> a.pointTwo.getVisibility() == View.VISIBLE));
        a.onPause();
        assertEquals(null, a.heartbeatTimer);
    }

    @Test
    public void backTwiceLeavesOnceBackAgainWaits() {
        MainActivity a = start(null);
        // backPressedOnce is static and outlives any activity, so it is reset here and in finally
        // to keep tests independent.
        MainActivity.backPressedOnce = false;
        a.onKeyUp(KeyEvent.KEYCODE_BACK, null);
        assertEquals(a.getString(R.string.exit_tips), ShadowToast.getTextOfLatestToast());
        assertTrue(MainActivity.backPressedOnce);
        // ExitTask is what clears the flag once the wait passes, so a later single press only
        // warns again.
        new ExitTask(a).run();
        assertFalse(MainActivity.backPressedOnce);

        SecurityManager old = System.getSecurityManager();
        // The exit path calls System.exit. A SecurityManager that throws from checkExit turns the
        // call into an exception carrying the status, and it allows every other permission so the
        // test keeps running.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
            @Override public void checkPermission(java.security.Permission p) { }
        });
        try {
            a.onKeyUp(KeyEvent.KEYCODE_BACK, null);
            a.onKeyUp(KeyEvent.KEYCODE_BACK, null);
            // Reaching this line means two presses in a row did not exit.
            throw new AssertionError("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(old);
            MainActivity.backPressedOnce = false;
        }
        assertTrue(a.isFinishing());
    }
}
