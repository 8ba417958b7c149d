// Stand-in for Baidu's location SDK (no device here): each start() posts one fix from system properties.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        started = true;
        deliverFix();
    }

    public void stop() {
        started = false;
    }

    /**
     * Gives a fix only while started and only on these calls; the scan span in the option is never
     * read. The Baidu SDK, by contrast, keeps locating every scan span while started.
     */
    public void restart() {
        if (started) {
            deliverFix();
        }
    }

    // No fix at all unless location.city is set; the fix reaches the listeners registered when it is delivered.
    private void deliverFix() {
        String city = System.getProperty("location.city");
        if (city == null) {
            return;
        }
        BDLocation fix = new BDLocation(
                Double.parseDouble(System.getProperty("location.latitude", "0")),
                Double.parseDouble(System.getProperty("location.longitude", "0")),
                new Address(city, System.getProperty("location.district", ""),
                        System.getProperty("location.street", ""), System.getProperty("location.streetNumber", "")));
        mainHandler.post(() -> {
            if (started) {
                for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(fix);
                }
            }
        });
    }
}
