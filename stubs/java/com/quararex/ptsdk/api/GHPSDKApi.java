// Stand-in for the vendor's account SDK: signs in as `account` and answers with its ticket, later, on the main thread.
package com.quararex.ptsdk.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.quararex.dna.utils.NetworkUtils;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class GHPSDKApi {
    public interface Callback {
        void callback(int errorCode, String message, Map<String, String> map);
    }

    public static String account = "dn_player";

    /** Refuses a missing app id, as the SDK does. */
    public static void initialize(Activity activity, String appId, int mode, final Callback callback) {
        if (appId == null || appId.isEmpty()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    callback.callback(-1, "invalid app id", new HashMap<String, String>());
                }
            });
            return;
        }
        answer(callback, new HashMap<String, String>());
    }

    public static void login(Activity activity, String type, Callback callback) {
        answer(callback, accountData(""));
    }

    public static void thirdLogin(Activity activity, int channel, String type, Callback callback) {
        answer(callback, accountData(":" + channel));
    }

    public static void LoginByThirdAccount(Activity activity, int channel, String type, Callback callback) {
        answer(callback, accountData(":" + channel));
    }

    public static void logout(Activity activity, Callback callback) {
        answer(callback, new HashMap<String, String>());
    }

    /** True when the channel's client app, as the app's NetworkUtils.packageNameByChannel names it, is installed. */
    public static boolean IsThirdLoginEnable(Activity activity, int channel) {
        return NetworkUtils.isPackageInstalled(activity, NetworkUtils.packageNameByChannel.get(channel));
    }

    public static void destory(Activity activity) {
    }

    /** The ticket names the account and, for a third-party channel, the channel. */
    private static Map<String, String> accountData(String channel) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("sndaId", account);
        map.put("ticket", Base64.encodeToString(("ticket:" + account + channel).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        return map;
    }

    private static void answer(final Callback callback, final Map<String, String> map) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                callback.callback(0, "ok", map);
            }
        });
    }
}
