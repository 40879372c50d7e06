/* Stand-in for the Baidu Map SDK's GeoCoder (geocoding server not served): reverse geocoding names the nearest
 * place of PlaceTable; the result comes later on the main looper. */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PlaceTable;

public class GeoCoder {
    private OnGetGeoCoderResultListener listener;
    private volatile boolean destroyed;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /** False (and no result) once destroyed. */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (destroyed) {
            return false;
        }
        PlaceTable.Place place = PlaceTable.nearest(option.location.latitude, option.location.longitude);
        ReverseGeoCodeResult.AddressComponent component = new ReverseGeoCodeResult.AddressComponent();
        component.streetNumber = place.streetNumber;
        component.street = place.street;
        component.province = place.province;
        component.city = place.city;
        component.district = place.district;
        component.town = place.town;
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult(component, option.location, place.name + "附近");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed && listener != null) {
                listener.onGetReverseGeoCodeResult(result);
            }
        });
        return true;
    }

    /** Results not yet delivered are dropped. */
    public void destroy() {
        destroyed = true;
    }
}
