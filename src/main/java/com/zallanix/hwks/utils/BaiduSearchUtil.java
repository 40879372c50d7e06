/*
 * Fills in each order's send distance with the driving distance from a given location to the
 * order's send coordinates, using one Baidu route searcher. calDistance starts a chain: each
 * finished search calls back, and that callback starts the next search, so only one search runs at
 * a time on the shared searcher. The order list is changed in place and handed to the caller's
 * callback once the counter passes its end. Both searchers are then destroyed, so an instance is
 * used for a single run.
 */
package com.zallanix.hwks.utils;

import android.content.Context;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.zallanix.hwks.entity.OrderBase;
import com.zallanix.hwks.inter.Callback;

import java.util.List;

/**
 * 百度地图工具类
 */
public class BaiduSearchUtil {
    private final GeoCoder mGeoSearch;
    private LatLng myLocation;
    private final List<OrderBase> mOrder;
    private static BaiduSearchUtil mInstance;
    private final Context mContext;
    RouteLine route = null;
    /**
     * Shared between calDistance and its recursive callback to track how far the chain has
     * advanced.
     */
    private int index;
    private final RoutePlanSearch mSearch;

    public BaiduSearchUtil(Context mContext, List<OrderBase> mOrder, LatLng myLocation) {
        this.mContext = mContext;
        this.mGeoSearch = GeoCoder.newInstance();
        this.mOrder = mOrder;
        this.myLocation = myLocation;
        this.mSearch = RoutePlanSearch.newInstance();

    }

    /**
     * Each completed search calls the inner callback, which reads index, increments it and starts
     * calQueue at the value it read. Once the value read reaches mOrder.size(), the list goes to
     * callback. With an empty list, calQueue calls back at once, so the caller gets the empty list
     * and the searchers are destroyed without any search.
     */
    public void calDistance(Callback callback) {
        index = 0;
        calQueue(index, new Callback() {
            @Override
            public void call(Object[] args) {
                int temp = index;
                if (temp >= mOrder.size()) {
                    callback.call(mOrder);
                    mSearch.destroy();
                    mGeoSearch.destroy();
                    return;
                }
                index++;
                calQueue(temp, this);
            }
        });
    }

    private void calQueue(int idx, final Callback callback) {
        if (idx >= mOrder.size()) {
            callback.call();
            return;
        }
        final OrderBase orderBase = mOrder.get(idx);
        String send_lat = orderBase.getSend_lat();
        String send_lng = orderBase.getSend_lng();
        route = null;
        PlanNode stNode = PlanNode.withLocation(myLocation);
        // Send coordinates are stored as strings and parsed with Tools.parseDouble to form the
        // route's end point.
        PlanNode enNode = PlanNode.withLocation(new LatLng(Tools.parseDouble(send_lat), Tools.parseDouble(send_lng)));
        // The listener is replaced on every call because it captures this order and this step's
        // callback. Only the driving result is handled, since only drivingSearch is issued.
        mSearch.setOnGetRoutePlanResultListener(new OnGetRoutePlanResultListener() {
            @Override
            public void onGetWalkingRouteResult(WalkingRouteResult result) {

            }

            @Override
            public void onGetTransitRouteResult(TransitRouteResult result) {

            }

            @Override
            public void onGetMassTransitRouteResult(MassTransitRouteResult result) {

            }

            @Override
            public void onGetDrivingRouteResult(DrivingRouteResult result) {
                // A missing or empty result still advances the chain and leaves this order's
                // send_distance unchanged, so one failed route does not stall the rest.
                if (result == null || result.getRouteLines() == null || result.getRouteLines().size() == 0) {
                    //不符合要求的路线
                    callback.call();
                    return;
                }
                // Only the first route line's distance is used; any other lines are ignored.
                route = result.getRouteLines().get(0);
                int distance = route.getDistance();
                if (callback != null) {
                    orderBase.setSend_distance(distance);
                    callback.call();
                }
            }

            @Override
            public void onGetIndoorRouteResult(IndoorRouteResult result) {

            }

            @Override
            public void onGetBikingRouteResult(BikingRouteResult result) {

            }
        });
        mSearch.drivingSearch((new DrivingRoutePlanOption())
                .from(stNode).to(enNode));


    }

}
