/*
 * Checks the shake screen by feeding fake accelerometer readings through Robolectric's
 * SensorManager shadow. A weak reading does nothing. A strong one records a shake for the user on
 * the stub server and shows another user who shook. Once the other users' shakes are removed from
 * the store, the same strong reading reports that no one else is shaking. The sensor must be added
 * before the activity is built.
 */
package com.nornetia.dnstation.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.nornetia.dnstation.R;
import com.nornetia.dnstation.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

public class ShakeActivityTest extends ServerTest {

    /**
     * Sends one accelerometer reading of (x, 0, 9.8) to every registered listener; only x varies,
     * so its size alone decides whether the reading counts as a shake.
     */
    static void accelerate(SensorManager sm, float x) {
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] {x, 0, 9.8f}).build());
    }

    @Test
    public void aShakeFindsTheUserWhoShookLast() {
        SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // Added before the activity is built, so getDefaultSensor finds an accelerometer when the
        // fragment registers its listener.
        shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        login(Robolectric.buildActivity(Activity.class).setup().get());
        ShakeActivity a = Robolectric.buildActivity(ShakeActivity.class).setup().get();
        ShakeFragment f = (ShakeFragment) a.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertEquals("Shake", a.titleView.getText().toString());

        // An x of 1 stays below the shake threshold, so the result text stays empty and no request
        // is made.
        accelerate(sm, 1f);
        assertEquals("", f.userText.getText().toString());
        // An x of 30 counts as a shake. The user's shake is stored at index 1 of the shakes table,
        // and the reply names Cora.
        accelerate(sm, 30f);
        assertTrue(idleUntil(() -> "Cora".equals(f.userText.getText().toString())));
        assertEquals(1, server.store.table("shakes").get(1).get("UserId").getAsInt());

        // Only user 1's own shakes are kept, so the next shake finds no partner and shows the "no
        // one else" message.
        server.store.table("shakes").removeIf(s -> s.get("UserId").getAsInt() != 1);
        accelerate(sm, 30f);
        assertTrue(idleUntil(() -> "No one else is shaking right now".equals(f.userText.getText().toString())));
    }
}
