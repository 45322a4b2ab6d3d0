// Stand-in for the Baidu location SDK's LocationClient. It plays the device's positioning: the city
// that the device is in is a setting (setDeviceCity) that the host, a launcher or a test sets, and
// each fix reports that city to the registered listeners on the main thread.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Location client: start() starts the service; requestLocation() then asks for one fix, which
 * reaches every registered listener on the main thread.
 */
public class LocationClient {
    /**
     * Where the device is, a city name with its suffix (e.g. "上海市"); null while nothing can be
     * located.
     */
    private static volatile String deviceCity;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    /**
     * Sets the city the device is in, as the positioning reports it (e.g. "上海市"); null makes
     * every fix fail to name a city.
     */
    public static void setDeviceCity(String city) {
        deviceCity = city;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
    }

    /** Stops the service: requestLocation does nothing until the next start(). */
    public void stop() {
        started = false;
    }

    /**
     * Asks for one fix; nothing happens before start(). The fix is delivered from the main
     * thread's queue.
     */
    public void requestLocation() {
        if (!started) {
            return;
        }
        // Unlike the Baidu SDK, nothing is located: the city is setDeviceCity's value, and the
        // option is ignored.
        final BDLocation location = new BDLocation(deviceCity);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }
}
