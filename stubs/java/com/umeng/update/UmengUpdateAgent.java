// Stand-in for Umeng update (no update service here): every check answers "no update" (status 1) on the main thread.
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {
    static UmengUpdateListener listener;

    public static void setUpdateAutoPopup(boolean autoPopup) {
    }

    public static void setUpdateListener(UmengUpdateListener listener) {
        UmengUpdateAgent.listener = listener;
    }

    public static void setAppkey(String appkey) {
    }

    public static void setChannel(String channel) {
    }

    public static void update(Context context) {
        final UmengUpdateListener l = listener;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                // Always reports no update with null info; Umeng asks its server for the latest
                // version.
                l.onUpdateReturned(1, null);
            }
        });
    }

    public static void forceUpdate(Context context) {
        update(context);
    }

    public static boolean isIgnore(Context context, UpdateResponse response) {
        return false;
    }

    public static void showUpdateDialog(Context context, UpdateResponse response) {
    }
}
