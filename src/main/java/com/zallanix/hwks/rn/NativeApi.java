/*
 * Bridges React Native JavaScript to native Android features: WeChat and Alipay payment, Baidu
 * location, tracing, place search and routing, image picking, third-party login and sharing, date
 * picking, liveness capture, push and notification settings, and local key-value storage. Most
 * methods reply through a JavaScript Callback, usually with a success boolean first and data
 * second, while continuous locations and address search results are pushed as device events
 * through the same emitter that sendEventToUi wraps. Flows that open another screen (image
 * picking, liveness) start an activity and then install a result handler on MainActivity, so they
 * need the current activity to be a MainActivity. Location and tracing state lives in the
 * LocationUtils and TrackNotify singletons, so requestLocation, continuedLocation and the tracing
 * methods all act on shared instances. Many failures are only printed or ignored, and in those
 * cases JavaScript gets no reply at all.
 */
package com.zallanix.hwks.rn;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.trace.model.OnTraceListener;
import com.baidu.trace.model.PushMessage;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lcw.library.imagepicker.ImagePicker;
import com.mob.MobSDK;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zallanix.hwks.DownloadApkUtil;
import com.zallanix.hwks.MainActivity;
import com.zallanix.hwks.R;
import com.zallanix.hwks.alipay.AlipayBase;
import com.zallanix.hwks.alipay.PayResult;
import com.zallanix.hwks.define.Constants;
import com.zallanix.hwks.dialog.TimePickDialog;
import com.zallanix.hwks.entity.OrderBase;
import com.zallanix.hwks.entity.TimePickerEntity;
import com.zallanix.hwks.entity.VersionInfo;
import com.zallanix.hwks.face.FaceAiUtil;
import com.zallanix.hwks.face.FaceLivenessExpActivity;
import com.zallanix.hwks.inter.LoadPicThread;
import com.zallanix.hwks.inter.ThirdPlatformActionListener;
import com.zallanix.hwks.listener.CallBack;
import com.zallanix.hwks.utils.BaiduSearchUtil;
import com.zallanix.hwks.utils.BitmapUtil;
import com.zallanix.hwks.utils.BuglyReportUtil;
import com.zallanix.hwks.utils.GlideLoader;
import com.zallanix.hwks.utils.LocationUtils;
import com.zallanix.hwks.utils.LuBanUtil;
import com.zallanix.hwks.utils.MapNaviUtils;
import com.zallanix.hwks.utils.RouterPlanSearchUtil;
import com.zallanix.hwks.utils.ToastUtil;
import com.zallanix.hwks.utils.Tools;
import com.zallanix.hwks.utils.TrackNotify;
import com.zallanix.hwks.wxapi.WXChargeEntity;
import com.zallanix.hwks.wxapi.WXPayEntryActivity;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

/**
 * Native module registered under the name returned by getName; it keeps no fields of its own, so
 * all state across calls sits in the singletons and SDK objects it calls into.
 */
public class NativeApi extends ReactContextBaseJavaModule {

    /**
     * The base class keeps the React context, which later supplies getReactApplicationContext for
     * the event emitter and getCurrentActivity for every screen-bound call.
     */
    public NativeApi(ReactApplicationContext reactContext) {
        super(reactContext);

    }

    /**
     * 微信支付
     *
     * @param entity
     */
    @ReactMethod
    public void wxpay(ReadableMap entity, Callback callback) {
        // Seven string fields are copied from the JavaScript map into the charge entity; a missing
        // key leaves that field null, while a non-string value makes the cast throw and the catch
        // replies false. With a null map or no attached activity nothing is started and false is
        // sent at once.
        try {
            if (entity != null && getCurrentActivity() != null) {
                WXChargeEntity wxChargeEntity = new WXChargeEntity();
                HashMap<String, Object> map = entity.toHashMap();
                wxChargeEntity.setAppid((String) map.get("appid"));
                wxChargeEntity.setNoncestr((String) map.get("noncestr"));
                wxChargeEntity.setPackage_str((String) map.get("package_str"));
                wxChargeEntity.setPartnerid((String) map.get("partnerid"));
                wxChargeEntity.setPrepayid((String) map.get("prepayid"));
                wxChargeEntity.setSign((String) map.get("sign"));
                wxChargeEntity.setTimestamp((String) map.get("timestamp"));
                // The filled entity travels to WXPayEntryActivity as an intent extra under its ARG
                // key, and that activity is expected to drive the payment from it.
                Intent intent = new Intent(getCurrentActivity(), WXPayEntryActivity.class);
                intent.putExtra(WXPayEntryActivity.ARG, wxChargeEntity);
                getCurrentActivity().startActivityForResult(intent, WXPayEntryActivity.RES);
                // The result arrives through the static WXPayEntryActivity callback, not through
                // onActivityResult for request code WXPayEntryActivity.RES.
                WXPayEntryActivity.setCallBack(new CallBack() {
                    @Override
                    public void success(Object... params) {
                        callback.invoke(true);
                    }

                    @Override
                    public void faile(Object... params) {
                        callback.invoke(false);
                    }
                });
            } else {
                callback.invoke(false);
            }
        } catch (Exception e) {
            callback.invoke(false);
        }
    }

    /**
     * 支付宝支付
     *
     * @param signJson
     * @param callback
     */
    @ReactMethod
    public void alipay(String signJson, Callback callback) {
        // The result listener is handed to the constructor before pay is called, so it is in place
        // before any payment result can come back; both outcomes reply with a boolean and the
        // PayResult's string form.
        AlipayBase base = new AlipayBase(getCurrentActivity(), new AlipayBase.payResultLister() {
            @Override
            public void success(PayResult result) {
                callback.invoke(true, result.toString());
            }

            @Override
            public void fail(PayResult result) {
                callback.invoke(false, result.toString());
            }
        });
        // signJson is passed through unchanged; building and signing it is left to the caller.
        base.pay(signJson);
    }

    //结束当前页面
    @ReactMethod
    public void back() {
        // Closes whatever activity is current, which ends the React screen hosted in it.
        getCurrentActivity().finish();
    }

    /**
     * 开启动态追踪
     *
     * @param entityName 当前账号用于查询
     */
    @ReactMethod
    public void startTractService(String entityName) {
        // The entity name is set before the listener and before startTrack, so the session that
        // startTrack opens already carries it; failures are only printed and JavaScript gets no
        // reply.
        try {
            TrackNotify.getInstance().setentityName(entityName);
            TrackNotify.getInstance().setOnTraceListener(new OnTraceListener() {
                @Override
                public void onBindServiceCallback(int i, String s) {
                    Log.d("app_track", s);
                }

                @Override
                public void onStartTraceCallback(int status, String message) {
                    Log.d("app_track", message);
                    // Gathering is started only from this callback and only for status 0 or 10006;
                    // any other start status is merely logged under the tag app_track.
                    if (status == 0 || status == 10006) {
                        TrackNotify.getInstance().startGather(null);
                    }
                }

                @Override
                public void onStopTraceCallback(int i, String s) {
                    Log.d("app_track", s);
                }

                @Override
                public void onStartGatherCallback(int i, String s) {
                    Log.d("app_track", s);
                }

                @Override
                public void onStopGatherCallback(int i, String s) {
                    Log.d("app_track", s);
                }

                @Override
                public void onPushCallback(byte b, PushMessage pushMessage) {
                    Log.d("app_track", pushMessage.toString());
                }

                @Override
                public void onInitBOSCallback(int i, String s) {
                    Log.d("app_track", s);
                }
            });
            // A null listener is passed because progress is reported through the OnTraceListener
            // set above.
            TrackNotify.getInstance().startTrack(null);
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    // 结束动态追踪
    @ReactMethod
    public void stopTractService() {
        // Stops tracing on the shared TrackNotify instance; it does not touch LocationUtils, so
        // continuous location keeps running if it was started.
        TrackNotify.getInstance().stopTrace(null);
    }

    //获取当前位置
    @ReactMethod
    public void requestLocation(Callback callback) {
        // Asks the shared LocationUtils for locations with 0 as the interval argument; null
        // locations are ignored and the listener stays registered until a non-null one arrives.
        try {
            LocationUtils.getInstance(getReactApplicationContext().getApplicationContext()).locate(0, new BDAbstractLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation bdLocation) {
                    if (bdLocation != null) {
                        WritableMap map = new WritableNativeMap();
                        map.putString("province", bdLocation.getProvince());
                        map.putString("locationDescribe", bdLocation.getLocationDescribe());
                        map.putString("street", bdLocation.getStreet());
                        map.putString("countryCode", bdLocation.getCountryCode());
                        map.putString("cityCode", bdLocation.getCityCode());
                        // Coordinates are sent as strings, so a latitude of 39.915 reaches
                        // JavaScript as "39.915" rather than as a number.
                        map.putString("latitude", String.valueOf(bdLocation.getLatitude()));
                        map.putString("longitude", String.valueOf(bdLocation.getLongitude()));
                        map.putString("city", bdLocation.getCity());
                        map.putString("district", bdLocation.getDistrict());
                        map.putString("streetNumber", bdLocation.getStreetNumber());
                        map.putString("country", bdLocation.getCountry());
                        map.putString("adCode", bdLocation.getAdCode());
                        // The listener unregisters itself before replying, so this request yields
                        // one reply and cannot be answered again by later fixes.
                        LocationUtils.getInstance(getReactApplicationContext().getApplicationContext()).stop(this);
                        // React Native throws when a Callback is invoked more than once, and the
                        // empty catch absorbs that or any other invoke failure.
                        try {
                            callback.invoke(true, map);
                        } catch (Exception e) {

                        }

                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //连续返回定位
    //isStop 1-停止定位
    @ReactMethod
    public void continuedLocation(int timeScan, int isStop) {
        // Both branches first set the interval to 0 and stop the shared locator, so an earlier
        // continuous session never keeps running alongside a new one; isStop equal to 1 ends
        // there.
        if (isStop == 1) {
            LocationUtils.getInstance(getReactApplicationContext().getApplicationContext()).setTimeScan(0);
            LocationUtils.getInstance(getReactApplicationContext().getApplicationContext()).stop();
            return;
        } else {
            LocationUtils.getInstance(getReactApplicationContext().getApplicationContext()).setTimeScan(0);
            LocationUtils.getInstance(getReactApplicationContext().getApplicationContext()).stop();
        }
        // Unlike requestLocation, this listener never stops itself: each fix is pushed as a
        // continuedLocation event until a later call stops the locator.
        LocationUtils.getInstance(getReactApplicationContext().getApplicationContext()).locate(timeScan, new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                if (bdLocation != null) {
                    try {
                        WritableMap map = new WritableNativeMap();
                        map.putString("province", bdLocation.getProvince());
                        map.putString("locationDescribe", bdLocation.getLocationDescribe());
                        map.putString("street", bdLocation.getStreet());
                        map.putString("countryCode", bdLocation.getCountryCode());
                        map.putString("cityCode", bdLocation.getCityCode());
                        map.putString("latitude", String.valueOf(bdLocation.getLatitude()));
                        map.putString("longitude", String.valueOf(bdLocation.getLongitude()));
                        map.putString("city", bdLocation.getCity());
                        map.putString("district", bdLocation.getDistrict());
                        map.putString("streetNumber", bdLocation.getStreetNumber());
                        map.putString("country", bdLocation.getCountry());
                        map.putString("adCode", bdLocation.getAdCode());
                        // Events are used instead of the Callback because a Callback may fire only
                        // once, while this listener may report many times.
                        sendEventToUi("continuedLocation", map);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @ReactMethod
    public void searchAddress(String city, String address) {
        // A null or empty keyword returns without emitting anything, so JavaScript waiting on the
        // searchAddress event receives nothing; city is not checked.
        if (TextUtils.isEmpty(address)) {
            return;
        }
        // A new PoiSearch is created per call and asks for one page of at most 20 places within
        // the given city.
        PoiSearch mPoiSearch = PoiSearch.newInstance();
        PoiCitySearchOption option = new PoiCitySearchOption();
        option.city(city).keyword(address);
        option.pageCapacity(20);
        mPoiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                // The result list is sent as a JSON string; when getAllPoi returns null, Gson
                // serializes it as the text "null".
                getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit("searchAddress", new Gson().toJson(poiResult.getAllPoi()));
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
                // Detail and indoor results are read and discarded, so only the city search above
                // produces output.
                poiDetailResult.getAddress();
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {
                poiDetailSearchResult.getPoiDetailInfoList();
            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
                poiIndoorResult.getmArrayPoiInfo();
            }
        });
        mPoiSearch.searchInCity(option);
    }

    //选择图片
    @ReactMethod
    public void chooseImages(int count, Callback callback) {
        // The picker is limited to still images, one media type at a time, at most count items,
        // and is started with REQUEST_SELECT_IMAGES_CODE so the handler below can recognise its
        // result.
        ImagePicker.getInstance()
                .setTitle("选择照片")//设置标题
                .showCamera(true)//设置是否显示拍照按钮
                .showImage(true)//设置是否展示图片
                .showVideo(false)//设置是否展示视频
                .setSingleType(true)//设置图片视频不能同时选择
                .setMaxCount(count)//设置最大选择图片数目
                .setImageLoader(new GlideLoader())//设置自定义图片加载器
                .start(getCurrentActivity(), Constants.REQUEST_SELECT_IMAGES_CODE);
        ((MainActivity) getCurrentActivity()).setActivityResultCallBack((activity, requestCode, resultCode, intent) -> {
            // Only the request code passed to ImagePicker.start is handled. Cancelled or empty
            // picks never invoke the callback.
            if (requestCode == Constants.REQUEST_SELECT_IMAGES_CODE) {
                if (resultCode == Activity.RESULT_OK && intent != null) {
                    // Chosen paths come back under the selectItems extra; LuBanUtil.compressImg
                    // receives the callback, so the JavaScript reply is produced by that
                    // compression step, and if it throws the error is dropped with no reply.
                    final ArrayList<String> selectList = intent.getStringArrayListExtra("selectItems");
                    try {
                        LuBanUtil.compressImg(this.getCurrentActivity(), selectList, callback);
                    } catch (Exception e) {

                    }

                }
            }
        });
    }

    //第三方登录
    @ReactMethod
    public void thridLogin(String platType, Callback callback) {
        // "1" selects WeChat and "2" selects QQ; any other string matches no case and the callback
        // is never invoked.
        switch (platType) {
            case "1":
                //微信
                authorize(ShareSDK.getPlatform(Wechat.NAME), platType, callback);
                break;
            case "2":
                //QQ
                authorize(ShareSDK.getPlatform(QQ.NAME), platType, callback);
                break;
        }
    }

    /**
     * Runs a ShareSDK authorization for plat and replies with the user data merged with the
     * platform's stored account data as one JSON string.
     */
    private void authorize(final Platform plat, String platType, final Callback callback) {
        plat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> thridMap) {
                Gson gson = new Gson();
                // exportData returns the platform's stored account as JSON; Gson reads it into a
                // raw Map, where numbers become Double, so a stored value of 7200 appears as
                // 7200.0 in the reply.
                String dbJson = platform.getDb().exportData();
                Map dbMap = gson.fromJson(dbJson, Map.class);
                if (dbMap.size() > 0) {
                    Set<Map.Entry<String, Object>> info = dbMap.entrySet();//返回此映射中包含的映射关系的 Set 视图
                    Iterator<Map.Entry<String, Object>> iterator = info.iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, Object> entry = iterator.next();
                        Object key = entry.getKey();
                        Object value = entry.getValue();
                        // Each stored entry is written into the SDK's user map under its string
                        // key, so when both hold the same key the stored account value replaces
                        // the user-info value.
                        thridMap.put(String.valueOf(key), value);
                    }
                }
                // The account is removed only after its exported data has been copied, since
                // exportData reads that same stored account.
                if (plat.isAuthValid()) {
                    plat.removeAccount(true);
                }
                callback.invoke(true, new Gson().toJson(thridMap));
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // Errors reply false with the throwable's message, which may be null; cancellation
                // replies false with a fixed text.
                callback.invoke(false, throwable.getMessage());
            }

            @Override
            public void onCancel(Platform platform, int i) {
                callback.invoke(false, "取消");
            }
        });
        // The listener is attached before showUser, so the completion, error or cancel of this
        // authorization reaches the callback; SSO is switched off and ShareSDK is given the
        // current activity first.
        plat.SSOSetting(false);
        ShareSDK.setActivity(getCurrentActivity());
        plat.showUser(null); // 授权并获取用户信息
    }

    @ReactMethod
    public void chooseDate(ReadableMap map, Callback callback) {
        try {
            // type and setTime are read as required integers; if either is missing or of the wrong
            // type the exception is printed and JavaScript never gets a reply.
            int type = map.getInt("type");
            int isSetTime = map.getInt("setTime");
            TimePickDialog.LimitTime limitTime = null;
            // When setTime is 1, all six min and max keys must be present; the resulting limits
            // are passed to init, and otherwise init receives null limits.
            if (1 == isSetTime) {
                //说明设置可选时间
                limitTime = new TimePickDialog.LimitTime();
                int minYear = map.getInt("minYear");
                int minMonth = map.getInt("minMonth");
                int minDay = map.getInt("minDay");
                limitTime.setMinYear(minYear);
                limitTime.setMinMonth(minMonth);
                limitTime.setMinDay(minDay);

                int maxYear = map.getInt("maxYear");
                int maxMonth = map.getInt("maxMonth");
                int maxDay = map.getInt("maxDay");
                limitTime.setMaxYear(maxYear);
                limitTime.setMaxMonth(maxMonth);
                limitTime.setMaxDay(maxDay);
            }
            // One result map serves both the confirm and cancel paths, and status tells them
            // apart: "1" for a picked time, "0" for cancel.
            WritableMap resultMap = new WritableNativeMap();
            new TimePickDialog(this.getCurrentActivity()).setOnTimeSelectListener(new TimePickDialog.onTimeSelectListener() {
                @Override
                public void ok(TimePickerEntity entity) {
                    resultMap.putString("status", "1");
                    // For a timed pick with date D and time T the reply holds istimer "1",
                    // delivery_time T and dateString "D T"; for an untimed pick delivery_time is
                    // the selected flag and dateString is just D.
                    resultMap.putString("istimer", entity.isTiming() ? "1" : "0");
                    resultMap.putString("delivery_date", entity.getDelivery_date());
                    resultMap.putString("delivery_time", entity.isTiming() ? entity.getDelivery_timing_time() : entity.getSelectFlag());
                    resultMap.putString("dateString", entity.isTiming() ? entity.getDelivery_date() + " " + entity.getDelivery_timing_time() : entity.getDelivery_date());
                    callback.invoke(resultMap);
                }

                @Override
                public void cancle() {
                    resultMap.putString("status", "0");
                    callback.invoke(resultMap);
                }
            }).init(type, limitTime).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //活体
    @ReactMethod
    public void livingBody(Callback callback) {
        // Face settings are applied before the liveness screen opens; request code 99 ties the
        // launch to the result check below, and the cast again requires MainActivity.
        FaceAiUtil.setFaceConfig();
        Intent intent = new Intent(getCurrentActivity(), FaceLivenessExpActivity.class);
        getCurrentActivity().startActivityForResult(intent, 99);
        ((MainActivity) getCurrentActivity()).setActivityResultCallBack((activity, requestCode, resultCode, datas) -> {
            if (requestCode == 99) {
                try {
                    if (resultCode == Activity.RESULT_OK) {
                        // The captured images come from FaceAiUtil's static map rather than the
                        // result intent; on RESULT_OK with a null or empty map no reply is sent.
                        Map resultMap = FaceAiUtil.getMap();
                        if (resultMap != null && !resultMap.isEmpty()) {
                            String resultBase64 = (String) resultMap.get("bestImage0");
                            //大于200KB 则进行压缩
                            if (BitmapUtil.base64file_size(resultBase64) > 200 * 1024) {
                                resultBase64 = BitmapUtil.base64ToSize(resultBase64, 200);
                            }
                            if (callback != null) {
                                callback.invoke(true, resultBase64);
                            }
                        }
                    } else {
                        // Any result other than RESULT_OK, including back-press cancel, replies
                        // false with an empty string.
                        if (callback != null) {
                            callback.invoke(false, "");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //版本更新
    @ReactMethod
    public void showAppUpdate(String verJson) {
        // A null or empty string skips the dialog; otherwise the JSON is mapped onto VersionInfo
        // and DownloadApkUtil shows the download prompt, with no reply to JavaScript.
        if (!TextUtils.isEmpty(verJson)) {
            Gson gson = new Gson();
            VersionInfo verInfo = gson.fromJson(verJson, VersionInfo.class);
            DownloadApkUtil downloadApkUtil = new DownloadApkUtil();
            downloadApkUtil.showDownApkDialog(this.getCurrentActivity(), verInfo);
        }
    }

    //原生向RN发送事件
    public void sendEventToUi(String eventName, @Nullable WritableMap params) {
        // Emits a device event to JavaScript; continuedLocation uses it for every fix, and any
        // exception during emit is swallowed, so that event is simply dropped.
        try {
            this.getReactApplicationContext()
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit(eventName, params);
        } catch (Exception e) {

        }
    }


    //算出起始点之间的驾车路线时间和距离
    //startPointMap 开始地点，endPointMap目的地
    @ReactMethod
    public void routerPlanSearch(ReadableArray pointArray, Callback callback) {
        // The array must hold the start point at index 0 and the end point at index 1, each with
        // latitude and longitude strings; a null entry returns with no reply, and other parse or
        // index failures are swallowed.
        try {
            ReadableMap startPointMap = pointArray.getMap(0);
            ReadableMap endPointMap = pointArray.getMap(1);
            if (startPointMap == null || endPointMap == null) {
                return;
            }
            double startLatitude = Tools.parseDouble(startPointMap.getString("latitude"));//纬度
            double startLongitude = Tools.parseDouble(startPointMap.getString("longitude"));//经度
            double endLatitude = Tools.parseDouble(endPointMap.getString("latitude"));//纬度
            double endLongitude = Tools.parseDouble(endPointMap.getString("longitude"));//经度
            // Only the driving result is handled; walking, transit, indoor and biking callbacks
            // are empty, so the reply depends entirely on what RouterPlanSearchUtil searches for.
            RouterPlanSearchUtil.startSearch(new LatLng(startLatitude, startLongitude),
                    new LatLng(endLatitude, endLongitude),
                    new OnGetRoutePlanResultListener() {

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
                        public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
                            try {
                                if (drivingRouteResult.getRouteLines() != null && !drivingRouteResult.getRouteLines().isEmpty()) {
                                    // Only the first route line is used; its duration in seconds
                                    // is divided by 60 with integer division, so 125 seconds gives
                                    // 2 and 59 seconds gives 0.
                                    int minute = drivingRouteResult.getRouteLines().get(0).getDuration() / 60;//秒，转成分钟
                                    int distance = drivingRouteResult.getRouteLines().get(0).getDistance();
                                    WritableMap wm = new WritableNativeMap();
                                    wm.putInt("time", minute);
                                    wm.putInt("distance", distance);
                                    callback.invoke(true, wm);
                                } else {
                                    // An empty or missing route list replies false with null data.
                                    callback.invoke(false, null);
                                }
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

                        }

                        @Override
                        public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {
                        }
                    });

        } catch (Exception e) {

        }
    }

    //多地址算距离
    @ReactMethod
    public void calculateOrderList(ReadableMap currentMap, String orders, Callback callback) {
        try {
            // The current position arrives as latitude and longitude strings parsed by
            // Tools.parseDouble, matching the string format used by the location replies above.
            String latitude = currentMap.getString("latitude");
            String longitude = currentMap.getString("longitude");
            LatLng currentPoint = new LatLng(Tools.parseDouble(latitude), Tools.parseDouble(longitude));
            // A TypeToken supplies the full generic type, since a plain ArrayList class would
            // leave Gson unable to build OrderBase elements.
            Type type = new TypeToken<ArrayList<OrderBase>>() {
            }.getType();
            ArrayList<OrderBase> orderBaseList = new Gson().fromJson(orders, type);
            BaiduSearchUtil baiduSearchUtil = new BaiduSearchUtil(this.getCurrentActivity(), orderBaseList, currentPoint);
            // calDistance reports asynchronously, and the first element it passes back is
            // serialized as the reply; parsing errors are only printed, with no reply.
            baiduSearchUtil.calDistance((object) -> {
                callback.invoke(true, new Gson().toJson(object[0]));
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取推送极光ID
    @ReactMethod
    public void jPushId(Callback callback) {
        try {
            // An empty or null registration ID replies false with null, so JavaScript can retry
            // later.
            String register = JPushInterface.getRegistrationID(this.getCurrentActivity());
            if (!TextUtils.isEmpty(register)) {
                callback.invoke(true, register);
            } else {
                callback.invoke(false, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //是否开启通知
    @ReactMethod
    public void notificationsEnabled(Callback callback) {
        // Without an attached activity this returns with no reply, so a JavaScript caller awaiting
        // the callback will wait indefinitely.
        if (getCurrentActivity() == null) {
            return;
        }
        boolean isEnable = NotificationManagerCompat.from(getCurrentActivity()).areNotificationsEnabled();
        if (!isEnable) {
            callback.invoke(false);
        } else {
            callback.invoke(true);
        }
    }

    //设置通知
    @ReactMethod
    public void notificationsSetting() {
        if (getCurrentActivity() == null) {
            return;
        }
        // Delegates to Tools.toNotificationEdit to open the notification settings for the current
        // activity.
        Tools.toNotificationEdit(getCurrentActivity());
    }

    //设置窗口背景为白色
    @ReactMethod
    public void setWindowBackGround() {
        if (getCurrentActivity() == null) {
            return;
        }
        // React methods run off the main thread, and window changes must happen on the UI thread,
        // hence the post through runOnUiThread.
        getCurrentActivity().runOnUiThread(() -> {
            this.getCurrentActivity().getWindow().setBackgroundDrawableResource(R.color.white);
        });
    }

    //移除通知
    @ReactMethod
    public void remoceNotification(String notificationId) {
        if (getCurrentActivity() == null) {
            return;
        }
        try {
            // The string ID goes through Tools.parseInt before clearing; any failure is ignored
            // and nothing is reported back.
            JPushInterface.clearNotificationById(getCurrentActivity(), Tools.parseInt(notificationId));
        } catch (Exception e) {

        }
    }

    //第三方地图
    //mapType : 1-百度  其他-高德; info : {latitude, longitude, address}
    @ReactMethod
    public void openMapApp(ReadableMap info, int mapType) {
        // The start point is passed as 0.0, 0.0 labelled "我的位置", which lets the map app use the
        // device position; only the destination comes from info.
        if (getCurrentActivity() == null) {
            return;
        }
        try {
            String latitude = info.getString("latitude");
            String longitude = info.getString("longitude");
            String address = info.getString("address");
            LatLng point = new LatLng(Tools.parseDouble(latitude), Tools.parseDouble(longitude));
            if (mapType == 1) {
                MapNaviUtils.openBaiDuNavi(this.getCurrentActivity(), 0.0, 0.0, "我的位置", Tools.parseDouble(latitude), Tools.parseDouble(longitude), address);
            } else {
                // For any mapType other than 1, the point is first passed through BD09ToGCJ02 and
                // the converted latitude and longitude are handed to the second map app.
                LatLng latLng = MapNaviUtils.BD09ToGCJ02(point);
                MapNaviUtils.openGaoDeNavi(this.getCurrentActivity(), 0.0, 0.0, "我的位置", latLng.latitude, latLng.longitude, address);
            }
        } catch (Exception e) {
            // Any exception, including a coordinate parse failure, shows the install-this-app
            // message for the chosen map type.
            ToastUtil.showMessage(mapType == 1 ? "请先安装百度地图" : "请先安装高德地图");
        }
    }

    //web分享
    /**
     * platformType 分享平台   1-微信  2-朋友圈 3-QQ 4-QQ空间 5-微博
     * title        分享的标题
     * text         分享描述
     * url          分享链接
     * imgUrl       图片地址
     * callBack     回调
     */
    @ReactMethod
    public void shareWebPage(String platformType, String title, String text, String url, String imgUrl, Callback callBack) {
        // Empty or null inputs get defaults: title "同城配送", text "同城配送,放心选", the fixed site URL,
        // and an empty image URL.
        title = TextUtils.isEmpty(title) ? "同城配送" : title;
        text = TextUtils.isEmpty(text) ? "同城配送,放心选" : text;
        url = TextUtils.isEmpty(url) ? "https://www.app.example" : url;
        imgUrl = TextUtils.isEmpty(imgUrl) ? "" : imgUrl;
        // "1" to "5" select WeChat, Moments, QQ, QQ space and Weibo; any other value shares
        // nothing and leaves the callback unanswered.
        switch (platformType) {
            case "1":
                //微信
                Platform.ShareParams shareParamsWechat = new Platform.ShareParams();
                Platform platformWechat = ShareSDK.getPlatform(Wechat.NAME);
                shareParamsWechat.setShareType(4);
                shareParamsWechat.setTitle(title);
                shareParamsWechat.setText(text);
                shareParamsWechat.setUrl(url);
                shareParamsWechat.setImageUrl(imgUrl);
                platformWechat.share(shareParamsWechat);
                platformWechat.setPlatformActionListener(new ThirdPlatformActionListener(callBack));
                break;
            case "2":
                //朋友圈
                Platform.ShareParams shareParamsTime = new Platform.ShareParams();
                Platform platformTime = ShareSDK.getPlatform(WechatMoments.NAME);
                // The Moments branch sets no text, only title, URL and image.
                shareParamsTime.setShareType(4);
                shareParamsTime.setTitle(title);
                shareParamsTime.setUrl(url);
                shareParamsTime.setImageUrl(imgUrl);
                platformTime.share(shareParamsTime);
                platformTime.setPlatformActionListener(new ThirdPlatformActionListener(callBack));
                break;
            case "3":
                //qq
                Platform.ShareParams shareParamsQQ = new Platform.ShareParams();
                Platform platformQQ = ShareSDK.getPlatform(QQ.NAME);
                shareParamsQQ.setTitle(title);//分享标题
                // QQ and QQ space always use the fixed site as title URL, independent of the url
                // argument, which is still sent as the share URL.
                shareParamsQQ.setTitleUrl("https://www.app.example");
                shareParamsQQ.setText(text);   //分享文本
                shareParamsQQ.setUrl(url);
                shareParamsQQ.setImageUrl(imgUrl);
                platformQQ.share(shareParamsQQ);
                platformQQ.setPlatformActionListener(new ThirdPlatformActionListener(callBack));
                break;
            case "4":
                //qq空间
                Platform.ShareParams shareParamsQQZone = new Platform.ShareParams();
                Platform platformQQZone = ShareSDK.getPlatform(QZone.NAME);
                shareParamsQQZone.setTitle(title);//分享标题
                shareParamsQQZone.setTitleUrl("https://www.app.example");
                shareParamsQQZone.setText(text);   //分享文本
                shareParamsQQZone.setUrl(url);
                shareParamsQQZone.setImageUrl(imgUrl);
                platformQQZone.share(shareParamsQQZone);
                platformQQZone.setPlatformActionListener(new ThirdPlatformActionListener(callBack));
                break;
            case "5":
                //微博
                Platform.ShareParams shareParamsSina = new Platform.ShareParams();
                Platform platformSina = ShareSDK.getPlatform(SinaWeibo.NAME);
                shareParamsSina.setTitle(title);//分享标题
                shareParamsSina.setText(text);   //分享文本
                shareParamsSina.setUrl(url);
                shareParamsSina.setImageUrl(imgUrl);
                platformSina.share(shareParamsSina);
                platformSina.setPlatformActionListener(new ThirdPlatformActionListener(callBack));
                break;
        }
    }


    //原生分享
    /**
     * platformType 分享平台   1-微信  2-朋友圈 3-QQ 4-QQ空间 5-微博
     * title        标题
     * imagePath    图片路径
     * callBack     回调
     */
    @ReactMethod
    public void shareImage(String platformType, String title, String imagePath, Callback callBack) {
        // shareLocalImage is always called with granted set to true, whatever happens here.
        MobSDK.getPrivacyPolicy(1);
        shareLocalImage(true, platformType, title, imagePath, callBack);
    }


    /**
     * Fills the three trailing string arguments of the full overload with empty strings.
     */
    private void shareLocalImage(boolean granted, String platformType, String title, String imagePath, Callback callback) {
        shareLocalImage(granted, platformType, title, imagePath, "", "", "", callback);
    }

    // 解析图片的本地路径后分享到对应平台
    private void shareLocalImage(boolean granted, String platformType, String title, String imagePath, String result, String code, String result2, Callback callback) {
        // Resolves imagePath to a file path in three steps: strip a known content prefix, map a
        // known cache file URI onto getCacheDir, and otherwise ask Tools.getRealFilePath to
        // resolve the URI; a file that does not exist fails before any share.
        String imgPath = "";
        try {
            if (TextUtils.isEmpty(imagePath)) {
                callback.invoke(false, "获取图片异常");
                return;
            }

            if (imagePath.contains("content://com.zallanix.hwks.provider/root")) {
                imgPath = imagePath.substring(41, imagePath.length());
            } else if (imagePath.contains("file:///data/user/0/com.zallanix.hwks/cache/")) {
                imgPath = this.getCurrentActivity().getCacheDir() + "/" + imagePath.substring(44, imagePath.length());
            }
            if (TextUtils.isEmpty(imgPath)) {
                imgPath = Tools.getRealFilePath(this.getCurrentActivity(), Uri.parse(imagePath));
            }
            File imgFile = new File(imgPath);
            if (!imgFile.exists()) {
                callback.invoke(false, "图片不存在:" + Environment.getExternalStorageDirectory() + ",imgPath:" + imgPath);
                return;
            }
        } catch (Exception e) {
            // Any exception during resolution, such as a null current activity, replies false and
            // stops before sharing.
            callback.invoke(false, "异常错误");
            return;
        }
        // The WeChat cases never receive the callback, so they give no reply; only QQ, QQ space
        // and Weibo pass it on to ThirdPlatformActionListener.
        switch (platformType) {
            case "1":
                //微信
                WechatShared(1, title, imgPath);
                break;
            case "2":
                //朋友圈
                WechatShared(2, title, imgPath);
                break;
            case "3":
                //qq
                QQShared(title, imgPath, callback);
                break;
            case "4":
                //qq空间
                QZoneShare(title, imgPath, callback);
                break;
            case "5":
                //微博
                SinaWebShared(title, imgPath, callback);
                break;
        }
    }

    /**
     * type 1 shares to a chat session; any other value shares to the timeline.
     */
    public void WechatShared(int type, String title, String path) {
        WXsharePic("img", type == 1, path);
    }

    public void WXsharePic(String transaction, boolean isScene, String path) {
        // LoadPicThread is given the path and a Handler whose message object must be the thumbnail
        // byte array; the full image is decoded again from the same path for the message body.
        new LoadPicThread(path, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                byte[] imageSmall = (byte[]) msg.obj;
                Bitmap bitmap = BitmapFactory.decodeFile(new File(path).getAbsolutePath());
                WXImageObject imageObject = new WXImageObject(bitmap);
                WXMediaMessage mediaMessage = new WXMediaMessage();
                mediaMessage.mediaObject = imageObject;
                // Recycling happens only after WXImageObject has been built from the bitmap, since
                // that constructor reads its pixels.
                bitmap.recycle();
                mediaMessage.thumbData = imageSmall;
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = "img";
                req.message = mediaMessage;
                // isScene true targets WXSceneSession and false targets WXSceneTimeline; the
                // transaction argument is not read and the request always uses "img".
                req.scene = isScene ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
                String APP_ID = "YOUR_WECHAT_APP_ID";
                req.userOpenId = APP_ID;
                // The WeChat API object is created per share from the current activity and the
                // same app ID set on the request.
                IWXAPI api = WXAPIFactory.createWXAPI(getCurrentActivity(), APP_ID);
                api.sendReq(req);
            }
        }).start();
    }

    /**
     * Shares only the local image path to QQ; ThirdPlatformActionListener turns the platform
     * result into the callback reply.
     */
    public void QQShared(String title, String imgPath, Callback callback) {
        Platform.ShareParams shareParamsQQ = new Platform.ShareParams();
        shareParamsQQ.setImagePath(imgPath);
        Platform platformQQ = ShareSDK.getPlatform(QQ.NAME);
        platformQQ.share(shareParamsQQ);
        platformQQ.setPlatformActionListener(new ThirdPlatformActionListener(callback));
    }

    /**
     * QQ space gets the title, the fixed title URL and the local image path.
     */
    public void QZoneShare(String title, String imgPath, Callback callback) {
        //qq空间
        Platform.ShareParams shareParamsQQZone = new Platform.ShareParams();
        shareParamsQQZone.setTitle(title);
        shareParamsQQZone.setTitleUrl("https://www.app.example");
        shareParamsQQZone.setImagePath(imgPath);
        Platform platformQQZone = ShareSDK.getPlatform(QZone.NAME);
        platformQQZone.share(shareParamsQQZone);
        platformQQZone.setPlatformActionListener(new ThirdPlatformActionListener(callback));
    }

    /**
     * Weibo gets the title and the local image path, with no URL.
     */
    public void SinaWebShared(String title, String imgPath, Callback callback) {
        //微博
        Platform.ShareParams shareParamsSina = new Platform.ShareParams();
        shareParamsSina.setTitle(title);
        shareParamsSina.setImagePath(imgPath);
        Platform platformSina = ShareSDK.getPlatform(SinaWeibo.NAME);
        platformSina.share(shareParamsSina);
        platformSina.setPlatformActionListener(new ThirdPlatformActionListener(callback));
    }

    /**
     * 计算两个经纬度中间距离  单位：米
     */
    @ReactMethod
    public void calcDistance(ReadableMap startPointMap, ReadableMap endPointMap, Callback callback) {
        // Both points are read as latitude and longitude strings and passed to
        // DistanceUtil.getDistance; its double result is sent as a number, while any parse or
        // missing-key failure replies false.
        try {
            //百度
            String latitude1 = startPointMap.getString("latitude");
            String longitude1 = startPointMap.getString("longitude");
            LatLng point1 = new LatLng(Tools.parseDouble(latitude1), Tools.parseDouble(longitude1));
            String latitude2 = endPointMap.getString("latitude");
            String longitude2 = endPointMap.getString("longitude");
            LatLng point2 = new LatLng(Tools.parseDouble(latitude2), Tools.parseDouble(longitude2));
            callback.invoke(true, DistanceUtil.getDistance(point1, point2));
        } catch (Exception e) {
            callback.invoke(false);
        }
    }

    @ReactMethod
    public void saveLocalData(String key, String value) {
        // Storage is skipped entirely when no activity is attached, even though Tools.putString
        // takes none.
        if (getCurrentActivity() == null) {
            return;
        }
        Tools.putString(key, value);
        // Saving under the key "userInfo" also calls BuglyReportUtil.initReport, and it does so on
        // every such save.
        if ("userInfo".equals(key)) {
            //初始化异常上报
            BuglyReportUtil.initReport(this.getCurrentActivity());
        }
    }

    @Override
    public String getName() {
        // This string is the name JavaScript uses to find the module among React Native's native
        // modules.
        return "NativeApi";
    }
}
