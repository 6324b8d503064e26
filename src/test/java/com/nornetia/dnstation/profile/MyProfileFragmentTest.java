/*
 * Tests the profile tab, hosted in a bare FragmentActivity, while signed out and signed in.
 * openTab adds the fragment, runs the transaction at once and marks it visible, then keeps host
 * and root so click and text can act on its views. click reads the next intent the host started,
 * so each click is checked before the next. Signed out, the card rows start the login action while
 * settings and the tool menus still open. Signed in, a refresh fills the card, signing in adds a
 * sign row and score, and each row opens its screen with the expected extras.
 */
package com.nornetia.dnstation.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nornetia.dnstation.R;
import com.nornetia.dnstation.ServerTest;
import com.nornetia.dnstation.dynamic.FavoriteArticleActivity;
import com.nornetia.dnstation.dynamic.FriendListActivity;
import com.nornetia.dnstation.dynamic.PersonalDynamicActivity;
import com.nornetia.dnstation.main.BaseWebViewActivity;
import com.nornetia.dnstation.profile.model.BaseToolMenu;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MyProfileFragmentTest extends ServerTest {
    /**
     * host and root are set by openTab and must exist before click or text is called.
     */
    FragmentActivity host;
    View root;

    /** The tab as MainActivity hosts it. */
    MyProfileFragment openTab() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MyProfileFragment f = MyProfileFragment.newInstance(4);
        // executePendingTransactions runs the add right away, so getView below is not null.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        // The fragment is marked visible the way a pager tab is when it is selected.
        f.setUserVisibleHint(true);
        root = f.getView();
        return f;
    }

    Intent click(int id) {
        root.findViewById(id).performClick();
        return shadowOf(host).getNextStartedActivity();
    }

    String text(int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void loggedOutPromptsLoginAndStillShowsTheToolMenus() {
        openTab();
        assertEquals(View.VISIBLE, root.findViewById(R.id.no_login_rl).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.has_login_rl).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.character_rl).getVisibility());
        assertEquals("com.quararex.dna.ACTION_LOGIN_ACTIVITY", click(R.id.login_action_iv).getAction());
        // When signed out the favorites row also starts the login action, while settings below
        // opens directly.
        assertEquals("com.quararex.dna.ACTION_LOGIN_ACTIVITY", click(R.id.my_fav_rl).getAction());
        assertEquals(SettingActivity.class.getName(), click(R.id.settings_rl).getComponent().getClassName());

        ListView menus = (ListView) root.findViewById(R.id.menus_lv);
        // The menus load in the background, so the count of two has to be waited for.
        assertTrue(idleUntil(() -> menus.getAdapter().getCount() == 2));
        menus.getAdapter().getView(0, null, menus).performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(ToolMenuActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Game tools", ((BaseToolMenu) open.getSerializableExtra("profile_tool_menu")).Title);

        // ToolMenuActivity is built from the intent the row started, so its title and child list
        // come from the serialized BaseToolMenu.
        ToolMenuActivity tools = Robolectric.buildActivity(ToolMenuActivity.class, open).setup().get();
        assertEquals("Game tools", tools.titleView.getText().toString());
        ListView children = (ListView) tools.findViewById(R.id.menus_lv);
        assertEquals(2, children.getAdapter().getCount());
        children.getAdapter().getView(1, null, children).performClick();
        Intent web = shadowOf(tools).getNextStartedActivity();
        assertEquals(BaseWebViewActivity.class.getName(), web.getComponent().getClassName());
        // The child row's address and name are passed on as the web_url and web_name extras.
        assertEquals("http://127.0.0.1:8787/web/tools/items", web.getStringExtra("web_url"));
        assertEquals("Item database", web.getStringExtra("web_name"));
    }

    @Test
    public void loggedInShowsTheCardSignsInAndOpensTheRows() {
        MyProfileFragment f = openTab();
        // The store's user name is changed after the tab opens, so the nickname check shows that
        // the refresh fetched new data.
        server.store.find("users", "UserId", 1).addProperty("UserName", "Aria Prime");
        // login comes after openTab, and the check right after it shows the tab reacting to
        // sign-in without being reopened.
        login(host);
        assertEquals(View.VISIBLE, root.findViewById(R.id.has_login_rl).getVisibility());
        f.refreshScrollView.setRefreshing();
        assertTrue(idleUntil(() -> text(R.id.nickname_tv).equals("Aria Prime")));
        assertEquals("LV.3 Knight", text(R.id.level_tv));
        assertEquals("Aria Blade", text(R.id.character_name_tv));
        assertEquals("等级: 40", text(R.id.character_level_tv));
        assertEquals(View.GONE, root.findViewById(R.id.account_rl).getVisibility());
        assertEquals("签到", text(R.id.sigin_action_btn));

        root.findViewById(R.id.sigin_action_btn).performClick();
        assertTrue(idleUntil(() -> text(R.id.sigin_action_btn).equals("已签到")));
        assertEquals(1, server.store.table("signs").size());
        // Signing in adds one row to signs and raises Score to 305.
        assertEquals(305, server.store.find("users", "UserId", 1).get("Score").getAsInt());

        Intent home = click(R.id.my_home_rl);
        assertEquals(PersonalDynamicActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(1, home.getIntExtra("user_id", 0));
        assertEquals("Aria Prime", home.getStringExtra("user_name"));
        // The focus and fans rows open the friend list with from set to 3 and 2.
        assertEquals(3, click(R.id.my_focus_rl).getIntExtra("from", 0));
        Intent fans = click(R.id.my_fans_rl);
        assertEquals(FriendListActivity.class.getName(), fans.getComponent().getClassName());
        assertEquals(2, fans.getIntExtra("from", 0));
        assertEquals(FavoriteArticleActivity.class.getName(), click(R.id.my_fav_rl).getComponent().getClassName());
        assertEquals(DateActiveActivity.class.getName(), click(R.id.my_score_rl).getComponent().getClassName());
        // Clicking the card itself opens profile detail.
        assertEquals(ProfileDetailActivity.class.getName(), click(R.id.has_login_rl).getComponent().getClassName());
        assertEquals(GameCharacterActivity.class.getName(), click(R.id.character_rl).getComponent().getClassName());
    }
}
