/*
 * Checks how JPush notifications and custom messages reach the React Native side, and covers
 * NativeApi's smaller calls. These are the push registration id, notification management, window
 * background and back, local storage with Bugly user data, and queued speech. Each test starts the
 * app through JsSide, from a plain launch or a given intent, and reads JS events or callback
 * arguments after idling the main looper. push() builds the JPush extras used both for launch
 * intents and for PushReceiver broadcasts. PUSH_JSON is the payload the app is expected to build
 * from them, with "message" in place of "push" for custom messages.
 */
package com.zallanix.hwks;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;

import com.facebook.react.ReactRootView;
import com.iflytek.cloud.SpeechSynthesizer;
import com.tencent.bugly.crashreport.CrashReport;
import com.zallanix.hwks.jpush.PushReceiver;
import com.zallanix.hwks.rn.NativeApi;
import com.zallanix.hwks.utils.Tools;
import com.zallanix.hwks.utils.XunfeiSpeak;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushAndSmallCallsTest {
    /**
     * Expected payload: msg_id and extra copied from the JPush extras, extra kept as an escaped
     * string, plus a type field.
     */
    private static final String PUSH_JSON = "{\"msg_id\":\"1\",\"extra\":\"{\\\"o\\\":2}\",\"type\":\"push\"}";
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * A null action gives a launch-style intent; a JPush action makes a broadcast for
     * PushReceiver.
     */
    private Intent push(String action) {
        return new Intent(action).putExtra("cn.jpush.android.TITLE", "T").putExtra("cn.jpush.android.ALERT", "A")
                .putExtra("cn.jpush.android.EXTRA", "{\"o\":2}").putExtra("cn.jpush.android.MSG_ID", "1");
    }

    /**
     * Launch options are the app properties of the ReactRootView, found as the first child of the
     * content view.
     */
    private static Bundle launchOptions(JsSide js) {
        ViewGroup content = js.activity.findViewById(android.R.id.content);
        return ((ReactRootView) content.getChildAt(0)).getAppProperties();
    }

    @Test
    public void launchFromTappedNotificationGivesPushOptions() {
        // The NOTIFICATION_TYPE extra is what marks a launch from a tapped notification.
        Intent tapped = push(null).setClass(app, MainActivity.class).putExtra("cn.jpush.android.NOTIFICATION_TYPE", "push");
        Bundle options = launchOptions(JsSide.start(tapped));
        assertEquals("T", options.getString("pushTitle"));
        assertEquals("A", options.getString("pushAlert"));
        assertEquals(PUSH_JSON, options.getString("pushExtra"));

        // A plain launch, and one with JPush extras but no NOTIFICATION_TYPE, both give null
        // options.
        assertNull(launchOptions(JsSide.start()));
        assertNull(launchOptions(JsSide.start(push(null).setClass(app, MainActivity.class))));
    }

    @Test
    public void openedNotificationReachesRunningActivityAndJs() {
        JsSide js = JsSide.start();
        // The opened broadcast starts MainActivity through the application context, so the
        // application's shadow records it.
        new PushReceiver().onReceive(app, push("cn.jpush.android.intent.NOTIFICATION_OPENED"));
        Intent started = shadowOf(js.activity.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // Robolectric does not deliver the started intent, so it is handed to the running activity
        // as a new intent.
        js.controller.newIntent(started);
        JsSide.idle();
        assertEquals(Collections.singletonList(PUSH_JSON), js.events("notification"));
    }

    @Test
    public void customMessageReachesJsOnlyWhileActivityInFront() {
        JsSide js = JsSide.start();
        // While the activity is resumed, a custom message is forwarded with type "message".
        new PushReceiver().onReceive(app, push("cn.jpush.android.intent.MESSAGE_RECEIVED"));
        JsSide.idle();
        List<Object> expected = Collections.singletonList(PUSH_JSON.replace("push", "message"));
        assertEquals(expected, js.events("notification"));

        // While paused the message is dropped, so the event list stays at one.
        js.controller.pause();
        new PushReceiver().onReceive(app, push("cn.jpush.android.intent.MESSAGE_RECEIVED"));
        JsSide.idle();
        assertEquals(expected, js.events("notification"));

        js.controller.resume().recreate();   // e.g. a rotation: only the new activity's receiver is left
        new PushReceiver().onReceive(app, push("cn.jpush.android.intent.MESSAGE_RECEIVED"));
        JsSide.idle();
        // Exactly two events: one from the first message and one from the recreated activity's
        // receiver.
        assertEquals(2, js.events("notification").size());
    }

    /**
     * The id is made on the first init and kept in preferences, so a second start after destroy
     * must answer identical arguments.
     */
    @Test
    public void jPushIdStaysTheSameAfterRestart() {
        JsSide.Calls first = new JsSide.Calls();
        JsSide js = JsSide.start();
        ((NativeApi) js.module("NativeApi")).jPushId(first);
        assertEquals(true, first.last()[0]);
        assertTrue(((String) first.last()[1]).length() > 0);

        js.controller.pause().stop().destroy();
        JsSide.Calls second = new JsSide.Calls();
        ((NativeApi) JsSide.start().module("NativeApi")).jPushId(second);
        assertArrayEquals(first.last(), second.last());
    }

    @Test
    public void notificationCallsActOnTheDevice() {
        NativeApi api = JsSide.start().module("NativeApi");
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager nm = shadowOf(manager);
        manager.notify(3, new Notification());
        manager.notify(4, new Notification());
        // A non-numeric id clears nothing and does not throw.
        api.remoceNotification("x");
        assertEquals(2, nm.size());
        // A numeric id cancels only that notification.
        api.remoceNotification("3");
        assertNull(nm.getNotification(3));
        assertNotNull(nm.getNotification(4));

        JsSide.Calls cb = new JsSide.Calls();
        nm.setNotificationsEnabled(false);
        // Each call answers the manager's enabled state at that moment.
        api.notificationsEnabled(cb);
        nm.setNotificationsEnabled(true);
        api.notificationsEnabled(cb);
        assertEquals(Arrays.asList(false, true), Arrays.asList(cb.calls.get(0)[0], cb.calls.get(1)[0]));

        // Opens this package's notification settings through the application context.
        api.notificationsSetting();
        Intent settings = shadowOf((android.app.Application) app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(app.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    @Test
    public void whiteBackgroundThenBackFinishes() {
        JsSide js = JsSide.start();
        NativeApi api = js.module("NativeApi");
        // Checked only after idling, in case the change is posted to the main thread.
        api.setWindowBackGround();
        JsSide.idle();
        assertEquals(Color.WHITE, ((ColorDrawable) js.activity.getWindow().getDecorView().getBackground()).getColor());
        // back finishes the host activity.
        api.back();
        assertTrue(js.activity.isFinishing());
    }

    @Test
    public void saveLocalDataStoresAndGivesBuglyTheUser() {
        JsSide js = JsSide.start();
        NativeApi api = js.module("NativeApi");
        // userInfo already in storage does not set the Bugly user; only saving under the userInfo
        // key does.
        Tools.putString("userInfo", "{\"member_id\":\"8\",\"member_mobile\":\"13900000000\"}");
        api.saveLocalData("token", "t1");
        assertEquals("t1", Tools.getString("token", null));
        assertNotEquals("13900000000", CrashReport.getUserId());

        // Saving userInfo stores the raw JSON and makes member_mobile the Bugly user id, also kept
        // as user data under member_id.
        api.saveLocalData("userInfo", "{\"member_id\":\"9\",\"member_mobile\":\"13800000000\"}");
        assertEquals("{\"member_id\":\"9\",\"member_mobile\":\"13800000000\"}", Tools.getString("userInfo", null));
        assertEquals("13800000000", CrashReport.getUserId());
        assertEquals("13800000000", CrashReport.getUserData(app, "9"));

        // Once the activity is destroyed, saveLocalData stores nothing.
        js.controller.pause().stop().destroy();
        api.saveLocalData("late", "v");
        assertNull(Tools.getString("late", null));
    }

    @Test
    public void speechSaysQueuedTextsOneAtATime() {
        JsSide.start();
        // Lets anything the start posted run before the synthesizer is used.
        JsSide.idle();
        // "a" is spoken at once; "b" is queued until "a" is done.
        XunfeiSpeak.getInstance().say("a");
        XunfeiSpeak.getInstance().say("b");
        SpeechSynthesizer synth = SpeechSynthesizer.getSynthesizer();
        assertEquals(Arrays.asList("a"), synth.getSpokenTexts());
        // After one second of looper time, "b" follows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Arrays.asList("a", "b"), synth.getSpokenTexts());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // With the queue drained, "c" is spoken right away.
        XunfeiSpeak.getInstance().say("c");
        assertEquals(Arrays.asList("a", "b", "c"), synth.getSpokenTexts());
    }
}
