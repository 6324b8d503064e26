// Stand-in for Umeng analytics: events and page stats are dropped (no analytics service here).
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    /**
     * Every method here does nothing; Umeng's MobclickAgent records these events and page stats
     * and uploads them.
     */
    public static void onEvent(Context context, String eventId, String label) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void openActivityDurationTrack(boolean track) {
    }

    public static void updateOnlineConfig(Context context) {
    }
}
