/*
 * Exercises the app's shared layer against the server that ServerTest runs: HttpClient requests,
 * how their answers, errors and dialog tags are handled, the session that login sets and
 * SessionStore.clear drops, URL building, AppPrefs conversions and relative time strings. Each
 * request test builds a Robolectric activity, sends a request through getUser or HttpClient, then
 * waits with idleUntil until the callback has landed in answers. Success and error listener both
 * append to the same list, so a test tells the outcomes apart by position and by type.
 */
package com.quararex.dna.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.nornetia.dnstation.R;
import com.nornetia.dnstation.ServerTest;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.model2.UserInfo;
import com.quararex.dna.net.ApiError;
import com.quararex.dna.net.SessionStore;
import com.quararex.dna.prefs.AppPrefs;
import com.quararex.dna.utils.DateTimeUtils;
import com.quararex.dna.widgets.LoadingDialog;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SharedLayerTest extends ServerTest {
    /**
     * Gson TypeToken that keeps the generic argument; a plain class literal would lose UserInfo,
     * and ReturnObject would not be parsed into that type.
     */
    static final Type USER = new TypeToken<BaseModel<UserInfo>>() {}.getType();
    /**
     * Holds every callback value in arrival order, models and errors alike. JUnit makes a new
     * instance per test, so the list starts empty each time.
     */
    final List<Object> answers = new ArrayList<>();

    void getUser(Activity a, String path, Object tag) {
        // The same list serves as success and error listener, so the idleUntil checks on its size
        // wait for either outcome.
        HttpClient.get(a, ApiUrls.getUrl(a, path), null, USER, answers::add, answers::add, tag);
    }

    @Test
    public void getParsesIntoTheTypeAndDismissesTheDialogTag() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        LoadingDialog dialog = new LoadingDialog(a);
        dialog.show();
        // The showing dialog goes in as the request tag; the last assertion shows the dialog is
        // dismissed once the answer arrives.
        getUser(a, "/api/User/GetUserInfo/2", dialog);
        assertTrue(idleUntil(() -> !answers.isEmpty()));
        assertEquals("Bram", ((BaseModel<UserInfo>) answers.get(0)).ReturnObject.UserName);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void sessionIsKeptAfterLoginAndItsErrorsBecomeApiError() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // Without a session the server's error reaches the error listener as an ApiError carrying
        // errorCode 10401.
        getUser(a, "/api/User/GetUserInfo", null);
        assertTrue(idleUntil(() -> answers.size() == 1));
        assertEquals(10401, ((ApiError) answers.get(0)).errorCode);

        // After login the same path, with no user id, answers with the logged-in user, so the
        // first request's answer stays at index 0 and this one lands at 1.
        login(a);
        assertEquals(1, UserInfo.getUserInfo(a).UserId);
        getUser(a, "/api/User/GetUserInfo", null);
        assertTrue(idleUntil(() -> answers.size() == 2));
        assertEquals("Aria", ((BaseModel<UserInfo>) answers.get(1)).ReturnObject.UserName);

        // Only the local store is cleared, yet the next request fails, so each request depends on
        // what SessionStore holds at that moment.
        SessionStore.clear(a);
        getUser(a, "/api/User/GetUserInfo", null);
        assertTrue(idleUntil(() -> answers.size() == 3));
        assertTrue(answers.get(2) instanceof ApiError);
    }

    @Test
    public void aNetworkErrorWithoutListenerIsToasted() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // With the server stopped the POST fails at the network level; the error listener is null,
        // so the http_error_label text is toasted and nothing reaches answers.
        server.stop();
        HttpClient.post(a, ApiUrls.getUrl(a, "/api/User/Logout"), "{}", USER, answers::add, null, null);
        assertTrue(idleUntil(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals(a.getString(R.string.http_error_label), ShadowToast.getTextOfLatestToast());
        assertTrue(answers.isEmpty());
    }

    @Test
    public void urlsArePathJoinedAndAbsoluteOnesKept() {
        Activity a = Robolectric.buildActivity(Activity.class).get();
        // A path starting with / is joined to the base URL, while an absolute URL comes back
        // unchanged, query included.
        assertEquals("http://127.0.0.1:8787/api/Home/GetAdImgs", ApiUrls.getUrl(a, "/api/Home/GetAdImgs"));
        assertEquals("http://x.test/a?b=1", ApiUrls.getUrl(a, "http://x.test/a?b=1"));
        // buildUrl needs no context but must give the same result as getUrl, and a second pass
        // leaves the absolute URL as it is.
        assertEquals(ApiUrls.getUrl(a, "/api/x"), HttpClient.buildUrl(HttpClient.buildUrl("/api/x")));
    }

    @Test
    public void prefsReadOneKeyAsIntLongOrTextAndNullRemoves() {
        AppPrefs prefs = AppPrefs.getInstance(Robolectric.buildActivity(Activity.class).get());
        // One key is written as an int and read back as a long and as its decimal text; writing
        // null text removes it, and getInt then falls back to 0.
        prefs.putInt("login_user_id", 42);
        assertEquals(42L, prefs.getLong("login_user_id"));
        assertEquals("42", prefs.getString("login_user_id"));
        prefs.putString("login_user_id", null);
        assertNull(prefs.getString("login_user_id"));
        assertEquals(0, prefs.getInt("login_user_id"));
    }

    @Test
    public void relativeTimeOfServerTimes() {
        // The format drops milliseconds, so each real gap can be up to a second longer than the
        // numbers below.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        long now = System.currentTimeMillis();
        // 20 000 ms before now gives 刚刚; 5 × 60 000 + 1 000 ms, that is 5 min 1 s, gives 5分钟前, so
        // the extra second does not show. An old time shows only its date part, and text that does
        // not parse comes back unchanged.
        assertEquals("刚刚", DateTimeUtils.getRelativeTime(f.format(new Date(now - 20000))));
        assertEquals("5分钟前", DateTimeUtils.getRelativeTime(f.format(new Date(now - 5 * 60000 - 1000))));
        assertEquals("2015-03-04", DateTimeUtils.getRelativeTime("2015-03-04 10:00:00"));
        assertEquals("not a time", DateTimeUtils.getRelativeTime("not a time"));
    }
}
