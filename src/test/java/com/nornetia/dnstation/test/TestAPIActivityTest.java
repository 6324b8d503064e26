/*
 * Checks that the SDK test screen initialises with the app id from the manifest metadata key
 * woa_key_appid. With the key present no toast appears; with it removed, the screen toasts invalid
 * app id.
 */
package com.nornetia.dnstation.test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TestAPIActivityTest {
    @Test
    public void initialisesTheSdkWithTheConfiguredIdAndToastsAFailure() {
        Robolectric.buildActivity(TestAPIActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // Removes the key from the installed package's metadata, so the next screen built sees no
        // app id.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(pkg).applicationInfo.metaData.remove("woa_key_appid");
        Robolectric.buildActivity(TestAPIActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("invalid app id", ShadowToast.getTextOfLatestToast());
    }
}
