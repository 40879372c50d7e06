/*
 * Lifecycle delegate that Tinker calls on behalf of the Application. On base-context attach it
 * installs MultiDex and then Tinker through Bugly's Beta, and on create it initializes Bugly.
 */
package com.zallanix.hwks;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.multidex.MultiDex;

import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.tinker.entry.DefaultApplicationLike;

public class TinkerApplicationLike extends DefaultApplicationLike {
    public TinkerApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                                 long applicationStartElapsedTime, long applicationStartMillisTime,
                                 Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime,
                tinkerResultIntent);
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // bugly
        Bugly.init(getApplication(), "YOUR_BUGLY_APP_ID", false);
    }
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);

        // MultiDex goes first so classes in secondary dex files can load before Beta installs
        // Tinker.
        MultiDex.install(base);

        Beta.installTinker(this);
    }
    /**
     * This delegate is not the Application itself, so callers register lifecycle callbacks on the
     * wrapped application through here.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void registerActivityLifecycleCallback(Application.ActivityLifecycleCallbacks callbacks) {
        getApplication().registerActivityLifecycleCallbacks(callbacks);
    }
}
