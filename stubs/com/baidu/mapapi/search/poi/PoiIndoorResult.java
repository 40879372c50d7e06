/* Stand-in for the Baidu Map SDK's PoiIndoorResult (this stand-in makes no indoor searches, so none is made). */
package com.baidu.mapapi.search.poi;

import java.util.List;

public class PoiIndoorResult {
    private List<PoiInfo> arrayPoiInfo;

    private PoiIndoorResult() {
    }

    public List<PoiInfo> getmArrayPoiInfo() {
        return arrayPoiInfo;
    }
}
