// Stand-in for the Baidu Location SDK's LocationClient (not on Maven Central): a device reporting one position, set by the system properties baidu.location.lat/lng/city.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    public static final String PROP_LATITUDE = "baidu.location.lat";
    public static final String PROP_LONGITUDE = "baidu.location.lng";
    public static final String PROP_CITY = "baidu.location.city";

    private final Context context;
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Starts locating; the fix is reported once to every registered listener on the main thread. */
    public void start() {
        started = true;
        mainHandler.post(this::report);
    }

    public void stop() {
        started = false;
        mainHandler.removeCallbacksAndMessages(null);
    }

    private void report() {
        if (!started) {
            return;
        }
        BDLocation location = new BDLocation();
        location.setLatitude(Double.parseDouble(System.getProperty(PROP_LATITUDE, "30.572")));
        location.setLongitude(Double.parseDouble(System.getProperty(PROP_LONGITUDE, "104.066")));
        location.setCity(System.getProperty(PROP_CITY, "成都市"));
        for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(location);
        }
    }
}
