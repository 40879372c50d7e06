/*
 * Boots the app under Robolectric the way a launcher would and prints what the React Native host
 * set up, asserting nothing. It resolves the launch intent from the package manager and builds
 * that activity through create, start and resume. Then it lists native modules, view managers, the
 * root component name and the launch options on standard output.
 */
package com.zallanix.hwks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.NativeModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start, with Robolectric as Android: launches the launcher activity that the manifest names
 * (Android creates MainApplication first) and prints what the React Native host holds.
 * Run: mvn -B test -Dtest=StartExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Read from the resolved intent, so it follows whichever launcher activity the manifest
        // declares.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        // The cast holds because Robolectric instantiates the manifest's application class.
        ReactInstanceManager manager = ((ReactApplication) app).getReactNativeHost().getReactInstanceManager();
        System.out.println("application: " + app.getClass().getName());
        System.out.println("launcher: " + activity.getClass().getName());
        // Read right after setup, so the React context must already exist by the end of the
        // launch.
        for (NativeModule module : manager.getCurrentReactContext().getNativeModules()) {
            System.out.println("native module: " + module.getName());
        }
        for (String name : manager.getViewManagerNames()) {
            System.out.println("view manager: " + name);
        }
        // The React root view is the first child of the content view.
        ReactRootView root = (ReactRootView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        System.out.println("app component: " + root.getJSModuleName());
        System.out.println("launch options: " + root.getAppProperties());
    }
}
