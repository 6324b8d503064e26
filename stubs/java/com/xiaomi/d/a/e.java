// Stand-in for Xiaomi push (MiPushClient, obfuscated; no push service here): the alias is dropped, the reg id is derived from the package.
package com.xiaomi.d.a;

import android.content.Context;

public class e {
    public static void b(Context context, String alias, String category) {
    }

    public static String j(Context context) {
        return "mipush-" + context.getPackageName();
    }
}
