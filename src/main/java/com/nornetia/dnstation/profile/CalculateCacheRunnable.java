/*
 * Adds up the bytes under the internal and external cache folders and sends the formatted size to
 * activity.handler. CleanCacheRunnable reuses the static helpers, so both report with the same
 * folders and format.
 */
package com.nornetia.dnstation.profile;

import android.content.Context;
import android.os.Message;

import java.io.File;
import java.util.Locale;

/** Measures the app's cache folders and hands the size text to the handler (what=1). */
class CalculateCacheRunnable implements Runnable {
    final SettingActivity activity;

    CalculateCacheRunnable(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.sendMessage(Message.obtain(activity.handler, 1, sizeText(activity)));
    }

    static File[] cacheDirs(Context context) {
        // getExternalCacheDir can return null when external storage is unavailable. Callers must
        // allow a null entry.
        return new File[] { context.getCacheDir(), context.getExternalCacheDir() };
    }

    static String sizeText(Context context) {
        long size = 0;
        for (File dir : cacheDirs(context)) {
            size += size(dir);
        }
        // 1048576 bytes make one MB. For example, 3670016 bytes shows "3.50MB". Locale.US keeps
        // the decimal point as a dot.
        return String.format(Locale.US, "%.2fMB", size / 1048576f);
    }

    static long size(File f) {
        // A null or missing folder adds nothing, which covers an absent external cache.
        if (f == null || !f.exists()) {
            return 0;
        }
        // A folder counts only its contents. listFiles is null for a plain file, which ends the
        // recursion.
        long size = f.isFile() ? f.length() : 0;
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                size += size(c);
            }
        }
        return size;
    }
}
