/* Stand-in for the Baidu Map SDK's PoiSearch (POI server not served): city keyword search over PlaceTable,
 * at most pageCapacity places; the result comes later on the main looper. */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PlaceTable;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the SDK's PoiSearch, it has no destroy, so a posted result reaches whatever listener is
 * set when it runs.
 */
public class PoiSearch {
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        List<PoiInfo> pois = new ArrayList<>();
        for (PlaceTable.Place place : PlaceTable.search(option.city, option.keyword)) {
            if (pois.size() >= option.pageCapacity) {
                break;
            }
            PoiInfo poi = new PoiInfo();
            poi.name = place.name;
            poi.address = place.address;
            poi.province = place.province;
            poi.city = place.city;
            poi.area = place.district;
            poi.location = new LatLng(place.latitude, place.longitude);
            pois.add(poi);
        }
        final PoiResult result = new PoiResult(pois);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onGetPoiResult(result);
            }
        });
        return true;
    }
}
