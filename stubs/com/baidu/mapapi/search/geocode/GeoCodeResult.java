/* Stand-in for the Baidu Map SDK's GeoCodeResult (only reverse geocoding is asked for, so none is made). */
package com.baidu.mapapi.search.geocode;

public class GeoCodeResult {
    private GeoCodeResult() {
    }
}
