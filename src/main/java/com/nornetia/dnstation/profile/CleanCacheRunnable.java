/*
 * Clears the image loader's memory and disk caches, then deletes everything inside both cache
 * folders while the folders themselves stay. It then reports the remeasured size, using the same
 * folder list and size text as CalculateCacheRunnable.
 */
package com.nornetia.dnstation.profile;

import android.os.Message;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/** Empties the image caches and the cache folders, then hands the new size to the handler (what=2). */
class CleanCacheRunnable implements Runnable {
    final SettingActivity activity;

    CleanCacheRunnable(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();
        for (File dir : CalculateCacheRunnable.cacheDirs(activity)) {
            // A null external folder, or one that cannot be listed, is skipped.
            File[] children = dir == null ? null : dir.listFiles();
            if (children != null) {
                for (File c : children) {
                    delete(c);
                }
            }
        }
        // The size is measured again rather than assumed to be zero, so any file that failed to
        // delete still counts.
        activity.handler.sendMessage(Message.obtain(activity.handler, 2, CalculateCacheRunnable.sizeText(activity)));
    }

    static void delete(File f) {
        // Children go first because File.delete fails on a folder that is not empty. A failed
        // delete is ignored.
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                delete(c);
            }
        }
        f.delete();
    }
}
