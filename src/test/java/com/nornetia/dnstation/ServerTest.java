/*
 * Base class for Robolectric tests that talk to a local API server. Before each test, the shared
 * request queue is stopped and discarded, a new default CookieManager ensures no session carries
 * over, and a server seeded from Store.seed starts on ApiServer.PORT. idleUntil pumps the main
 * looper so that callbacks posted there run, and login drives the app's real sign-in flow, so
 * subclasses call login before testing signed-in screens.
 */
package com.nornetia.dnstation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.quararex.dna.utils.NetworkUtils;
import com.quararex.net.RequestQueueHolder;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.ApiServer;
import stubserver.Store;

/** Runs the stand-in API server on the address the app is configured with, fresh for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        // The previous test's queue is stopped and dropped, so no request or worker from it
        // survives into this test.
        if (RequestQueueHolder.instance != null) RequestQueueHolder.instance.stop();
        RequestQueueHolder.instance = null;
        // A new CookieManager starts the test with an empty session.
        CookieHandler.setDefault(new CookieManager());
        server = new ApiServer(Store.seed()).start(ApiServer.PORT);
    }

    @After
    public void stopServer() {
        // Cancels every pending request so that late responses cannot reach the next test.
        if (RequestQueueHolder.instance != null) RequestQueueHolder.instance.cancelAll(request -> true);
        server.stop();
    }

    /** Runs the main looper until cond holds, for 10 s at most. */
    public static boolean idleUntil(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Volley delivers responses on the main looper, which in this test setup runs only
            // when it is idled.
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) return true;
            // Sleeping lets background network threads make progress between polls; an interrupt
            // ends the wait as a failure.
            try { Thread.sleep(10); } catch (InterruptedException e) { return false; }
        }
        // Checks the condition once more after the deadline.
        return cond.getAsBoolean();
    }

    /** Signs in through the app's own path: the account SDK's ticket, then /api/User/Login. */
    protected static void login(Activity activity) {
        // With a null callback, success is detected by polling isLoggedIn instead.
        NetworkUtils.loginWithSdk(activity, null);
        if (!idleUntil(() -> NetworkUtils.isLoggedIn(activity))) throw new AssertionError("login failed");
    }
}
