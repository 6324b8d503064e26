// Stand-in for Baidu location: start() delivers one fix, from system properties location.latitude/longitude, on the main thread.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    /**
     * The option is stored but never read, unlike the Baidu SDK, which applies its mode and
     * coordinate type to the fixes.
     */
    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        final BDLocation location = new BDLocation(
                Double.parseDouble(System.getProperty("location.latitude", "31.2304")),
                Double.parseDouble(System.getProperty("location.longitude", "121.4737")), 61);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                    if (started) {
                        listener.onReceiveLocation(location);
                    }
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }
}
