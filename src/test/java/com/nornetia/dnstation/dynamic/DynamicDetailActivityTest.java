/*
 * Checks that the source title shown on a forwarded article opens the older detail screen,
 * DynamicDetailActivity. That screen must load the source article with its one comment and that
 * comment's replies. A like made there is stored on the server for article 1 and user 1.
 */
package com.nornetia.dnstation.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.nornetia.dnstation.R;
import com.nornetia.dnstation.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.Views;

public class DynamicDetailActivityTest extends ServerTest {

    @Test
    public void theForwardedOriginalOpensInTheOlderDetailScreen() {
        login(Robolectric.buildActivity(Activity.class).setup().get());
        // Article 60 is a forward, and its source is titled "Patch notes 3.2".
        DynamicDetailActivity2 forward = DynamicDetailActivity2Test.open(60);
        TextView origin = (TextView) forward.findViewById(R.id.origin_title_tv);
        assertEquals("Patch notes 3.2", origin.getText().toString());
        origin.performClick();
        Intent next = shadowOf(forward).getNextStartedActivity();
        assertEquals(DynamicDetailActivity.class.getName(), next.getComponent().getClassName());

        // The older screen is built from the intent the click captured, so it receives exactly the
        // extras the click supplied.
        DynamicDetailActivity a = Robolectric.buildActivity(DynamicDetailActivity.class, next).setup().get();
        // comments starts out null, so the null check comes before the size check.
        assertTrue(idleUntil(() -> a.article != null && a.comments != null && a.comments.size() == 1));
        assertEquals("Patch notes 3.2", ((TextView) a.findViewById(R.id.title_tv)).getText().toString());
        assertEquals(1, a.comments.get(0).Replies.size());
        // The second time field must be filled in, not left empty.
        assertFalse(((TextView) a.findViewById(R.id.time2_tv)).getText().toString().isEmpty());

        a.findViewById(R.id.praise_action_iv).performClick();
        assertTrue(idleUntil(() -> a.article.IsLike));
        assertTrue(Views.exists(server.store, "likes", 1, 1));
    }
}
