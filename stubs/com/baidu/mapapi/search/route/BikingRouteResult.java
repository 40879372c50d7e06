/* Stand-in for the Baidu Map SDK's BikingRouteResult (only driving routes are searched here, so none is made). */
package com.baidu.mapapi.search.route;

public class BikingRouteResult {
    private BikingRouteResult() {
    }
}
