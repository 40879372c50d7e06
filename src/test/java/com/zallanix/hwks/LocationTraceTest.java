/*
 * Exercises one-shot and continuous location, the rider trace service and the map view's track
 * route against Robolectric's location manager and notification shadows. Before each test the two
 * singletons are reset and AsyncTask work is made to run inline, and only then is the app started.
 * Positions arrive through simulateLocation. Time moves only when idleFor advances the paused main
 * looper, which is how update spans and later moves are checked.
 */
package com.zallanix.hwks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.trace.api.entity.EntityListResponse;
import com.baidu.trace.api.entity.OnEntityListener;
import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.zallanix.hwks.rn.NativeApi;
import com.zallanix.hwks.utils.LocationUtils;
import com.zallanix.hwks.utils.TrackNotify;
import com.zallanix.hwks.view.BMapView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocationTraceTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private JsSide js;
    private NativeApi api;

    @Before
    public void start() throws Exception {
        // The singletons keep the first test's Application: each test starts as a fresh process.
        for (Class<?> c : Arrays.asList(LocationUtils.class, TrackNotify.class)) {
            Field f = c.getDeclaredField("mInstance");
            f.setAccessible(true);
            f.set(null, null);
        }
        // AsyncTask background work now runs at once on the calling thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        js = JsSide.start();
        api = js.module("NativeApi");
    }

    private void moveTo(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        // Each test sets the device position only through this simulated GPS fix.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
    }

    private static void idleFor(int seconds) {
        // Moves the looper clock forward and runs every task that falls due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private List<String> latitudes() {
        List<String> found = new ArrayList<>();
        for (Object e : js.events("continuedLocation")) {
            found.add(((ReadableMap) e).getString("latitude"));
        }
        return found;
    }

    private double traced(String name) {
        // A one-element array lets the anonymous listener write the result. It stays NaN if no
        // answer is delivered by the idle.
        double[] lat = {Double.NaN};
        TrackNotify.getInstance().query(Collections.singletonList(name), new OnEntityListener() {
            @Override
            public void onEntityListCallback(EntityListResponse r) {
                lat[0] = r.getEntities().get(0).getLatestLocation().getLocation().getLatitude();
            }
        });
        JsSide.idle();
        return lat[0];
    }

    private MapView showRoute(String member, String startLat) {
        BMapView vm = (BMapView) ((ReactApplication) app).getReactNativeHost().getReactInstanceManager().createViewManager("BMapView");
        // 7 is the view id the map is created with.
        MapView view = vm.createView(7, new ThemedReactContext((ReactApplicationContext) js.context, js.activity));
        // The start point is sent as strings, and one test sends an empty start latitude.
        vm.updateProperties(view, JavaOnlyMap.of("queryTrackLocation", JavaOnlyMap.of("de_member_id", member,
                "startLatitude", startLat, "startLongitude", "120.219", "endLatitude", "30.2787", "endLongitude", "120.1702")));
        JsSide.idle();
        return view;
    }

    private void assertRouteStart(MapView view, double lat, int icon) {
        // The start marker is the first overlay, and its icon is compared bitmap to bitmap with
        // the decoded resource.
        Marker start = (Marker) view.getMap().getOverlays().get(0);
        assertEquals(lat, start.getPosition().latitude, 1e-9);
        assertTrue(BitmapFactory.decodeResource(app.getResources(), icon).sameAs(start.getIcon().getBitmap()));
    }

    @Test
    public void requestLocationAnswersOnceWithDeviceAndNearestPlace() {
        moveTo(30.2971, 120.2191);
        JsSide.Calls cb = new JsSide.Calls();
        api.requestLocation(cb);
        JsSide.idle();
        // A second fix and 180 s of looper time must not give a second answer, and the reply keeps
        // the first position.
        moveTo(31.2458, 121.5063);
        idleFor(180);
        assertEquals(1, cb.calls.size());
        assertEquals(true, cb.last()[0]);
        ReadableMap m = (ReadableMap) cb.last()[1];
        assertEquals("30.2971", m.getString("latitude"));
        assertEquals("120.2191", m.getString("longitude"));
        assertEquals("杭州市", m.getString("city"));
        assertEquals("天城路", m.getString("street"));
        assertEquals("在杭州东站附近", m.getString("locationDescribe"));
    }

    @Test
    public void continuedLocationSendsDevicePositionEverySpanUntilStopped() {
        moveTo(30.1, 120.1);
        // A span of 2000 ms with 0 starts updates, and 0 with 1 stops them.
        api.continuedLocation(2000, 0);
        JsSide.idle();
        moveTo(30.2, 120.2);
        // The start-time fix and one more after 2 s make the two events.
        idleFor(2);
        assertEquals(Arrays.asList("30.1", "30.2"), latitudes());
        api.continuedLocation(0, 1);
        idleFor(10);
        assertEquals(2, latitudes().size());
    }

    @Test
    public void newSpanReplacesOldAndOneShotRequestLeavesItRunning() {
        moveTo(30.1, 120.1);
        api.continuedLocation(2000, 0);
        // Three events in 6 s fit the 5000 ms span replacing 2000 ms, since the shorter span would
        // have sent more.
        api.continuedLocation(5000, 0);
        JsSide.idle();
        JsSide.Calls cb = new JsSide.Calls();
        api.requestLocation(cb);
        idleFor(6);
        assertEquals(1, cb.calls.size());
        assertEquals(3, latitudes().size());   // the one-shot's fix reaches the running updates too
        api.continuedLocation(0, 1);
        idleFor(10);
        assertEquals(3, latitudes().size());
    }

    @Test
    public void tractServiceGathersRiderPositionUntilStopped() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        moveTo(30.2635, 120.1695);
        // Starting the service posts a notification and records the rider's fix, which query reads
        // back under the same id.
        api.startTractService("rider-7");
        JsSide.idle();
        assertEquals(30.2635, traced("rider-7"), 1e-9);
        assertEquals("蓝鲸速递配送服务", shadowOf(nm).getAllNotifications().get(0).extras.getString("android.title"));
        moveTo(30.27, 120.17);
        idleFor(5);
        assertEquals(30.27, traced("rider-7"), 1e-9);
        // After stopping, later moves no longer reach the trace and the notification is gone.
        api.stopTractService();
        JsSide.idle();
        moveTo(30.28, 120.18);
        idleFor(10);
        assertEquals(30.27, traced("rider-7"), 1e-9);
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
    }

    @Test
    public void queryTrackLocationRoutesFromRidersTracedPosition() {
        moveTo(30.2635, 120.1695);
        api.startTractService("rider-7");
        JsSide.idle();
        // The traced 30.2635 replaces the given start of 30.297, and the rider icon marks it.
        assertRouteStart(showRoute("rider-7", "30.297"), 30.2635, R.mipmap.rider_map_icon);
    }

    @Test
    public void queryTrackLocationWithoutTraceStartsAtStartPointAndNeedsOne() {
        // Without a trace for rider-7 and with an empty start latitude, nothing is drawn.
        assertTrue(showRoute("rider-7", "").getMap().getOverlays().isEmpty());
        // For a member with no trace, the route starts at the given point with the send icon.
        assertRouteStart(showRoute("nobody", "30.297"), 30.297, R.mipmap.send_icon);
    }
}
