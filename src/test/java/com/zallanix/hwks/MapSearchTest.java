/*
 * Tests the BMapView manager's props against a MapView it creates with view id 7, plus the
 * NativeApi methods for routes, distances, address search and opening outside map apps. Setup runs
 * AsyncTask work inline, builds the view in a themed context over the app's React context and
 * drains the looper. set pushes props and drains again, so assertions see the drawn result. View
 * events are read from the recorded JS calls as three-element entries that start with the view id.
 */
package com.zallanix.hwks;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.MotionEvent;

import com.baidu.mapapi.map.*;
import com.baidu.mapapi.model.LatLng;
import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.*;
import com.facebook.react.uimanager.ThemedReactContext;
import com.google.gson.Gson;
import com.zallanix.hwks.rn.NativeApi;
import com.zallanix.hwks.utils.MapNaviUtils;
import com.zallanix.hwks.view.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class MapSearchTest {
    private JsSide js;
    private NativeApi api;
    private JsSide.Calls cb = new JsSide.Calls();
    private BMapView vm;
    private MapView view;
    private BaiduMap map;

    @Before
    public void start() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        js = JsSide.start();
        api = js.module("NativeApi");
        vm = (BMapView) ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost()
                .getReactInstanceManager().createViewManager("BMapView");
        view = vm.createView(7, new ThemedReactContext((ReactApplicationContext) js.context, js.activity));
        map = view.getMap();
        JsSide.idle();
    }

    /**
     * kv alternates keys and values, as JavaOnlyMap.of expects.
     */
    private void set(Object... kv) {
        vm.updateProperties(view, JavaOnlyMap.of(kv));
        JsSide.idle();
    }

    private static JavaOnlyMap pt(String lat, String lng) {
        return JavaOnlyMap.of("latitude", lat, "longitude", lng);
    }

    private static String s(LatLng p) {
        return p.latitude + "," + p.longitude;
    }

    private static void marker(Overlay o, String at, int icon) {
        assertEquals(at, s(((Marker) o).getPosition()));
        // Only the pixel at (8, 8) of the two bitmaps is compared.
        assertEquals(BitmapDescriptorFactory.fromResource(icon).getBitmap().getPixel(8, 8),
                ((Marker) o).getIcon().getBitmap().getPixel(8, 8));
    }

    private void centre(double lat) {
        // The longitude is fixed, so each call moves the map centre only in latitude.
        map.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(new LatLng(lat, 120.1702)).build()));
        JsSide.idle();
    }

    private List<Object[]> viewEvents(String name) {
        List<Object[]> found = new ArrayList<>();
        // Keeps whole entries so a test can check the view id at index 0.
        for (Object[] c : js.context.getJSCalls()) if (c.length == 3 && name.equals(c[1])) found.add(c);
        return found;
    }

    @Test
    public void propsSetGesturesPaddingTargetAndResume() throws Exception {
        set("zoomEnabled", false);
        UiSettings ui = map.getUiSettings();
        // zoomEnabled false turns off scroll, zoom and rotate gestures together, and move true
        // then turns scrolling back on.
        assertFalse(ui.isScrollGesturesEnabled() || ui.isZoomGesturesEnabled() || ui.isRotateGesturesEnabled());
        set("move", true);
        assertTrue(ui.isScrollGesturesEnabled());
        set("padding", JavaOnlyMap.of("left", 1, "top", 2, "right", 3, "bottom", 4),
                "location", JavaOnlyMap.of("latitude", 30.5, "longitude", 120.5), "setOnResume", true);
        // Reads the map's private padding field, ordered left, top, right and bottom, and the
        // view's private resumed flag.
        assertArrayEquals(new int[]{1, 2, 3, 4}, ReflectionHelpers.getField(map, "padding"));
        assertTrue(ReflectionHelpers.<Boolean>getField(view, "resumed"));
        assertEquals("30.5,120.5", s(map.getMapStatus().target));
    }

    @Test
    public void routesDrawOverlayZoomAndTime() {
        ShadowPausedAsyncTask.overrideExecutor(r -> { });   // no background work: the route is drawn where its result arrives
        set("pathAnnotations", JavaOnlyArray.of(pt("30.20", "120.10"), pt("30.25", "120.16")));
        List<Overlay> o = map.getOverlays();
        // Two points give a rider marker at the start, a receive marker at the end and a two-point
        // line, at zoom 15.
        assertEquals(3, o.size());
        marker(o.get(0), "30.2,120.1", R.mipmap.rider_map_icon);
        marker(o.get(1), "30.25,120.16", R.mipmap.recive_icon);
        assertEquals(2, ((Polyline) o.get(2)).getPoints().size());
        assertEquals(15f, map.getMapStatus().zoom, 0);
        Object[] time = viewEvents("timeResult").get(0);
        assertEquals(7, time[0]);
        // 30 km/h is 500 m a minute, and 8009 / 500 = 16.02, shown as "16".
        assertEquals("16", ((ReadableMap) time[2]).getString("minute")); // 8009 m at 30 km/h

        set("pathAnnotations", JavaOnlyArray.of(pt("", "120.10"), pt("30.25", "120.16")));
        // A blank latitude leaves the overlays as they were and sends no second time event.
        assertEquals(o, map.getOverlays());
        assertEquals(1, viewEvents("timeResult").size());

        set("pathPointAnnotations", JavaOnlyArray.of(pt("30.20", "120.10"), pt("30.25", "120.16"), pt("30.30", "120.20")));
        o = map.getOverlays();
        assertEquals(3, o.size());
        marker(o.get(0), "30.25,120.16", R.mipmap.send_icon);
        marker(o.get(1), "30.3,120.2", R.mipmap.recive_icon);
        List<LatLng> line = ((Polyline) o.get(2)).getPoints();
        assertEquals(3, line.size());
        assertEquals("30.25,120.16", s(line.get(1)));
        assertEquals(14f, map.getMapStatus().zoom, 0);
        assertEquals("29", ((ReadableMap) viewEvents("timeResult").get(1)[2]).getString("minute"));
    }

    @Test
    public void centreMoveSendsInfoAndTouchSendsMapChange() {
        set("centerInfo", true, "location", JavaOnlyMap.of("latitude", 30.2787, "longitude", 120.1702));
        // A shift of 0.00004° (about 4 m) sends no info. The next shift, to 30.2795 (about 89 m
        // from the location), does.
        centre(30.27874);
        assertTrue(js.events("info").isEmpty());
        centre(30.2795);
        ReadableMap info = (ReadableMap) js.events("info").get(0);
        assertEquals("武林广场1号 浙江省杭州市拱墅区 武林街道 30.2795", info.getString("name") + " "
                + info.getString("address") + " " + info.getString("town") + " " + info.getString("latitude"));

        for (int a : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // Down, move and up give mapChange true, true and false.
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, a, 0, 0, 0));
        }
        List<Object> changes = new ArrayList<>();
        for (Object e : js.events("mapChange")) changes.add(((ReadableMap) e).toHashMap().get("mapChange"));
        assertEquals(Arrays.asList(true, true, false), changes);
    }

    @Test
    public void destroyedMapDrawsNoLaterRoute() {
        // Two route props are queued before destroy, and neither may draw or report a time once
        // the looper runs.
        vm.updateProperties(view, JavaOnlyMap.of("pathAnnotations", JavaOnlyArray.of(pt("30.2", "120.1"), pt("30.3", "120.2"))));
        vm.updateProperties(view, JavaOnlyMap.of("pathAnnotations", JavaOnlyArray.of(pt("30.1", "120.1"), pt("30.3", "120.2"))));
        ((BMapViewModule) js.module("BMapViewModule")).destory();
        JsSide.idle();
        assertTrue(map.getOverlays().isEmpty());
        assertTrue(ReflectionHelpers.<Boolean>getField(view, "destroyed"));
        assertTrue(viewEvents("timeResult").isEmpty());
    }

    @Test
    public void routeTimeAndDistance() {
        api.routerPlanSearch(JavaOnlyArray.of(pt("30.20", "120.10"), pt("30.25", "120.16")), cb);
        JsSide.idle();
        assertEquals(true, cb.last()[0]);
        ReadableMap r = (ReadableMap) cb.last()[1];
        // This route gives 8009 m and 16 minutes, the same as the pathAnnotations route.
        assertEquals("8009 16", r.getInt("distance") + " " + r.getInt("time"));

        api.calcDistance(pt("30.0", "120.0"), pt("30.1", "120.0"), cb);
        assertEquals(true, cb.last()[0]);
        // 0.1° of latitude on a 6371 km sphere is 0.1 × π / 180 × 6371000 ≈ 11119.49 m.
        assertEquals(11119.49, (double) cb.last()[1], 0.01);
        // A latitude that is not a number gives a callback of false alone.
        api.calcDistance(pt("x", "120.0"), pt("30.1", "120.0"), cb);
        assertArrayEquals(new Object[]{false}, cb.last());
    }

    @Test
    public void orderListGetsSendDistances() {
        api.calculateOrderList(pt("30.0", "120.0"), "[{\"send_lat\":\"30.1\",\"send_lng\":\"120.0\",\"re_lng\":\"120.3\"},"
                + "{\"send_lat\":\"30.2\",\"send_lng\":\"120.0\"}]", cb);
        JsSide.idle();
        assertEquals(true, cb.last()[0]);
        List<?> orders = new Gson().fromJson((String) cb.last()[1], List.class);
        // Distances are rounded to whole metres: 11119.49 becomes 11119 and 22238.98 becomes
        // 22239. An order with re_lng but no re_lat still gets its send distance.
        assertEquals(11119.0, ((Map<?, ?>) orders.get(0)).get("send_distance"));
        assertEquals(22239.0, ((Map<?, ?>) orders.get(1)).get("send_distance"));
        // An empty order array is answered true with "[]".
        api.calculateOrderList(pt("30.0", "120.0"), "[]", cb);
        JsSide.idle();
        assertArrayEquals(new Object[]{true, "[]"}, cb.last());
    }

    @Test
    public void searchAddressEmitsPlaces() {
        api.searchAddress("杭州", "杭州");
        // The search with an empty second argument emits nothing, so the single event comes from
        // the first call.
        api.searchAddress("杭州", "");
        JsSide.idle();
        List<Object> found = js.events("searchAddress");
        assertEquals(1, found.size());
        List<?> pois = new Gson().fromJson((String) found.get(0), List.class);
        assertEquals("杭州东站 杭州大厦", ((Map<?, ?>) pois.get(0)).get("name") + " " + ((Map<?, ?>) pois.get(1)).get("name"));
        assertEquals(2, pois.size());
    }

    @Test
    public void openMapAppStartsBaiduOrGaode() {
        JavaOnlyMap info = JavaOnlyMap.of("latitude", "30.27", "longitude", "120.17", "address", "A");
        // Type 1 starts com.baidu.BaiduMap with a view intent, even though the install check below
        // still returns false.
        api.openMapApp(info, 1);
        Intent i = shadowOf(js.activity).getNextStartedActivity();
        assertEquals("com.baidu.BaiduMap " + Intent.ACTION_VIEW, i.getPackage() + " " + i.getAction());
        assertTrue(i.getDataString().startsWith("baidumap://map/direction") && i.getDataString().contains("destination=latlng:30.27,120.17"));
        api.openMapApp(info, 2);
        i = shadowOf(js.activity).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", i.getPackage());
        assertTrue(i.getDataString().startsWith("amapuri://route/plan"));
        // The dlat sent is 30.2642, not the 30.27 given, so the coordinates are converted before
        // the second app's URI is built.
        assertEquals(30.2642, Double.parseDouble(i.getData().getQueryParameter("dlat")), 0.0005);
        // A latitude that is not a number ends in the toast checked below rather than in a started
        // intent.
        api.openMapApp(JavaOnlyMap.of("latitude", "n", "longitude", "120.17", "address", "A"), 1);
        assertEquals("请先安装百度地图", ShadowToast.getTextOfLatestToast());

        assertFalse(MapNaviUtils.isBaiduMapInstalled());
        PackageInfo baidu = new PackageInfo();
        baidu.packageName = MapNaviUtils.PN_BAIDU_MAP;
        // Installing a package named PN_BAIDU_MAP in the shadow package manager is enough to flip
        // the check.
        shadowOf(js.activity.getPackageManager()).installPackage(baidu);
        assertTrue(MapNaviUtils.isBaiduMapInstalled());
    }
}
