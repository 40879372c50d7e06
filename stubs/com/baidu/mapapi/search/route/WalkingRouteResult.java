/* Stand-in for the Baidu Map SDK's WalkingRouteResult (only driving routes are searched here, so none is made). */
package com.baidu.mapapi.search.route;

public class WalkingRouteResult {
    private WalkingRouteResult() {
    }
}
