/*
 * Manages one Baidu LocationClient per process through a lazily created singleton that starts and
 * stops location requests. Each locate call builds a fresh client for high-accuracy bd09ll fixes
 * with address data, registers the caller's listener, starts the client and asks for an immediate
 * fix. The timed locate records the largest span ever requested in timeScan, which gates stop.
 */
package com.zallanix.hwks.utils;

import android.content.Context;
import android.util.Log;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationUtils {

    private final Context mContext;
    /**
     * The single active client: locate replaces it, and getLocationClient creates an unstarted one
     * on demand.
     */
    private LocationClient mLocationClient;
    private static LocationUtils mInstance;
    private static final String tag = "LoationUtils";
    /**
     * Largest time ever passed to locate(int, ...); it only grows until setTimeScan resets it.
     */
    private int timeScan = 0;

    private LocationUtils(Context context) {
        mContext = context;
    }

    /**
     * The context from the first call is kept for the life of the process; contexts passed later
     * are ignored.
     */
    public static LocationUtils getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new LocationUtils(context);
        }
        return mInstance;
    }

    public void locate(BDAbstractLocationListener bdAbstractLocationListener) {
        // Each call stops the earlier client and replaces it with a new one.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        mLocationClient = new LocationClient(mContext);
        //声明LocationClient类
        mLocationClient.registerLocationListener(bdAbstractLocationListener);//注册监听函数
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedLocationPoiList(true);//可选，设置是否需要POI结果，可以在BDLocation.getPoiList()中得到数据
        // Repeats the fix every 60 * 1000 = 60000 ms, once a minute. Only this overload also asks
        // for POI lists.
        option.setScanSpan(60 * 1000);
        option.setIsNeedAddress(true);//可选，设置是否需要地址信息，默认不需要
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); //可选，设置定位模式，默认高精度
        option.setCoorType("bd09ll");//可选，设置返回的定位结果坐标系
        option.setAddrType("all");
        mLocationClient.setLocOption(option);
        mLocationClient.start();//调用此方法开始定位
        Log.d(tag, "locate");
        // requestLocation is issued only once the client reports that it has started.
        if (mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.requestLocation();
        }

    }

    public void locate(int time, BDAbstractLocationListener bdAbstractLocationListener) {
        // A single fix asked for while a client runs joins that client, so repeating updates keep
        // running and stop still reaches them. Otherwise the earlier client is stopped and replaced.
        if (time <= 0 && mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.registerLocationListener(bdAbstractLocationListener);
            mLocationClient.requestLocation();
            return;
        }
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        mLocationClient = new LocationClient(mContext);
        //声明LocationClient类
        mLocationClient.registerLocationListener(bdAbstractLocationListener);//注册监听函数
        LocationClientOption option = new LocationClientOption();
        // Example: locate(5000, l) then locate(1000, l) replaces the client with a 1000 ms one but
        // leaves timeScan at 5000.
        timeScan = time > timeScan ? time : timeScan;
        option.setScanSpan(time);
        option.setIsNeedAddress(true);//可选，设置是否需要地址信息，默认不需要
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); //可选，设置定位模式，默认高精度
        option.setCoorType("bd09ll");//可选，设置返回的定位结果坐标系
        option.setAddrType("all");
        mLocationClient.setLocOption(option);
        mLocationClient.start();//调用此方法开始定位
        Log.d(tag, "locate");
        if (mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.requestLocation();
        }
    }

    /**
     * Lazily creating a client lets stop and unregister work before any locate call; such a client
     * is never started.
     */
    public LocationClient getLocationClient() {
        if (mLocationClient == null) {
            mLocationClient = new LocationClient(mContext);
        }
        return mLocationClient;
    }

    public void stop(BDAbstractLocationListener... bdAbstractLocationListener) {
        // Only the first listener passed is unregistered. Extra arguments are ignored, and a call
        // with no arguments unregisters nothing.
        if (bdAbstractLocationListener != null && bdAbstractLocationListener.length > 0) {
            if (bdAbstractLocationListener[0]!=null) {
                getLocationClient().unRegisterLocationListener(bdAbstractLocationListener[0]);
            }
        }
        // While timeScan is nonzero, the client keeps running. Callers must setTimeScan(0) before
        // it will stop the client.
        if(timeScan!=0){
            return;
        }
        getLocationClient().stop();
    }

    public int getTimeScan() {
        return timeScan;
    }

    public void setTimeScan(int timeScan) {
        this.timeScan = timeScan;
    }
}
