/* Stand-in for the Baidu Map SDK's PoiDetailSearchResult (this stand-in makes no detail searches, so none is made). */
package com.baidu.mapapi.search.poi;

import java.util.List;

public class PoiDetailSearchResult {
    private List<PoiInfo> poiDetailInfoList;

    private PoiDetailSearchResult() {
    }

    public List<PoiInfo> getPoiDetailInfoList() {
        return poiDetailInfoList;
    }
}
