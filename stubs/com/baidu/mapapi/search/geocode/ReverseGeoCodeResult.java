/* Stand-in for the Baidu Map SDK's ReverseGeoCodeResult: the address of a point. */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

/**
 * Lacks the full address, POI list and city code that the SDK's result also gives.
 */
public class ReverseGeoCodeResult extends SearchResult {
    private final AddressComponent addressDetail;
    private final LatLng location;
    private final String sematicDescription;

    ReverseGeoCodeResult(AddressComponent addressDetail, LatLng location, String sematicDescription) {
        this.addressDetail = addressDetail;
        this.location = location;
        this.sematicDescription = sematicDescription;
    }

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }

    /** The point that was asked about. */
    public LatLng getLocation() {
        return location;
    }

    public String getSematicDescription() {
        return sematicDescription;
    }

    public static class AddressComponent {
        public String streetNumber, street, province, city, district, town;
    }
}
