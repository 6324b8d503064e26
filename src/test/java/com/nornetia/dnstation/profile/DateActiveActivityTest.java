/*
 * Checks the sign-in and missions screen for a user who has signed in today. A sign row dated now
 * is added for user 1 before the screen opens. Then the week grid, that day's status and
 * selection, daily and beginner mission progress and the rule text are read from the adapters.
 * text inflates one adapter row fresh and returns one TextView's text.
 */
package com.nornetia.dnstation.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.nornetia.dnstation.R;
import com.nornetia.dnstation.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.Views;

public class DateActiveActivityTest extends ServerTest {

    static String text(android.widget.BaseAdapter adapter, int position, int id) {
        return ((TextView) adapter.getView(position, null, null).findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheWeeksSignInsAndTheMissions() {
        login(Robolectric.buildActivity(Activity.class).setup().get());
        JsonObject sign = new JsonObject();
        sign.addProperty("UserId", 1);
        // Views.now stamps the row with the current time, so it counts for today whatever day the
        // test runs.
        sign.addProperty("SignDate", Views.now());
        server.store.table("signs").add(sign);

        DateActiveActivity a = Robolectric.buildActivity(DateActiveActivity.class).setup().get();
        // The wait keys on beginnerMissionAdapter alone; the other adapters are read straight
        // after it is set.
        assertTrue(idleUntil(() -> a.beginnerMissionAdapter != null));
        assertEquals(7, a.weekdayGrid.getAdapter().getCount());
        int today = -1;
        // The today index comes from IsToday, so the check works on any weekday; if no entry is
        // flagged, today stays -1 and getView fails.
        for (int i = 0; i < 7; i++) if (a.signStatusList.get(i).IsToday) today = i;
        assertEquals(a.getString(R.string.dn_signed_label), text(a.signStatusAdapter, today, R.id.sign_status_tv));
        assertTrue(a.weekdayAdapter.getView(today, null, null).isSelected());
        assertEquals("Sign in", text(a.dateMissionAdapter, 0, R.id.mission_title_tv));
        assertEquals(a.getString(R.string.dn_mission_finished_label), text(a.dateMissionAdapter, 0, R.id.mission_progress_tv));
        assertEquals("0/2", text(a.dateMissionAdapter, 1, R.id.mission_progress_tv));
        assertEquals(a.getString(R.string.dn_mission_finished_label), text(a.beginnerMissionAdapter, 0, R.id.mission_progress_tv));
        assertEquals("0/1", text(a.beginnerMissionAdapter, 1, R.id.mission_progress_tv));
        assertTrue(a.missionRuleText.getText().toString().startsWith("Daily tasks"));
    }
}
