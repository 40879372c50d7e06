/* Stand-in for the Baidu Map SDK's PoiDetailResult (this stand-in makes no detail searches, so none is made). */
package com.baidu.mapapi.search.poi;

public class PoiDetailResult {
    private String address;

    private PoiDetailResult() {
    }

    public String getAddress() {
        return address;
    }
}
