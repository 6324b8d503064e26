/*
 * Checks that CharacterDetailActivity loads a ranked character against the stub server in two
 * ways. First it takes the partition, world and character ids from the intent extras. Then, after
 * a login, it is started with no extras and still shows a character, the one the test expects for
 * the logged-in user. Each text check waits with idleUntil, because the holder's views fill in
 * only after the asynchronous request returns.
 */
package com.nornetia.dnstation.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;

import com.nornetia.dnstation.R;
import com.nornetia.dnstation.ServerTest;
import com.nornetia.dnstation.widgets.verticalviewpager.VerticalViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class CharacterDetailActivityTest extends ServerTest {

    @Test
    public void aRankedCharacterByItsIdsOrTheBoundOne() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CharacterDetailActivity.class)
                .putExtra("partition_id", 2).putExtra("world_id", 21).putExtra("character_id", 1002L);
        // setup() drives the activity to resumed, so the load request has already been sent when
        // polling begins.
        CharacterDetailActivity a = Robolectric.buildActivity(CharacterDetailActivity.class, intent).setup().get();
        assertTrue(idleUntil(() -> "Aria Frost".equals(a.characterHolder.nameText.getText().toString())));
        assertEquals("Sorceress", a.characterHolder.jobText.getText().toString());
        assertEquals("West Ember", a.characterHolder.areaText.getText().toString());

        ((VerticalViewPager) a.findViewById(R.id.character_vp)).setCurrentItem(1);
        assertEquals(1, a.currentPage);
        assertEquals(a.getResources().getColor(R.color.role_alpha_color), ((ColorDrawable) a.actionBarRoot.getBackground()).getColor());

        // The login runs on a throwaway plain Activity, so the second screen starts with an empty
        // intent and must fall back to the logged-in account.
        login(Robolectric.buildActivity(Activity.class).setup().get());
        CharacterDetailActivity bound = Robolectric.buildActivity(CharacterDetailActivity.class).setup().get();
        assertTrue(idleUntil(() -> "Aria Blade".equals(bound.characterHolder.nameText.getText().toString())));
        assertEquals("Lv.40", bound.characterHolder.levelText.getText().toString());
    }
}
