/* Stand-in for the Baidu Map SDK's MapPoi (a tapped POI of the rendered map; no renderer here, so none is made). */
package com.baidu.mapapi.map;

public final class MapPoi {
    private MapPoi() {
    }
}
