/* Stand-in for the Baidu Map SDK's IndoorRouteResult (only driving routes are searched here, so none is made). */
package com.baidu.mapapi.search.route;

public class IndoorRouteResult {
    private IndoorRouteResult() {
    }
}
