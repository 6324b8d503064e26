// Stand-in for the vendor's com.quararex.net queue holder: the app's one Volley RequestQueue; its HurlStack keeps the session cookie in the default java.net.CookieManager.
package com.quararex.net;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;

import java.net.CookieHandler;
import java.net.CookieManager;

public class RequestQueueHolder {
    public static RequestQueue instance;

    public static synchronized RequestQueue getInstance(Context context) {
        if (instance == null) {
            if (CookieHandler.getDefault() == null) {
                CookieHandler.setDefault(new CookieManager());
            }
            instance = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
            instance.start();
        }
        return instance;
    }

    public static RequestQueue getQueue() {
        return getInstance(null);
    }
}
