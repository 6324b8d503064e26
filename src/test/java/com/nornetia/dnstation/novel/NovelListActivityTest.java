/*
 * Checks that the novel list screen, given a title and an author id in request_int_params, builds
 * its title from that name, loads that author's two novels into its fragment, and opens the tapped
 * novel in the detail screen.
 */
package com.nornetia.dnstation.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.nornetia.dnstation.R;
import com.nornetia.dnstation.ServerTest;

public class NovelListActivityTest extends ServerTest {

    @Test
    public void listsAnAuthorsNovelsAndOpensOne() {
        Intent intent = new Intent().putExtra("title", "Cora").putExtra("request_int_params", 3);
        NovelListActivity a = Robolectric.buildActivity(NovelListActivity.class, intent).setup().get();
        assertEquals("Cora的小说", a.titleView.getText().toString());
        NovelListFragment f = (NovelListFragment) a.getSupportFragmentManager().findFragmentById(R.id.container_ll);
        assertTrue(idleUntil(() -> f.novels.size() == 2));
        assertEquals("Ashes of the Nest", f.novels.get(0).Title);

        // Position 1 is expected to open article 71, the second novel loaded.
        f.listView.getRefreshableView().performItemClick(null, 1, 1);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(NovelDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(71, detail.getIntExtra("article_id", 0));
    }
}
