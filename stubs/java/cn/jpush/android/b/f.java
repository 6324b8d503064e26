// Stand-in for JPush (JPushInterface, obfuscated; no push service here): the alias is accepted (code 0) on the main thread.
package cn.jpush.android.b;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.jpush.android.api.TagAliasCallback;

public class f {
    public static void a(Context context, final String alias, final TagAliasCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                callback.gotResult(0, alias, null);
            }
        });
    }

    public static String e(Context context) {
        return "jpush-" + context.getPackageName();
    }

    public static String f(Context context) {
        return "udid-" + context.getPackageName();
    }

    public static void h(Activity activity) {
    }

    public static void i(Activity activity) {
    }
}
