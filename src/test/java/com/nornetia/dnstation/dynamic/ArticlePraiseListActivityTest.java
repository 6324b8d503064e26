/*
 * Checks the list of users who liked an article. The title comes from the like_count extra at
 * once, before anything loads. The list comes from the stub server, and tapping a liker opens
 * their personal feed.
 */
package com.nornetia.dnstation.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.nornetia.dnstation.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ArticlePraiseListActivityTest extends ServerTest {

    @Test
    public void showsWhoLikedAndOpensTheirPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticlePraiseListActivity.class)
                .putExtra("article_id", 1).putExtra("like_count", 1);
        ArticlePraiseListActivity a = Robolectric.buildActivity(ArticlePraiseListActivity.class, intent).setup().get();
        // The title is checked before waiting, so it must be built from the like_count extra
        // alone, giving "1 likes".
        assertEquals("1 likes", a.titleView.getText().toString());
        assertTrue(idleUntil(() -> a.loaded));
        assertEquals(1, a.praises.size());
        assertEquals("Cora", a.praises.get(0).UserInfo.UserName);
        ListView list = a.refreshView.getRefreshableView();
        // The first row belongs to Cora, and its click starts PersonalDynamicActivity with user_id
        // 3.
        list.performItemClick(a.adapter.getView(0, null, list), 0, 0);
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(PersonalDynamicActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(3, page.getIntExtra("user_id", 0));
    }
}
