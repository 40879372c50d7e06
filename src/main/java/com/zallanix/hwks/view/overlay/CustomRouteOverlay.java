/*
 * Draws a driving route on a Baidu map as markers plus a single polyline, built from the route set
 * by setData. getOverlayOptions returns null until a route is set. isPoint hides the start marker,
 * and isDelivery swaps the start icon. Step points are joined into one line, and per-segment
 * traffic values select textures from getCustomTextureList. The click handlers look up the clicked
 * overlay in the inherited mOverlayList: a polyline click sets the focus on the first polyline
 * there, and every click is reported as handled.
 */
package com.zallanix.hwks.view.overlay;

import android.graphics.Color;
import android.util.Log;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.zallanix.hwks.R;
import com.zallanix.hwks.utils.DensityUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CustomRouteOverlay extends OverlayManager {

    private DrivingRouteLine mRouteLine = null;

    /**
     * isPoint suppresses the start marker; isDelivery uses the delivery icon in place of the start
     * icon.
     */
    boolean isPoint;
    boolean isDelivery;

    /**
     * Last focus state passed to setFocus.
     */
    boolean focus = false;

    /**
     * 构造函数
     *
     * @param baiduMap 该路线图层所在的地图
     */
    public CustomRouteOverlay(final BaiduMap baiduMap) {
        super(baiduMap);
    }

    public CustomRouteOverlay(final BaiduMap baiduMap, boolean isPoint, boolean isDelivery) {
        super(baiduMap);
        this.isPoint = isPoint;
        this.isDelivery = isDelivery;
    }

    /**
     * 设置路线数据
     *
     * @param routeLine 路线数据
     */
    public void setData(final DrivingRouteLine routeLine) {
        // Only stores the route; the options are built later in getOverlayOptions.
        mRouteLine = routeLine;
    }

    @Override
    public final List<OverlayOptions> getOverlayOptions() {
        if (mRouteLine == null) {
            return null;
        }
        List<OverlayOptions> overlayOptionses = new ArrayList<>();
        // Markers use zIndex 10, so they draw above the polyline at zIndex 0.
        if (mRouteLine.getStarting() != null && !isPoint) {
            overlayOptionses
                    .add(new MarkerOptions()
                            .position(
                                    mRouteLine.getStarting().getLocation())
                            .icon(isDelivery ? getDeliveryMarker() : getStartMarker())
                            .zIndex(10));
        }
        // Only the first waypoint gets a marker. An empty list gets none.
        if (mRouteLine.getWayPoints() != null && !mRouteLine.getWayPoints().isEmpty()) {
            overlayOptionses
                    .add(new MarkerOptions().position(
                            mRouteLine.getWayPoints().get(0).getLocation())
                            .icon(getPointMarker()).zIndex(10));
        }
        if (mRouteLine.getTerminal() != null) {
            overlayOptionses
                    .add(new MarkerOptions()
                            .position(mRouteLine.getTerminal().getLocation())
                            .icon(getTerminalMarker()).zIndex(10));
        }

        if (mRouteLine.getAllStep() != null && mRouteLine.getAllStep().size() > 0) {
            List<DrivingRouteLine.DrivingStep> steps = mRouteLine.getAllStep();
            int stepNum = steps.size();
            /**
             * 获取路线图上point点集合
             */
            List<LatLng> points = new ArrayList<LatLng>();

            /**
             * 获取路线图上交通压力属性集合
             */
            ArrayList<Integer> textureIndexs = new ArrayList<Integer>();

            // Example: steps with 3, 4 and 2 points give 2 + 3 + 2 = 7 points. Every step but the
            // last drops its final point, which repeats the next step's first point.
            for (int i = 0; i < stepNum; i++) {
                /**
                 * 合并各分段路线的点，相邻分段的重复衔接点只保留一次
                 */
                if (i == stepNum - 1) {
                    points.addAll(steps.get(i).getWayPoints());
                } else {
                    // Every step except the last must have at least one point; an empty list would
                    // make subList(0, -1) throw.
                    points.addAll(steps.get(i).getWayPoints().subList(0, steps.get(i).getWayPoints().size() - 1));
                }
                // Traffic values are appended in step order, so they line up with the segments of
                // the merged line.
                if (steps.get(i).getTrafficList() != null) {
                    if (steps.get(i).getTrafficList().length > 0) {
                        for (int j = 0; j < steps.get(i).getTrafficList().length; j++) {
                            textureIndexs.add(steps.get(i).getTrafficList()[j]);
                        }
                    }
                }
            }

            // The line is dotted and textured only when traffic values exist. getLineColor returns
            // a non-zero colour here, so the argb fallback applies only to a subclass that returns
            // 0.
            PolylineOptions option = new PolylineOptions()
                    .points(points)
                    .textureIndex(
                            textureIndexs)
                    .width(DensityUtil.dp2px(3)).dottedLine(textureIndexs.size() > 0).focus(true)
                    .color(getLineColor() != 0 ? getLineColor() : Color.argb(178, 0, 78, 255)).zIndex(0);
            if (textureIndexs.size() > 0){
                option.customTextureList(getCustomTextureList());
            }

            overlayOptionses.add(option);
        }
        return overlayOptionses;
    }

    /**
     * 覆写此方法以改变默认起点图标
     *
     * @return 起点图标
     */
    public BitmapDescriptor getStartMarker() {
        return BitmapDescriptorFactory.fromResource(R.mipmap.send_icon);
    }

    /**
     * 覆写此方法以改变默认颜色
     *
     * @return 线颜色
     */
    public int getLineColor() {
        // Opaque ARGB colour; returning 0 selects the fallback colour in getOverlayOptions.
        return 0xFFFFB414;
    }


    /**
     * 覆写此方法以改变默认终点图标
     *
     * @return 终点图标
     */
    public BitmapDescriptor getTerminalMarker() {
        return BitmapDescriptorFactory.fromResource(R.mipmap.recive_icon);
    }

    public BitmapDescriptor getPointMarker() {
        return BitmapDescriptorFactory.fromResource(R.mipmap.send_icon);
    }

    public BitmapDescriptor getDeliveryMarker() {
        return BitmapDescriptorFactory.fromResource(R.mipmap.rider_map_icon);
    }

    public List<BitmapDescriptor> getCustomTextureList() {
        List<BitmapDescriptor> textureList = new ArrayList<BitmapDescriptor>();
        // Order matters: each traffic value selects the texture at that position, from 0 for the
        // first asset up to 4 for the last.
        textureList.add(BitmapDescriptorFactory.fromAsset("Icon_road_blue_arrow.png"));
        textureList.add(BitmapDescriptorFactory.fromAsset("Icon_road_green_arrow.png"));
        textureList.add(BitmapDescriptorFactory.fromAsset("Icon_road_yellow_arrow.png"));
        textureList.add(BitmapDescriptorFactory.fromAsset("Icon_road_red_arrow.png"));
        textureList.add(BitmapDescriptorFactory.fromAsset("Icon_road_nofocus.png"));

        return textureList;
    }

    /**
     * 覆写此方法可响应节点点击事件
     *
     * @param index 被点击的节点
     *              得到节点可用 mRouteLine.getAllStep().get(index) 获取
     * @return 是否已处理该点击事件
     */
    public boolean onRouteNodeClick(int index) {
        // Requires that a route is set and that index is within the step list, otherwise get
        // throws.
        if (mRouteLine.getAllStep() != null && mRouteLine.getAllStep().get(index) != null) {
            Log.i("baidumapsdk", "DrivingRouteOverlay onRouteNodeClick");
        }
        return false;
    }

    @Override
    public final boolean onMarkerClick(Marker marker) {
        // Markers built by getOverlayOptions carry no extra info, so onRouteNodeClick is reached
        // only for markers given an "index" extra elsewhere; the method returns true either way.
        for (Overlay mMarker : mOverlayList) {
            if (mMarker instanceof Marker && mMarker.equals(marker)) {
                if (marker.getExtraInfo() != null) {
                    onRouteNodeClick(marker.getExtraInfo().getInt("index"));
                }
            }
        }
        return true;
    }

    @Override
    public boolean onPolylineClick(Polyline polyline) {

        boolean getFocus = false;

        // Focus becomes true only when the clicked polyline is one of this overlay's; any other
        // click clears it.
        for (Overlay mPolyline : mOverlayList) {
            if (mPolyline instanceof Polyline && mPolyline.equals(polyline)) {
                getFocus = true;
                break;
            }
        }
        setFocus(getFocus);
        return true;
    }
    public void setFocus(boolean focus){
        this.focus = focus;
        // Only the first Polyline in the list is updated, because of the break.
        for (Overlay mPolyline : mOverlayList){
            if (mPolyline instanceof Polyline){
                ((Polyline)mPolyline).setFocus(focus);
                break;
            }
        }
    }
}
