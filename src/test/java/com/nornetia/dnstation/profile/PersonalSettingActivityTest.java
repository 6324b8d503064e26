/*
 * Drives the single-field profile editor through its dialog. Each test signs in and opens the
 * editor for one field by way of the default_edit extra. It then changes the dialog's text input
 * or choice group, presses the positive button and checks the stub server's users row, the result
 * code and the stored user info. A refused value must keep the screen open and leave both the
 * server row and the shown value as they were.
 */
package com.nornetia.dnstation.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.nornetia.dnstation.ServerTest;
import com.quararex.dna.model2.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class PersonalSettingActivityTest extends ServerTest {

    /**
     * The field codes used here are 2 for the nickname, 5 for the birthday and 6 for the gender.
     * The helper returns only once the editor's dialog is showing, because callers type into it
     * straight away.
     */
    static PersonalSettingActivity edit(int field) {
        login(Robolectric.buildActivity(Activity.class).setup().get());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalSettingActivity.class).putExtra("default_edit", field);
        PersonalSettingActivity a = Robolectric.buildActivity(PersonalSettingActivity.class, intent).setup().get();
        assertTrue(idleUntil(() -> a.dialog != null && a.dialog.isShowing()));
        return a;
    }

    /** The alert's buttons row holds the negative button, then the positive one. */
    static void ok(PersonalSettingActivity a) {
        // The helper walks from the content frame to its first child and then to that child's last
        // row. A dialog layout that places the buttons anywhere else would make this click the
        // wrong view.
        ViewGroup root = (ViewGroup) ((ViewGroup) a.dialog.findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) root.getChildAt(root.getChildCount() - 1)).getChildAt(1).performClick();
    }

    /**
     * Reads one column of user 1 straight from the stub server store, so the assertions see what
     * the server saved and not what the screen shows.
     */
    String stored(String field) {
        return server.store.find("users", "UserId", 1).get(field).getAsString();
    }

    @Test
    public void newNicknameIsSavedAndReturned() {
        // The editor first shows the current nickname. Only after OK does the screen finish with
        // RESULT_OK, and both the server row and the local UserInfo carry the new name.
        PersonalSettingActivity a = edit(2);
        assertEquals("Aria", a.settingValueView.getText().toString());
        a.input.setText("Aria Nova");
        ok(a);
        assertTrue(idleUntil(a::isFinishing));
        assertEquals("Aria Nova", stored("UserName"));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("Aria Nova", UserInfo.getUserInfo(a).UserName);
    }

    @Test
    public void genderIsPickedFromTheChoices() {
        PersonalSettingActivity a = edit(6);
        assertEquals("Male", a.settingValueView.getText().toString());
        // Checking radio id 3 is the choice that the server stores as GenderCode 2.
        a.choices.check(3);
        ok(a);
        assertTrue(idleUntil(a::isFinishing));
        assertEquals("2", stored("GenderCode"));
    }

    @Test
    public void takenNicknameOrBadBirthdayIsRefused() {
        PersonalSettingActivity a = edit(2);
        a.input.setText("Bram");
        ok(a);
        // The server rejects Bram as a nickname that is already taken. The only sign of this is
        // the toast; the screen stays open and both the stored and the shown value remain Aria.
        assertTrue(idleUntil(() -> "the nickname is taken".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(a.isFinishing());
        assertEquals("Aria", stored("UserName"));
        assertEquals("Aria", a.settingValueView.getText().toString());

        PersonalSettingActivity b = edit(5);
        assertEquals("1995-04-12", b.settingValueView.getText().toString());
        // Month 13 and day 40 make the date invalid. The server keeps the old value with its time
        // part, so the comparison includes 00:00:00.
        b.input.setText("1995-13-40");
        ok(b);
        assertTrue(idleUntil(() -> ShadowToast.getTextOfLatestToast().startsWith("the birthday")));
        assertEquals("1995-04-12 00:00:00", stored("Birthday"));
    }
}
