/*
 * Wraps one trace client and one trace session behind a lazily created shared instance, and
 * uploads this device's location points for a fixed service and entity. The constructor builds a
 * notification first and hands it to the Trace. It then creates the client on the application
 * context with the gather and pack intervals. startTrack and stopTrace open and close the service
 * for mTrace, while startGather and stopGather control point collection on the client. The two
 * query overloads read the serviceId field and return their results asynchronously through the
 * given listener.
 */
package com.zallanix.hwks.utils;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.baidu.trace.LBSTraceClient;
import com.baidu.trace.Trace;
import com.baidu.trace.api.entity.EntityListRequest;
import com.baidu.trace.api.entity.FilterCondition;
import com.baidu.trace.api.entity.OnEntityListener;
import com.baidu.trace.api.track.HistoryTrackRequest;
import com.baidu.trace.api.track.OnTrackListener;
import com.baidu.trace.model.OnTraceListener;
import com.zallanix.hwks.MainActivity;
import com.zallanix.hwks.MainApplication;
import com.zallanix.hwks.R;

import java.util.List;

public class TrackNotify {

    private final Trace mTrace;
    private final LBSTraceClient mTraceClient;
    // 轨迹服务ID
    public long serviceId = 217766;
    // 设备标识
    public static String entityName = "myTrace";
    // 是否需要对象存储服务，默认为：false，关闭对象存储服务。
    public static boolean isNeedObjectStorage = false;
    // 定位周期(单位:秒)
    public static final int gatherInterval = 5;
    // 打包回传周期(单位:秒)
    public static final int packInterval = 10;
    /**
     * Shared instance created on the first getInstance call; the field is never reset, so later
     * calls reuse the same Trace and client.
     */
    private static TrackNotify mInstance = null;
    /**
     * Assigned only by initNotification and then attached to mTrace, so each instance builds its
     * notification once.
     */
    private Notification notification;

    public TrackNotify() {
        // Must come before the Trace is built, because setNotification below reads this field,
        // which stays null until initNotification has run.
        initNotification();
        mTrace = new Trace(serviceId, entityName, isNeedObjectStorage);
        mTrace.setNotification(notification);
        // The application context is used, so the client does not hold on to an activity.
        mTraceClient = new LBSTraceClient(MainApplication.getInstance());
        // Points are gathered every 5 seconds and packed for upload every 10 seconds, so each
        // upload carries about two points.
        mTraceClient.setInterval(gatherInterval, packInterval);
    }

    public static TrackNotify getInstance() {
        if (null == mInstance) {
            mInstance = new TrackNotify();
        }
        return mInstance;
    }

    public void setOnTraceListener(OnTraceListener listener) {
        mTraceClient.setOnTraceListener(listener);
    }

    /**
     * Changes the name only on mTrace; the static entityName field and the name in the history
     * query keep their values.
     */
    public void setentityName(String entityName) {
        mTrace.setEntityName(entityName);
    }

    public void setServiceId(long serviceId) {
        // Both the field and mTrace are updated, because the two query methods read the field and
        // not the Trace.
        this.serviceId = serviceId;
        mTrace.setServiceId(serviceId);
    }

    /**
     * 开启服务
     */
    public void startTrack(OnTraceListener onTraceListener) {
        mTraceClient.startTrace(mTrace, onTraceListener);
    }

    public void startGather(OnTraceListener onTraceListener) {
        mTraceClient.startGather(onTraceListener);
    }

    /**
     * 关闭服务
     */
    public void stopTrace(OnTraceListener onTraceListener) {
        mTraceClient.stopTrace(mTrace, onTraceListener);
    }

    public void stopGather(OnTraceListener onTraceListener) {
        mTraceClient.stopGather(onTraceListener);
    }


    /**
     * 轨迹查询
     */
    public void query(long startTime, long endTime, OnTrackListener onTrackListener) {
        // 创建历史轨迹请求实例
        HistoryTrackRequest historyTrackRequest = new HistoryTrackRequest(1, serviceId, "myTrace");

        // 轨迹开始时间（Unix时间戳）
        historyTrackRequest.setStartTime(startTime);

        // 轨迹结束时间（Unix时间戳）
        historyTrackRequest.setEndTime(endTime);

        // Results arrive asynchronously through onTrackListener. The times are sent as given, and
        // the entity name is fixed to "myTrace" whatever setentityName was given.
        mTraceClient.queryHistoryTrack(historyTrackRequest, onTrackListener);
    }


    /**
     * 按设备名称查询实体列表
     */
    public void query(List<String> nameList, OnEntityListener entityListener) {
        EntityListRequest entityListRequest = new EntityListRequest();

        entityListRequest.setServiceId(serviceId);

        // Only page 1 is requested, with up to 1000 entities; entities beyond that are not
        // fetched.
        entityListRequest.setPageIndex(1);

        entityListRequest.setPageSize(1000);

        FilterCondition filterCondition = new FilterCondition();
        // Narrows the result to entities whose names are in nameList.
        filterCondition.setEntityNames(nameList);
        entityListRequest.setFilterCondition(filterCondition);

        mTraceClient.queryEntityList(entityListRequest, entityListener);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void initNotification() {
        Notification.Builder builder = new Notification.Builder(MainApplication.getInstance());
        Intent notificationIntent = new Intent(MainApplication.getInstance(), MainActivity.class);
        // Request code 0 and flags 0; tapping the notification opens MainActivity.
        PendingIntent intent = PendingIntent.getActivity(MainApplication.getInstance(), 0, notificationIntent, 0);
        Bitmap bm = BitmapFactory.decodeResource(MainApplication.getInstance().getResources(), R.mipmap.ks_luncher);
        NotificationManager notificationManager = (NotificationManager) MainApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        builder.setContentIntent(intent)
                .setLargeIcon(bm)
                .setContentTitle("蓝鲸速递配送服务")
                .setSmallIcon(R.mipmap.ks_luncher)
                .setContentText("蓝鲸速递配送服务正在运行，请勿关闭")
                .setWhen(System.currentTimeMillis());
        // Notification channels exist only from API 26 (O), so older versions build the
        // notification without a channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null) {
            // Calling this again with the id "trace" reuses the existing channel rather than
            // adding another one.
            NotificationChannel notificationChannel = new NotificationChannel("trace", "trace_channel", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
            builder.setChannelId("trace");
        }
        notification = builder.build();
        // This assignment after build replaces any defaults the builder set, leaving only the
        // default sound.
        notification.defaults = Notification.DEFAULT_SOUND;

    }
}
