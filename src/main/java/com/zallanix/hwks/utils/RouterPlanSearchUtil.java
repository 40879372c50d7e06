/*
 * Starts an asynchronous driving route search between two points, optionally through one via
 * point, and delivers the results to the caller's listener. Each call creates its own
 * RoutePlanSearch and returns it, so the caller holds it and can destroy it after the result
 * arrives.
 */
package com.zallanix.hwks.utils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;

import java.util.ArrayList;
import java.util.List;

public class RouterPlanSearchUtil {

    public static RoutePlanSearch startSearch(LatLng start, LatLng end, OnGetRoutePlanResultListener listener) {
        RoutePlanSearch mSearch = RoutePlanSearch.newInstance();
        mSearch.setOnGetRoutePlanResultListener(listener);
        PlanNode stNode = PlanNode.withLocation(start);
        PlanNode enNode = PlanNode.withLocation(end);
        mSearch.drivingSearch((new DrivingRoutePlanOption())
                .from(stNode).to(enNode));
        return mSearch;
    }

    public static RoutePlanSearch startSearch(LatLng start, LatLng via, LatLng end, OnGetRoutePlanResultListener listener) {
        RoutePlanSearch mSearch = RoutePlanSearch.newInstance();
        mSearch.setOnGetRoutePlanResultListener(listener);
        PlanNode stNode = PlanNode.withLocation(start);
        PlanNode viaNode = PlanNode.withLocation(via);
        PlanNode enNode = PlanNode.withLocation(end);
        // The one via point goes in as a one-element pass-by list. This overload also sets the
        // ECAR_DIS_FIRST policy, while the other keeps the default.
        List<PlanNode> passNodes = new ArrayList<>();
        passNodes.add(viaNode);
        mSearch.drivingSearch((new DrivingRoutePlanOption())
                .policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_DIS_FIRST)
                .from(stNode).passBy(passNodes).to(enNode));
        return mSearch;
    }
}
