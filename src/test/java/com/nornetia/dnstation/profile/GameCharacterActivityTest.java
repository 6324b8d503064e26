/*
 * Drives the character binding screen. Each game is an adapter row that holds a LinearLayout of
 * CheckBoxes, one per character. The test checks that the bound character starts checked and that
 * confirming with nothing checked shows a toast. It checks that checking a box in another game
 * clears the first and moves selectedGameId. Last, confirming a selection finishes the screen and
 * updates the store rows and the cached UserInfo.
 */
package com.nornetia.dnstation.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nornetia.dnstation.R;
import com.nornetia.dnstation.ServerTest;
import com.quararex.dna.model2.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class GameCharacterActivityTest extends ServerTest {

    static LinearLayout characters(GameCharacterActivity a, int game) {
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.base_lv)).getRefreshableView();
        // getView gets the real list as its parent, so rows inflate with that list's layout
        // params.
        return (LinearLayout) a.adapter.getView(game, null, list).findViewById(R.id.character_list_ll);
    }

    @Test
    public void bindingACharacterUpdatesTheUser() {
        login(Robolectric.buildActivity(Activity.class).setup().get());
        GameCharacterActivity a = Robolectric.buildActivity(GameCharacterActivity.class).setup().get();
        assertTrue(idleUntil(() -> a.adapter.getCount() == 2 && characters(a, 0).getChildCount() == 2));
        assertEquals(1, characters(a, 1).getChildCount());
        CheckBox blade = (CheckBox) characters(a, 0).getChildAt(0);
        assertTrue(blade.isChecked() && blade.getText().toString().contains("Aria Blade"));
        // Clicking the checked box unchecks it, leaving nothing selected, so the confirm below is
        // refused.
        blade.performClick();

        a.rightTextView.performClick();
        assertEquals("请选择你要绑定的角色", ShadowToast.getTextOfLatestToast());

        CheckBox frost = (CheckBox) characters(a, 0).getChildAt(1);
        assertTrue(frost.getText().toString().contains("Aria Frost"));
        frost.performClick();
        CheckBox swift = (CheckBox) characters(a, 1).getChildAt(0);
        swift.performClick();
        // Checking a character in game 1 unchecks the one in game 0 and sets selectedGameId to 2,
        // so only one character is selected across all games.
        assertTrue(!frost.isChecked() && a.adapter.selectedGameId == 2);
        // A second click unchecks it, so the next confirm is refused again.
        swift.performClick();
        a.rightTextView.performClick();
        assertEquals("请选择你要绑定的角色", ShadowToast.getTextOfLatestToast());

        frost.performClick();
        a.rightTextView.performClick();
        assertTrue(idleUntil(a::isFinishing));
        // On success the user's CharacterName changes, IsBind moves from character 1001 to 1002,
        // and the UserInfo stored on the device takes the new partition and level.
        assertEquals("Aria Frost", server.store.find("users", "UserId", 1).get("CharacterName").getAsString());
        assertEquals(1, server.store.find("characters", "CharacterId", 1002).get("IsBind").getAsInt());
        assertEquals(0, server.store.find("characters", "CharacterId", 1001).get("IsBind").getAsInt());
        UserInfo stored = UserInfo.getUserInfo(a);
        assertEquals("Aria Frost", stored.CharacterName);
        assertEquals("West", stored.PartitionName);
        assertEquals(22, stored.Level);
    }
}
