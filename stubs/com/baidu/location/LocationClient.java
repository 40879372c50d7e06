/*
 * Stand-in for the Baidu Location SDK's LocationClient (a device and a location server, not served):
 * reads the position of Android's LocationManager and names the nearest place of the place table.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PlaceTable;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, "fused"};

    private final Context context;
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable fixTask = this::deliverFix;
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(fixTask);
    }

    public boolean isStarted() {
        return started;
    }

    /** One fix later on the main looper; with a scan span of 1000 ms or more, one every span until stop. */
    public void requestLocation() {
        if (!started) {
            return;
        }
        handler.removeCallbacks(fixTask);
        handler.post(fixTask);
    }

    private void deliverFix() {
        if (!started) {
            return;
        }
        int span = option.getScanSpan();
        if (span >= 1000) {
            handler.postDelayed(fixTask, span);
        }
        BDLocation location = readDevice();
        if (location == null) {
            return;
        }
        // A copy: a listener may unregister itself or stop the client while it is called.
        for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(location);
        }
    }

    private BDLocation readDevice() {
        Location position = lastKnownPosition(context);
        if (position == null) {
            return null;
        }
        BDLocation location = new BDLocation();
        location.latitude = position.getLatitude();
        location.longitude = position.getLongitude();
        if (option.isNeedAddress()) {
            PlaceTable.Place place = PlaceTable.nearest(location.latitude, location.longitude);
            if (place != null) {
                location.country = "中国";
                location.countryCode = "0";
                location.province = place.province;
                location.city = place.city;
                location.cityCode = place.cityCode;
                location.district = place.district;
                location.adCode = place.adCode;
                location.street = place.street;
                location.streetNumber = place.streetNumber;
                location.locationDescribe = "在" + place.name + "附近";
            }
        }
        return location;
    }

    /** The device position (also what the trace stand-in gathers): the first provider that has one. */
    public static Location lastKnownPosition(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        for (String provider : PROVIDERS) {
            try {
                Location position = manager.getLastKnownLocation(provider);
                if (position != null) {
                    return position;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // Provider not allowed or unknown: try the next one.
            }
        }
        return null;
    }
}
