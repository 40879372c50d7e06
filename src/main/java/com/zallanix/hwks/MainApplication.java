/*
 * Application entry that loads through Tinker and provides the React Native host. The host serves
 * the CodePush bundle with developer support off and adds the app's own packages to the autolinked
 * list. onCreate stores the static instance and initializes SoLoader. It then starts, in order,
 * the Baidu map, stats, Bugly, JPush, the face SDK and iFlytek speech.
 */
package com.zallanix.hwks;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mobstat.StatService;
import com.facebook.react.PackageList;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.soloader.SoLoader;
import com.iflytek.cloud.SpeechUtility;
import com.microsoft.codepush.react.CodePush;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.tinker.loader.app.TinkerApplication;
import com.zallanix.hwks.face.Config;
import com.zallanix.hwks.rn.NativeApiPackage;
import com.zallanix.hwks.utils.XunfeiSpeak;
import com.zallanix.hwks.view.BaiduMapPackage;

import java.util.List;

public class MainApplication extends TinkerApplication implements ReactApplication {
  /**
   * Set in onCreate; getInstance dereferences it, so calling that earlier throws
   * NullPointerException.
   */
  public static MainApplication mInstance;
  private final ReactNativeHost mReactNativeHost =
      new ReactNativeHost(this) {
        @Override
        public boolean getUseDeveloperSupport() {
          return false;
        }

        @Override
        protected List<ReactPackage> getPackages() {
          // The autolinked package list is extended with the app's own map and native API
          // packages.
          @SuppressWarnings("UnnecessaryLocalVariable")
          List<ReactPackage> packages = new PackageList(this).getPackages();
          packages.add(new BaiduMapPackage());
          packages.add(new NativeApiPackage());
          return packages;
        }

        @Override
        protected String getJSMainModuleName() {
          return "index";
        }

        @Override
        protected String getJSBundleFile() {
          // The JS bundle path comes from CodePush instead of the default bundled asset.
          return CodePush.getJSBundleFile();
        }
      };

    /**
     * TinkerApplication receives the delegate and loader class names and forwards lifecycle calls
     * to TinkerApplicationLike.
     */
    public MainApplication() {
        // 7: Tinker 全部启用（dex、so、资源）
        super(7, "com.zallanix.hwks.TinkerApplicationLike",
                "com.tencent.tinker.loader.TinkerLoader", false);
    }

    public static Context getInstance() {
        return mInstance.getApplicationContext();
    }

  @Override
  public ReactNativeHost getReactNativeHost() {
    return mReactNativeHost;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    mInstance = this;
    // SoLoader has to be ready before React Native loads its native libraries.
    SoLoader.init(this, /* native exopackage */ false);
    initializeFlipper(this, getReactNativeHost().getReactInstanceManager());

      // 百度地图
      SDKInitializer.initialize(this);
      // All map coordinates are handled as BD09LL.
      SDKInitializer.setCoordType(CoordType.BD09LL);

      // Bugly 初始化
      CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
      StatService.setDebugOn(false);
      StatService.start(getApplicationContext());

      // JPush 初始化
      JPushInterface.setDebugMode(false);
      JPushInterface.init(this);
      String id = JPushInterface.getRegistrationID(getApplicationContext());
      Log.e("jpush registrationID", id);

      FaceSDKManager.getInstance().initialize(this, Config.licenseID, Config.licenseFileName);

      // 讯飞
      SpeechUtility.createUtility(getApplicationContext(), "appid=YOUR_IFLYTEK_APP_ID");
      XunfeiSpeak.getInstance().init(getApplicationContext());
  }

  private static void initializeFlipper(
      Context context, ReactInstanceManager reactInstanceManager) {
  }
}
