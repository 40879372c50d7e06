/* Stand-in for the Baidu Map SDK's TransitRouteResult (only driving routes are searched here, so none is made). */
package com.baidu.mapapi.search.route;

public class TransitRouteResult {
    private TransitRouteResult() {
    }
}
