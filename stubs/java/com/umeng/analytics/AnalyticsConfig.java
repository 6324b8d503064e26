// Stand-in for Umeng analytics config: the channel is not reported anywhere here.
package com.umeng.analytics;

public class AnalyticsConfig {
    /**
     * Ignored here; in Umeng this sets the channel that analytics reports carry.
     */
    public static void setChannel(String channel) {
    }
}
