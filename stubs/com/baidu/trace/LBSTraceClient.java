/*
 * Stand-in for the Baidu Trace SDK's LBSTraceClient (a trace server, not served): one in-memory store per
 * process; gathering records the device position of Android's LocationManager under the trace's entity name,
 * and entity and history queries read it back. Answers come later on the main looper.
 */
package com.baidu.trace;

import android.app.NotificationManager;
import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.baidu.location.LocationClient;
import com.baidu.trace.api.entity.EntityInfo;
import com.baidu.trace.api.entity.EntityListRequest;
import com.baidu.trace.api.entity.EntityListResponse;
import com.baidu.trace.api.entity.LatestLocation;
import com.baidu.trace.api.entity.OnEntityListener;
import com.baidu.trace.api.track.HistoryTrackRequest;
import com.baidu.trace.api.track.HistoryTrackResponse;
import com.baidu.trace.api.track.OnTrackListener;
import com.baidu.trace.api.track.TrackPoint;
import com.baidu.trace.model.LatLng;
import com.baidu.trace.model.OnTraceListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public class LBSTraceClient {

    private static final String NOTIFICATION_TAG = "trace";
    private static final String OK = "成功";

    /** service id -> entity name -> recorded points, oldest first. */
    private static final Map<Long, Map<String, List<TrackPoint>>> STORE = new LinkedHashMap<>();

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable gatherTask = this::gather;
    private OnTraceListener traceListener;
    private Trace trace;
    private boolean gathering;
    private int gatherInterval = 5;

    public LBSTraceClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Gather interval in seconds; points are stored at once, so the pack interval changes nothing. */
    public void setInterval(int gatherInterval, int packInterval) {
        if (gatherInterval > 0) {
            this.gatherInterval = gatherInterval;
        }
    }

    public void setOnTraceListener(OnTraceListener listener) {
        this.traceListener = listener;
    }

    public void startTrace(Trace trace, OnTraceListener listener) {
        this.trace = trace;
        // The notification is only posted through NotificationManager, whereas the Trace SDK shows
        // it from its own foreground service.
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null && trace.getNotification() != null) {
            manager.notify(NOTIFICATION_TAG, 0, trace.getNotification());
        }
        // Every start reports status 0, unlike the Trace SDK, which gives a failure code when the
        // trace service cannot start.
        answer(listener, l -> l.onStartTraceCallback(0, OK));
    }

    public void stopTrace(Trace trace, OnTraceListener listener) {
        gathering = false;
        handler.removeCallbacks(gatherTask);
        this.trace = null;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(NOTIFICATION_TAG, 0);
        }
        answer(listener, l -> l.onStopTraceCallback(0, OK));
    }

    /** Gathering needs a started trace; it records a point at once and then every gather interval. */
    public void startGather(OnTraceListener listener) {
        if (trace == null) {
            answer(listener, l -> l.onStartGatherCallback(1, "轨迹服务未开启"));
            return;
        }
        gathering = true;
        handler.removeCallbacks(gatherTask);
        answer(listener, l -> l.onStartGatherCallback(0, OK));
        handler.post(gatherTask);
    }

    public void stopGather(OnTraceListener listener) {
        gathering = false;
        handler.removeCallbacks(gatherTask);
        answer(listener, l -> l.onStopGatherCallback(0, OK));
    }

    public void queryEntityList(EntityListRequest request, OnEntityListener listener) {
        handler.post(() -> {
            Map<String, List<TrackPoint>> entities = STORE.get(request.getServiceId());
            List<EntityInfo> found = new ArrayList<>();
            if (entities != null) {
                List<String> names = request.getFilterCondition() != null ? request.getFilterCondition().getEntityNames() : null;
                for (String name : names != null ? names : new ArrayList<>(entities.keySet())) {
                    List<TrackPoint> points = entities.get(name);
                    if (points != null && !points.isEmpty()) {
                        found.add(new EntityInfo(name, new LatestLocation(points.get(points.size() - 1).getLocation())));
                    }
                }
            }
            int from = Math.max(0, (request.getPageIndex() - 1) * request.getPageSize());
            int to = Math.min(found.size(), from + Math.max(0, request.getPageSize()));
            List<EntityInfo> page = from < to ? new ArrayList<>(found.subList(from, to)) : new ArrayList<>();
            if (listener != null) {
                listener.onEntityListCallback(new EntityListResponse(page));
            }
        });
    }

    public void queryHistoryTrack(HistoryTrackRequest request, OnTrackListener listener) {
        handler.post(() -> {
            List<TrackPoint> found = new ArrayList<>();
            Map<String, List<TrackPoint>> entities = STORE.get(request.getServiceId());
            List<TrackPoint> points = entities != null ? entities.get(request.getEntityName()) : null;
            if (points != null) {
                for (TrackPoint point : points) {
                    if (point.getLocTime() >= request.getStartTime() && point.getLocTime() <= request.getEndTime()) {
                        found.add(point);
                    }
                }
            }
            if (listener != null) {
                listener.onHistoryTrackCallback(new HistoryTrackResponse(found));
            }
        });
    }

    /** Calls the listener set with setOnTraceListener and the given one, later on the main looper. */
    private void answer(OnTraceListener given, Consumer<OnTraceListener> call) {
        handler.post(() -> {
            OnTraceListener set = traceListener;
            if (set != null) {
                call.accept(set);
            }
            if (given != null && given != set) {
                call.accept(given);
            }
        });
    }

    private void gather() {
        if (!gathering || trace == null) {
            return;
        }
        Location position = LocationClient.lastKnownPosition(context);
        if (position != null) {
            STORE.computeIfAbsent(trace.getServiceId(), k -> new LinkedHashMap<>())
                    .computeIfAbsent(trace.getEntityName(), k -> new ArrayList<>())
                    .add(new TrackPoint(new LatLng(position.getLatitude(), position.getLongitude()),
                            System.currentTimeMillis() / 1000));
        }
        handler.postDelayed(gatherTask, gatherInterval * 1000L);
    }
}
