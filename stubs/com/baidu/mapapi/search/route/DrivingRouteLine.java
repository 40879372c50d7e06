/* Stand-in for the Baidu Map SDK's DrivingRouteLine: a driving route of steps, with its pass-by points. */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;

import java.util.List;

public class DrivingRouteLine extends RouteLine<DrivingRouteLine.DrivingStep> {
    private final List<RouteNode> wayPoints;

    DrivingRouteLine(RouteNode starting, RouteNode terminal, List<RouteNode> wayPoints, List<DrivingStep> steps,
                     int distance, int duration) {
        super(starting, terminal, steps, distance, duration);
        this.wayPoints = wayPoints;
    }

    /** The pass-by points; null when the search had none. */
    public List<RouteNode> getWayPoints() {
        return wayPoints;
    }

    public static class DrivingStep {
        private final List<LatLng> wayPoints;

        DrivingStep(List<LatLng> wayPoints) {
            this.wayPoints = wayPoints;
        }

        public List<LatLng> getWayPoints() {
            return wayPoints;
        }

        /** Traffic per segment; this stand-in has no traffic data. */
        public int[] getTrafficList() {
            return null;
        }
    }
}
