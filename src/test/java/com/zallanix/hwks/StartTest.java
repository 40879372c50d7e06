/*
 * Starts the app once and checks its wiring. MainApplication must hold itself in mInstance, a
 * splash dialog must show, and the React context must carry NativeApi, BMapViewModule and
 * SplashScreen with BMapView as the only view manager. The current activity must be the launched
 * MainActivity. A local broadcast with the message-received action then has to come out as one
 * notification event.
 */
package com.zallanix.hwks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactContext;
import com.zallanix.hwks.jpush.LocalBroadcastManager;
import com.zallanix.hwks.rn.NativeApi;
import com.zallanix.hwks.view.BMapViewModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startsTheAppWithItsPackagesAndReceiver() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        JsSide js = JsSide.start();
        MainActivity activity = js.activity;

        // Same object, not just the same class.
        assertTrue(MainApplication.mInstance == app);
        // The latest dialog at this point is taken to be the splash.
        assertNotNull(ShadowDialog.getLatestDialog());   // the splash
        ReactInstanceManager manager = app.getReactNativeHost().getReactInstanceManager();
        ReactContext context = manager.getCurrentReactContext();
        assertTrue(context.getNativeModule("NativeApi") instanceof NativeApi);
        assertTrue(context.getNativeModule("BMapViewModule") instanceof BMapViewModule);
        assertNotNull(context.getNativeModule("SplashScreen"));
        // BMapView is the only view manager registered.
        assertEquals(Arrays.asList("BMapView"), manager.getViewManagerNames());
        assertEquals(activity, context.getCurrentActivity());

        // Sent through the app's LocalBroadcastManager to MainActivity's registered receiver.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent(MainActivity.MESSAGE_RECEIVED_ACTION)
                .putExtra("cn.jpush.android.EXTRA", "{}").putExtra("cn.jpush.android.MSG_ID", "7"));
        JsSide.idle();
        // This path adds no type field, unlike PushReceiver's.
        assertEquals(Arrays.asList("{\"msg_id\":\"7\",\"extra\":\"{}\"}"), js.events("notification"));
    }
}
