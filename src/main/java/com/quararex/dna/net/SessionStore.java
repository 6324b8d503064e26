/*
 * Ends the HTTP session by emptying the cookie store of the process-wide default CookieHandler.
 */
package com.quararex.dna.net;

import android.content.Context;

import java.net.CookieHandler;
import java.net.CookieManager;

/** The HTTP session: the cookies kept for the shared request queue. */
public class SessionStore {
    public static void clear(Context context) {
        CookieHandler handler = CookieHandler.getDefault();
        // Only a CookieManager exposes a store, so any other handler, or none at all, leaves
        // cookies untouched.
        if (handler instanceof CookieManager) {
            ((CookieManager) handler).getCookieStore().removeAll();
        }
    }
}
