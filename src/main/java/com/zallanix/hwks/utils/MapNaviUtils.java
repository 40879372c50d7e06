/*
 * Hands a route to an external map app or web page. It checks whether the Amap or Baidu Map app is
 * installed, converts coordinates between the BD09 and GCJ-02 systems, and builds the launch URIs.
 * Some launchers convert coordinates before building the link, and the Baidu web link is only
 * returned as a string. One static GeoCoder serves reverse geocoding for every caller.
 */
package com.zallanix.hwks.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.zallanix.hwks.MainApplication;

/**
 * 工具类
 */
public class MapNaviUtils {
    /**
     * Used both for the installation checks and for setPackage on the launch intents.
     */
    public static final String PN_GAODE_MAP = "com.autonavi.minimap";
    public static final String PN_BAIDU_MAP = "com.baidu.BaiduMap";

    /**
     * Created once when the class loads and shared by every reverseGeoParse call.
     */
    static GeoCoder geoCoder = GeoCoder.newInstance();

    public static boolean isGdMapInstalled() {
        return isInstallPackage(PN_GAODE_MAP);
    }

    public static boolean isBaiduMapInstalled() {
        return isInstallPackage(PN_BAIDU_MAP);
    }

    /**
     * An app counts as installed if the package manager knows it.
     */
    private static boolean isInstallPackage(String packageName) {
        // getPackageInfo throws NameNotFoundException for an unknown package, which becomes false.
        try {
            MainApplication.getInstance().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 百度地图 转 火星坐标系
     *
     * @param latLng 百度坐标
     * @return 火星坐标
     */
    public static LatLng BD09ToGCJ02(LatLng latLng) {
        // Removes the fixed offsets, then corrects the radius with a small sine term and the angle
        // with a small cosine term before rebuilding the point. Example: latitude 0.006, longitude
        // 0.0065 gives x = y = 0, so z = 0 and the result is (0, 0).
        double x = latLng.longitude - 0.0065D;
        double y = latLng.latitude - 0.006D;
        double z = Math.sqrt(x * x + y * y) - 2.0E-5D * Math.sin(y * (3000.0D * Math.PI / 180.0D));
        double theta = Math.atan2(y, x) - 3.0E-6D * Math.cos(x * (3000.0D * Math.PI / 180.0D));
        y = z * Math.sin(theta);
        x = z * Math.cos(theta);
        return new LatLng(y, x);
    }

    /**
     * 火星坐标系  转 百度地图
     *
     * @param latLng 火星坐标
     * @return 百度坐标
     */
    public static LatLng GCJ02ToBD09(LatLng latLng) {
        // Reverses BD09ToGCJ02 by correcting radius and angle first and adding the offsets last.
        // Example: (0, 0) gives z = 0, so the result is latitude 0.006, longitude 0.0065, the
        // input of the other example.
        double x = latLng.longitude;
        double y = latLng.latitude;
        double z = Math.sqrt(x * x + y * y) + 2.0E-5D * Math.sin(y * (3000.0D * Math.PI / 180.0D));
        double theta = Math.atan2(y, x) + 3.0E-6D * Math.cos(x * (3000.0D * Math.PI / 180.0D));
        y = z * Math.sin(theta) + 0.006D;
        x = z * Math.cos(theta) + 0.0065D;
        return new LatLng(y, x);

    }

    /**
     * 打开高德地图导航功能
     */
    public static void openGaoDeNavi(Context context, double sLat, double sLon, String sName, double dLat, double dLon, String dName) {

        // Coordinates are passed unconverted. Names are URI-encoded so spaces and reserved
        // characters survive. Because of setPackage, startActivity throws
        // ActivityNotFoundException when the app is missing, which isGdMapInstalled can check
        // first.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("amapuri://route/plan?sourceApplication=maxuslife");

        stringBuilder.append("&sname=").append(Uri.encode(sName)).append("&slat=").append(sLat).append("&slon=").append(sLon);
        stringBuilder.append("&dlat=").append(dLat).append("&dlon=").append(dLon).append("&dname=").append(Uri.encode(dName));
        stringBuilder.append("&dev=0");

        stringBuilder.append("&t=0");
        String uriString = stringBuilder.toString();
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setPackage(PN_GAODE_MAP);
        i.setData(Uri.parse(uriString));
        // The context should be an Activity, as no FLAG_ACTIVITY_NEW_TASK is added to the intent.
        context.startActivity(i);
    }

    /**
     * 打开百度导航
     */
    public static void openBaiDuNavi(Context context, double sLat, double sLon, String sName, double dLat, double dLon, String dName) {

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("baidumap://map/direction?mode=driving&");
        // A start latitude of 0 omits the origin; otherwise the start is converted from GCJ-02 to
        // BD09. The destination is appended as given.
        if (sLat != 0) {
            LatLng start = GCJ02ToBD09(new LatLng(sLat, sLon));
            sLat = start.latitude;
            sLon = start.longitude;
            stringBuilder.append("origin=latlng:").append(sLat).append(",").append(sLon).append("|name:").append(Uri.encode(sName));
        }
        stringBuilder.append("&destination=latlng:").append(dLat).append(",").append(dLon).append("|name:").append(Uri.encode(dName));

        String uriString = stringBuilder.toString();

        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setPackage(PN_BAIDU_MAP);
        i.setData(Uri.parse(uriString));
        context.startActivity(i);
    }

    public static String getWebBaiduMapUri(String originLat, String originLon, String originName,
                                           String destinationLat, String destinationLon, String destinationName,
                                           String region, String src) {
        // Placeholders %1$s to %8$s take the arguments in order. Values are inserted without URI
        // encoding, and a null argument becomes the text null.
        String uri = "https://api.map.baidu.com/direction?" +
                "origin=" +
                "latlng:%1$s,%2$s|name:%3$s" +
                "&destination=latlng:%4$s,%5$s|name:%6$s" +
                "&mode=driving" +
                "&region=%7$s" +
                "&output=html" +
                "&src=%8$s";
        return String.format(uri, originLat, originLon, originName, destinationLat, destinationLon, destinationName, region, src);
    }

    /**
     * 调用高德H5导航
     */
    public static void openWebGDMap(Context context, double sLat, double sLon, String sName, double dLat, double dLon, String dName) {
        Intent intent = new Intent();
        // Both points are converted from BD09 to GCJ-02 to match coordinate=gaode in the URL.
        LatLng start = MapNaviUtils.BD09ToGCJ02(new LatLng(sLat, sLon));
        sLat = start.latitude;
        sLon = start.longitude;
        LatLng end = MapNaviUtils.BD09ToGCJ02(new LatLng(dLat, dLon));
        dLat = end.latitude;
        dLon = end.longitude;

        intent.setAction(Intent.ACTION_VIEW);

        StringBuilder s = new StringBuilder("https://uri.amap.com/navigation?");
        s.append("from=").append(sLat).append(",").append(sLon).append(",").append(Uri.encode(sName));
        s.append("&to=").append(dLat).append(",").append(dLon).append(",").append(Uri.encode(dName));
        s.append("&mode=car&src=mypage&coordinate=gaode&callnative=0");
        // No package is set, so any app that handles the https link may open it.
        intent.setData(Uri.parse(s.toString()));

        context.startActivity(intent);

    }

    /**
     * 反地理位置解析
     */
    public static void reverseGeoParse(double dLon, double dLat, OnGetGeoCoderResultListener listener) {
        // Setting the listener on the shared geocoder replaces any earlier one, so overlapping
        // calls all report to the latest listener. Longitude comes first in the parameters and is
        // swapped into LatLng(lat, lng).
        geoCoder.setOnGetGeoCodeResultListener(listener);
        LatLng ptCenter = new LatLng(dLat, dLon);
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(ptCenter));
    }


}
