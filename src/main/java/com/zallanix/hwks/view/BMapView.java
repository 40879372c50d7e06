/*
 * Wraps a Baidu MapView as a React Native view manager named BMapView and turns JS props into map
 * actions. createViewInstance builds one map through initMap and stores the view and its BaiduMap
 * in fields. Every prop setter and callback then works on those fields, not on the view argument
 * it receives. Route props start a driving search; its result is drawn as an overlay, framed and
 * zoomed by distance, and the duration goes back to JS as a timeResult event. A finished pan can
 * reverse-geocode the new center into an info event, and each touch sends a mapChange event.
 * destory sets isDestroyed so late route results are not drawn.
 */
package com.zallanix.hwks.view;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.trace.api.entity.AddEntityResponse;
import com.baidu.trace.api.entity.AroundSearchResponse;
import com.baidu.trace.api.entity.BoundSearchResponse;
import com.baidu.trace.api.entity.DeleteEntityResponse;
import com.baidu.trace.api.entity.DistrictSearchResponse;
import com.baidu.trace.api.entity.EntityInfo;
import com.baidu.trace.api.entity.EntityListResponse;
import com.baidu.trace.api.entity.OnEntityListener;
import com.baidu.trace.api.entity.PolygonSearchResponse;
import com.baidu.trace.api.entity.SearchResponse;
import com.baidu.trace.api.entity.UpdateEntityResponse;
import com.baidu.trace.model.TraceLocation;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.zallanix.hwks.R;
import com.zallanix.hwks.utils.DensityUtil;
import com.zallanix.hwks.utils.RouterPlanSearchUtil;
import com.zallanix.hwks.utils.TaskUtil;
import com.zallanix.hwks.utils.ToastUtil;
import com.zallanix.hwks.utils.Tools;
import com.zallanix.hwks.utils.TrackNotify;
import com.zallanix.hwks.view.overlay.CustomRouteOverlay;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * Doubles as the map's click, status-change and touch listener, so one manager instance receives
 * all three kinds of callback for the view it created last.
 */
public class BMapView extends SimpleViewManager<MapView> implements
        BaiduMap.OnMapClickListener, BaiduMap.OnMapStatusChangeListener,BaiduMap.OnMapTouchListener {
    private static final String MAP_VIEW_MANAGER_NAME = "BMapView";
    /**
     * Holds the view from the latest createViewInstance. destory sets it to null, and the event
     * senders read its id.
     */
    private MapView mMapView;
    /**
     * Center given by the last location prop. onMapStatusChangeFinish measures drag distance from
     * it, and it stays 0,0 until that prop arrives.
     */
    private double latitude, longitude; //地图中心点的经纬度
    private RoutePlanSearch mSearch;
    private BaiduMap mBaidumap;
    /**
     * When false, onMapStatusChangeFinish skips the reverse geocode, so no info event reaches JS.
     */
    private boolean centerInfo = false; //中心点位置发送标识
    private ThemedReactContext mContext;
    /**
     * Checked by both route callbacks, so a driving result that arrives after destory does not
     * touch the map.
     */
    private boolean isDestroyed = false;
    String viewName = "";
    /**
     * Boxed Boolean, set by the isClick prop; onMapClick reads it.
     */
    private Boolean isClick = false;

    /**
     * @Description 获取mapView
     */
    public MapView getMapView() {
        return mMapView;
    }

    @Override
    public String getName() {
        return MAP_VIEW_MANAGER_NAME;
    }

    /**
     * Scrolling starts off and zoom gestures on; the move, zoomEnabled and isClick props can
     * change this later. isDestroyed is reset so route results are drawn again for the new view. Any
     * exception during setup is swallowed.
     */
    private void initMap() {
        try {
            isDestroyed = false;
            mMapView = new MapView(mContext);
            mBaidumap = mMapView.getMap();
            mBaidumap.setOnMapClickListener(this);
            mBaidumap.setMyLocationEnabled(true);
            UiSettings mUiSettings = mBaidumap.getUiSettings();
            mUiSettings.setScrollGesturesEnabled(false);
            mUiSettings.setZoomGesturesEnabled(true);
            mUiSettings.setRotateGesturesEnabled(false);
            mBaidumap.setOnMapStatusChangeListener(this);
            mMapView.showZoomControls(false);
            mBaidumap.setOnMapTouchListener(this);

            // Level 17 is the same level calcZoom returns for routes of 2000 m or less, so short
            // routes keep the initial zoom.
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomTo(17.0f);
            mBaidumap.setMapStatus(mapStatusUpdate);
            // The style file is copied in the background, so the custom style may be applied after
            // later props have already changed the map.
            getMapStyleFile();
        } catch (Exception e) {

        }
    }

    /**
     * @Description 设置样式文件
     */
    private void getMapStyleFile() {
        // doInBackground copies the asset off the main thread; AsyncTask then runs onPostExecute
        // on the main thread, where the MapView may be touched.
        TaskUtil.startMyTask(new AsyncTask<Object, Object, String>() {
            @Override
            protected String doInBackground(Object... objects) {
                return getCustomStyleFilePath(mContext, "custom_map_config.sty");
            }

            @Override
            protected void onPostExecute(String path) {
                // A null path means the asset copy failed, and the map keeps its default style.
                if (path != null) {
                    mMapView.setMapCustomStylePath(path);
                    mMapView.setMapCustomStyleEnable(true);
                }
                super.onPostExecute(path);
            }
        });
    }

    /**
     * 开始导航
     *
     * @param startLatlng
     * @param endLatLng
     */
    private void guide(final LatLng startLatlng, final LatLng endLatLng, final boolean isDelivery) {
        // Replaces mSearch with the new search, so destory frees only the latest one. Only the
        // driving callback acts on results; the other route types are ignored. isDelivery is
        // passed on to CustomRouteOverlay.
        mSearch = RouterPlanSearchUtil.startSearch(startLatlng, endLatLng, new OnGetRoutePlanResultListener() {
            @Override
            public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
            }

            @Override
            public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
            }

            @Override
            public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {
            }

            @Override
            public void onGetDrivingRouteResult(final DrivingRouteResult drivingRouteResult) {
                // Results that arrive after destory has set isDestroyed are dropped. Only the first
                // route line is drawn, timed and used for the zoom.
                if (drivingRouteResult.getRouteLines() != null && !drivingRouteResult.getRouteLines().isEmpty() && !isDestroyed) {
                    // The map is cleared and the overlay added here on the main thread, before the
                    // camera moves. clear() removes every overlay, including markers from addOverlay.
                    mBaidumap.clear();
                    CustomRouteOverlay overlay = new CustomRouteOverlay(mBaidumap, false, isDelivery);
                    overlay.setData(drivingRouteResult.getRouteLines().get(0));
                    overlay.addToMap();

                    // The bounds cover only the two end points, not the whole route line, and are
                    // fitted into a box of screen width minus 30 by 250.
                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                    builder.include(startLatlng);
                    builder.include(endLatLng);
                    MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngBounds(builder.build(),
                            DensityUtil.getScreenWidth(mContext) - 30, 250);
                    mBaidumap.setMapStatus(mapStatusUpdate);

                    //  根据路线距离设置缩放级别
                    mBaidumap.setMapStatus(MapStatusUpdateFactory.zoomTo(calcZoom(drivingRouteResult.getRouteLines().get(0).getDistance())));

                    // getDuration is in seconds; sendTimeEvent turns it into whole minutes for JS.
                    sendTimeEvent(drivingRouteResult.getRouteLines().get(0).getDuration());
                }
            }

            @Override
            public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {
            }

            @Override
            public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {
            }
        });
    }

    /**
     * 开始导航
     *
     * @param start
     * @param point
     * @param end
     */
    private void guide(final LatLng start, LatLng point, final LatLng end) {
        // Shows the start point as the my-location dot before the route arrives, and it stays even
        // when the search returns no route.
        mBaidumap.setMyLocationEnabled(true);
        MyLocationData locationData = new MyLocationData.Builder()
                .latitude(start.latitude)
                .longitude(start.longitude)
                .build();
        mBaidumap.setMyLocationData(locationData);
        // Same flow as the two-point guide, except the search passes through the middle point and
        // the overlay is built with true, false.
        mSearch = RouterPlanSearchUtil.startSearch(start, point, end, new OnGetRoutePlanResultListener() {
            @Override
            public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

            }

            @Override
            public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

            }

            @Override
            public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

            }

            @Override
            public void onGetDrivingRouteResult(final DrivingRouteResult drivingRouteResult) {
                if (drivingRouteResult.getRouteLines() != null && !drivingRouteResult.getRouteLines().isEmpty() && !isDestroyed) {
                    mBaidumap.clear();
                    CustomRouteOverlay overlay = new CustomRouteOverlay(mBaidumap, true, false);
                    overlay.setData(drivingRouteResult.getRouteLines().get(0));
                    overlay.addToMap();
                    // Unlike the two-point case, the via point is included, so all three points
                    // fit in the framed area.
                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                    builder.include(start);
                    builder.include(point);
                    builder.include(end);
                    MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngBounds(builder.build(),
                            DensityUtil.getScreenWidth(mContext) - 30, 250);
                    mBaidumap.setMapStatus(mapStatusUpdate);
                    mBaidumap.setMapStatus(MapStatusUpdateFactory.zoomTo(calcZoom(drivingRouteResult.getRouteLines().get(0).getDistance())));
                    sendTimeEvent(drivingRouteResult.getRouteLines().get(0).getDuration());
                }
            }

            @Override
            public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

            }

            @Override
            public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

            }
        });

    }

    /**
     * @Description 创建mapView实例
     */
    @Override
    protected MapView createViewInstance(ThemedReactContext reactContext) {
        // Each new view replaces the context and the map fields, so earlier views no longer get
        // prop updates or events.
        mContext = reactContext;
        initMap();
        return mMapView;
    }

    /**
     * @Description 设置是否响应地图的手势动作
     */
    @ReactProp(name = "zoomEnabled")
    public void setZoomEnabled(MapView view, Boolean isEnabled) {
        // Turns every gesture on or off, not only zoom, and so overrides what move set. The
        // isClick prop does the same, and whichever prop is applied last wins.
        mBaidumap.getUiSettings().setAllGesturesEnabled(isEnabled);
    }

    /**
     * @Description 地图的边距设置
     */
    @ReactProp(name = "padding")
    public void setPadding(MapView view, ReadableMap padding) {
        // All four keys are required; if one is missing, getInt throws, the exception is
        // swallowed, and the padding stays as it was.
        try {
            int left = padding.getInt("left");
            int top = padding.getInt("top");
            int right = padding.getInt("right");
            int bottom = padding.getInt("bottom");
            mBaidumap.setViewPadding(left, top, right, bottom);
        } catch (Exception e) {
        }

    }

    /**
     * @Description 设置地图是否可拖动
     */
    @ReactProp(name = "move")
    public void setMove(MapView view, Boolean isMove) {
        // Only scrolling changes here. initMap starts with scrolling off, so dragging needs move
        // set to true.
        mBaidumap.getUiSettings().setScrollGesturesEnabled(isMove);
    }

    /**
     * @Description 地图的点击事件
     */
    @ReactProp(name = "isClick")
    public void setOnMapClick(MapView view, Boolean isClick) {
        // Stores the flag for onMapClick and, like zoomEnabled, switches all gestures.
        try {
            this.isClick = isClick;
            mBaidumap.getUiSettings().setAllGesturesEnabled(isClick);
        } catch (Exception e) {
        }

    }

    /**
     * @Description 设置页面名称
     */
    @ReactProp(name = "setViewName")
    public void setViewName(MapView view, String name) {
        viewName = name;
    }

    /**
     * @Description true时打开 resume方法
     */
    @ReactProp(name = "setOnResume")
    public void setOnResume(MapView view, Boolean isResume) {
        // Only true calls onResume; false does nothing, and this manager never calls onPause.
        if (isResume) {
            if (mMapView != null) {
                mMapView.onResume();
            }
        }
    }


    /**
     * @Description 设置是否发送中心点的位置信息
     */
    @ReactProp(name = "centerInfo")
    public void setCenterInfo(MapView view, Boolean centerInfo) {
        // Changes only the gate in onMapStatusChangeFinish. No event is sent when the flag is set.
        this.centerInfo = centerInfo;
    }

    /**
     * @Description 指定地图中心点的位置
     */
    @ReactProp(name = "location")
    public void setLocation(MapView view, ReadableMap location) {
        // Storing the center first makes it the reference point for drag distance. The camera then
        // animates there and keeps its zoom. A missing key throws, so both the move and the update
        // are skipped.
        try {
            latitude = location.getDouble("latitude");
            longitude = location.getDouble("longitude");
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(new LatLng(latitude, longitude)).build());
            mBaidumap.animateMapStatus(mapStatusUpdate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @Description 设置导航路线（起点、终点）
     */
    @ReactProp(name = "pathAnnotations")
    public void setPathAnnotations(MapView view, @Nullable ReadableArray pathArray) {
        // Coordinates are read as strings. A null array or missing entry throws and is swallowed,
        // so no route is searched.
        try {
            ReadableMap startPoint = pathArray.getMap(0);
            ReadableMap endPoint = pathArray.getMap(1);
            if (startPoint == null || endPoint == null) {
                return;
            }
            // String.valueOf turns a null value into the text "null", so the empty check only
            // stops an empty string; Tools.parseDouble handles the rest.
            String startLatitude = String.valueOf(startPoint.getString("latitude"));
            if (TextUtils.isEmpty(startLatitude)) {
                return;
            }
            String startLongitude = String.valueOf(startPoint.getString("longitude"));
            String endLatitude = String.valueOf(endPoint.getString("latitude"));
            String endLongitude = String.valueOf(endPoint.getString("longitude"));
            LatLng startLatlng = new LatLng(Tools.parseDouble(startLatitude), Tools.parseDouble(startLongitude));
            LatLng endLatLng = new LatLng(Tools.parseDouble(endLatitude), Tools.parseDouble(endLongitude));
            // true marks the route as a delivery for the overlay, as queryTrackLocation also does
            // when it has a tracked position.
            guide(startLatlng, endLatLng, true);
        } catch (Exception e) {
        }
    }

    /**
     * @Description 设置导航路线（三个点）
     */
    @ReactProp(name = "pathPointAnnotations")
    public void pathPointAnnotations(MapView view, @Nullable ReadableArray pathArray) {
        // Only the start and end entries are null-checked. A null middle entry throws at its
        // getString and is swallowed like any other error.
        try {
            ReadableMap startPoint = pathArray.getMap(0);
            ReadableMap pointPoint = pathArray.getMap(1);
            ReadableMap endPoint = pathArray.getMap(2);
            if (startPoint == null || endPoint == null) {
                return;
            }
            String startLatitude = String.valueOf(startPoint.getString("latitude"));
            String startLongitude = String.valueOf(startPoint.getString("longitude"));
            if (TextUtils.isEmpty(startLatitude)) {
                return;
            }
            String pointLatitude = String.valueOf(pointPoint.getString("latitude"));
            String pointLongitude = String.valueOf(pointPoint.getString("longitude"));
            if (TextUtils.isEmpty(pointLatitude)) {
                return;
            }
            String endLatitude = String.valueOf(endPoint.getString("latitude"));
            String endLongitude = String.valueOf(endPoint.getString("longitude"));
            if (TextUtils.isEmpty(endLatitude)) {
                return;
            }
            LatLng startLatLng = new LatLng(Tools.parseDouble(startLatitude), Tools.parseDouble(startLongitude));
            LatLng pointLatLng = new LatLng(Tools.parseDouble(pointLatitude), Tools.parseDouble(pointLongitude));
            LatLng endLatLng = new LatLng(Tools.parseDouble(endLatitude), Tools.parseDouble(endLongitude));
            // The first array entry becomes the route start and the my-location dot, the second
            // the via point, and the third the destination.
            guide(startLatLng, pointLatLng, endLatLng);
        } catch (Exception e) {
        }
    }

    /**
     * @param pathArray
     * @Description 轨迹追踪
     */
    @ReactProp(name = "queryTrackLocation")
    public void queryTrackLocation(MapView view, ReadableMap pathArray) {
        // de_member_id is used as the tracked entity name. Start and end come as strings, and only
        // an empty start latitude stops the lookup.
        try {
            String des_member_id = pathArray.getString("de_member_id");
            String startLatitude = pathArray.getString("startLatitude");
            String startLongitude = pathArray.getString("startLongitude");
            String endLatitude = pathArray.getString("endLatitude");
            String endLongitude = pathArray.getString("endLongitude");
            if (TextUtils.isEmpty(startLatitude)) {
                return;
            }
            LatLng sendLatLng = new LatLng(Tools.parseDouble(startLatitude), Tools.parseDouble(startLongitude));
            LatLng endLatLng = new LatLng(Tools.parseDouble(endLatitude), Tools.parseDouble(endLongitude));
            // The overloaded private method runs the track lookup; the route is drawn later, from
            // its callback.
            queryTrackLocation(des_member_id, sendLatLng, endLatLng);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onMapClick(LatLng latLng) {
        if (isClick) {
        }

    }

    @Override
    public void onMapPoiClick(MapPoi mapPoi) {
    }

    /**
     * Emits a global device event rather than a view event, so any JS listener subscribed to
     * eventName receives it. Failures, such as a missing JS module, are swallowed.
     */
    public void sendEventToUi(ReactContext reactContext,
                              String eventName,
                              @Nullable WritableMap params) {
        try {
            reactContext
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit(eventName, params);
        } catch (Exception e) {

        }

    }

    /**
     * @Description 释放mapView引用并销毁路线搜索
     */
    public void destory() {
        // The flag is set before the view is destroyed, so pending route callbacks find it and
        // return. The search is destroyed even when no view exists.
        if (mMapView != null) {
            isDestroyed = true;
            mBaidumap.setMyLocationEnabled(false);
            mMapView.onDestroy();
            mMapView = null;
        }
        if (mSearch != null) {
            mSearch.destroy();
        }
    }


    @Override
    public void onMapStatusChange(MapStatus status) {
    }

    @Override
    public void onMapStatusChangeStart(MapStatus status) {
    }

    @Override
    public void onMapStatusChangeStart(MapStatus status, int reason) {
    }

    /**
     * 地图拖动停止
     */
    @Override
    public void onMapStatusChangeFinish(MapStatus status) {
        // Reverse-geocodes only when the new center is more than 10 m from the last location prop
        // and centerInfo is on. If location was never set, the reference is 0,0, so almost any
        // real position passes.
        final LatLng target = status.target;
        final double distance = DistanceUtil.getDistance(target, new LatLng(latitude, longitude));
        if (distance > 10 && centerInfo) {
            // A new GeoCoder is made for each qualifying pan and destroyed first thing in its
            // callback, whatever the result.
            final GeoCoder geoCoder = GeoCoder.newInstance();
            geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                @Override
                public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                }

                @Override
                public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                    geoCoder.destroy();
                    if (reverseGeoCodeResult != null && reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                        sendEvent(reverseGeoCodeResult);
                    } else {
                        // Failed lookups reach the user only as a toast; JS gets no info event for
                        // them.
                        ToastUtil.showMessage("未获取到信息");
                    }
                }
            });
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(target));
        }
    }

    @Override
    public Map getExportedCustomBubblingEventTypeConstants() {
        // Maps native event names to JS prop names: info to centerInfo, timeResult to onTimeInfo,
        // mapChange to mapChange. centerInfo is both a boolean prop and the callback name.
        return MapBuilder.builder()
                .put("info",
                        MapBuilder.of(
                                "phasedRegistrationNames",
                                MapBuilder.of("bubbled", "centerInfo")))
                .put("timeResult",
                        MapBuilder.of(
                                "phasedRegistrationNames",
                                MapBuilder.of("bubbled", "onTimeInfo")))
                .put("mapChange",
                        MapBuilder.of(
                                "phasedRegistrationNames",
                                MapBuilder.of("bubbled", "mapChange")))
                .build();
    }

    /**
     * 发送中心点的位置信息到js
     */

    private void sendEvent(ReverseGeoCodeResult result) {
        // Copies address parts into string fields. name joins street and number, and address joins
        // province, city and district, so a null part appears there as "null". Coordinates are
        // sent as text.
        ReverseGeoCodeResult.AddressComponent component = result.getAddressDetail();
        LatLng latLng = result.getLocation();
        String description = result.getSematicDescription();     //推荐组织名称或标注名
        WritableMap event = Arguments.createMap();
        event.putString("streetNumber", component.streetNumber);    //门牌号
        event.putString("street", component.street);    //街道
        event.putString("province", component.province);    //省份
        event.putString("city", component.city);     //城市
        event.putString("area", component.district); //区
        event.putString("town", component.town); //乡镇
        event.putString("description", description); //推荐组织名称或标注名
        event.putString("name", component.street + component.streetNumber);       //名称
        event.putString("address",component.province+component.city+component.district);      //地址：省 + 市 + 区
        event.putString("latitude", String.valueOf(latLng.latitude));     //纬度
        event.putString("longitude", String.valueOf(latLng.longitude));     //经度

        // Addressed by the id of the current mMapView, so the event goes to the view created last.
        mContext.getJSModule(RCTEventEmitter.class).receiveEvent(
                mMapView.getId(),
                "info",
                event);
    }

    /**
     * 路线耗时通知，时长由秒换算为分钟
     *
     * @param seconds
     */
    private void sendTimeEvent(int seconds) {
        WritableMap event = Arguments.createMap();
        // Integer division truncates to whole minutes, so 599 s is sent as "9" and 59 s as "0".
        event.putString("minute", seconds / 60 + "");     //路线耗时（分钟）
        mContext.getJSModule(RCTEventEmitter.class).receiveEvent(
                mMapView.getId(),
                "timeResult",
                event);
    }

    /**
     * true while a finger is down or moving, and false for any other touch action.
     */
    private void sendMapStatusEvent(boolean onMapTouch) {
        WritableMap event = Arguments.createMap();
        event.putBoolean("mapChange", onMapTouch);
        mContext.getJSModule(RCTEventEmitter.class).receiveEvent(
                mMapView.getId(),
                "mapChange",
                event);
    }

    /**
     * Bounds are strict: exactly 20000 m gets 14, and 3500 m is above 2000 only, giving 16. Longer
     * routes get a lower level, which shows a wider area.
     */
    private int calcZoom(int meter) {
        if (meter > 20000) {
            return 13;
        } else if (meter > 10000) {
            return 14;
        } else if (meter > 5000) {
            return 15;
        } else if (meter > 2000) {
            return 16;
        } else {
            return 17;
        }
    }

    /**
     * Copies the asset customConfigdir/<name> into the app files directory and returns the copy's
     * path, or null if reading, writing or closing fails.
     */
    private String getCustomStyleFilePath(Context context, String customStyleFileName) {
        String cutCustomStylePath = null;
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            inputStream = context.getAssets().open("customConfigdir/" + customStyleFileName);
            // The whole asset is read in one call into a buffer sized by available().
            byte[] b = new byte[inputStream.available()];
            inputStream.read(b);
            String absoluteFilePath = context.getFilesDir().getAbsolutePath();
            File file = new File(absoluteFilePath + "/" + customStyleFileName);
            // An older copy is deleted first, so each map start writes the file again from the
            // asset.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            outputStream = new FileOutputStream(file);
            outputStream.write(b);
            cutCustomStylePath = absoluteFilePath + "/" + customStyleFileName;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                // A close failure returns null even after a full write, and the style is then not
                // applied.
                return null;
            }
        }
        return cutCustomStylePath;
    }

    /**
     * Asks the tracking service for the single entity named des_member_id; only
     * onEntityListCallback acts, and the other callbacks just call super.
     */
    private void queryTrackLocation(String des_member_id, final LatLng sendLatLng, final LatLng endLatLng) {
        ArrayList<String> entityNames = new ArrayList<>();
        entityNames.add(des_member_id);
        TrackNotify.getInstance().query(entityNames, new OnEntityListener() {
            @Override
            public void onAddEntityCallback(AddEntityResponse addEntityResponse) {
                super.onAddEntityCallback(addEntityResponse);
            }

            @Override
            public void onUpdateEntityCallback(UpdateEntityResponse updateEntityResponse) {
                super.onUpdateEntityCallback(updateEntityResponse);
            }

            @Override
            public void onDeleteEntityCallback(DeleteEntityResponse deleteEntityResponse) {
                super.onDeleteEntityCallback(deleteEntityResponse);
            }

            @Override
            public void onEntityListCallback(EntityListResponse entityListResponse) {
                super.onEntityListCallback(entityListResponse);
                if (entityListResponse != null && entityListResponse.getEntities() != null && !entityListResponse.getEntities().isEmpty()) {
                    // The first entity's latest reported position replaces the given start, and
                    // the route is drawn as a delivery.
                    EntityInfo info = entityListResponse.getEntities().get(0);
                    com.baidu.trace.model.LatLng latLng = info.getLatestLocation().getLocation();

                    LatLng startLatlng = new LatLng(latLng.getLatitude(), latLng.getLongitude());
                    guide(startLatlng, endLatLng, true);    //开始导航
                } else {
                    // With no entity found, the route falls back to the start from the prop, with
                    // isDelivery false.
                    guide(sendLatLng, endLatLng, false);
                }
            }

            @Override
            public void onSearchEntityCallback(SearchResponse searchResponse) {
                super.onSearchEntityCallback(searchResponse);
            }

            @Override
            public void onBoundSearchCallback(BoundSearchResponse boundSearchResponse) {
                super.onBoundSearchCallback(boundSearchResponse);
            }

            @Override
            public void onAroundSearchCallback(AroundSearchResponse aroundSearchResponse) {
                super.onAroundSearchCallback(aroundSearchResponse);
            }

            @Override
            public void onPolygonSearchCallback(PolygonSearchResponse polygonSearchResponse) {
                super.onPolygonSearchCallback(polygonSearchResponse);
            }

            @Override
            public void onDistrictSearchCallback(DistrictSearchResponse districtSearchResponse) {
                super.onDistrictSearchCallback(districtSearchResponse);
            }

            @Override
            public void onReceiveLocation(TraceLocation traceLocation) {
                super.onReceiveLocation(traceLocation);
            }
        });
    }

    /**
     * @param listLatLng
     * @Description 轨迹追踪画点
     */
    public void addOverlay(List<LatLng> listLatLng) {
        // clear() also removes any route overlay. Each point gets a draggable, flat,
        // half-transparent marker with the app icon.
        if (listLatLng == null) {
            return;
        }
        mBaidumap.clear();
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.ic_launcher);
        for (LatLng latLng : listLatLng) {
            MarkerOptions options = new MarkerOptions().position(latLng).icon(bitmap).draggable(true).flat(true).alpha(0.5f);
            mBaidumap.addOverlay(options);
        }
    }
    @Override
    public void onTouch(MotionEvent motionEvent) {
        // Sends one mapChange event for every touch callback, so a drag emits many true events
        // before a final false.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN || motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            sendMapStatusEvent(true);
        } else {
            sendMapStatusEvent(false);
        }
    }
}
