/*
 * Checks that a searched place on the location list is put at the top of the list. A second search
 * replaces it instead of adding another row, and clicking that top row returns its name as the
 * "place" result.
 */
package com.nornetia.dnstation.dynamic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.inputmethod.EditorInfo;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nornetia.dnstation.R;
import com.nornetia.dnstation.ServerTest;
import com.nornetia.dnstation.widgets.SearchBarView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LocationSearchTest extends ServerTest {

    @Test
    public void aSearchedPlaceComesFirstAndASecondReplacesIt() {
        LocationListActivity a = Robolectric.buildActivity(LocationListActivity.class).setup().get();
        SearchBarView bar = (SearchBarView) a.findViewById(R.id.search_bar_rl);
        for (String key : new String[] {"Home cafe", "Riverside"}) {
            bar.setSearchText(key);
            bar.onEditorAction(null, EditorInfo.IME_ACTION_SEARCH, null);
        }
        // The count is still 12 after two searches, so the second search replaced the first
        // searched row rather than adding one.
        assertEquals(12, a.adapter.getCount());
        assertEquals("Riverside", a.locations.get(0).Place);
        assertEquals("张江地铁站1", a.locations.get(1).Place);
        ((PullToRefreshListView) a.findViewById(R.id.base_lv)).getRefreshableView().performItemClick(null, 1, 1);
        assertEquals("Riverside", shadowOf(a).getResultIntent().getStringExtra("place"));
    }
}
