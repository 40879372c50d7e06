/* Stand-in for the Baidu Map SDK's RoutePlanSearch (route server not served): a driving route of straight legs
 * from the start through each pass-by point to the end, driven at 30 km/h; the result comes later on the main looper. */
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RoutePlanSearch {
    private static final double METRES_PER_SECOND = 30 / 3.6;

    private OnGetRoutePlanResultListener listener;
    private volatile boolean destroyed;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    /** False (and no result) once destroyed. */
    public boolean drivingSearch(DrivingRoutePlanOption option) {
        if (destroyed) {
            return false;
        }
        List<PlanNode> nodes = new ArrayList<>();
        nodes.add(option.from);
        List<RouteNode> wayPoints = null;
        if (option.passBy != null && !option.passBy.isEmpty()) {
            wayPoints = new ArrayList<>();
            for (PlanNode node : option.passBy) {
                nodes.add(node);
                wayPoints.add(new RouteNode(node.location));
            }
        }
        nodes.add(option.to);

        List<DrivingRouteLine.DrivingStep> steps = new ArrayList<>();
        double metres = 0;
        for (int i = 0; i + 1 < nodes.size(); i++) {
            LatLng legStart = nodes.get(i).location;
            LatLng legEnd = nodes.get(i + 1).location;
            steps.add(new DrivingRouteLine.DrivingStep(Arrays.asList(legStart, legEnd)));
            metres += DistanceUtil.getDistance(legStart, legEnd);
        }
        DrivingRouteLine line = new DrivingRouteLine(new RouteNode(option.from.location),
                new RouteNode(option.to.location), wayPoints, steps,
                (int) Math.round(metres), (int) Math.round(metres / METRES_PER_SECOND));
        final DrivingRouteResult result = new DrivingRouteResult(Collections.singletonList(line));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed && listener != null) {
                listener.onGetDrivingRouteResult(result);
            }
        });
        return true;
    }

    /** Results not yet delivered are dropped. */
    public void destroy() {
        destroyed = true;
    }
}
