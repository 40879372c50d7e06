/*
 * Builds MainActivity through its whole setup lifecycle, then takes the current ReactContext from
 * the application's host. module fetches native modules from that context, and events filters the
 * calls it recorded toward JS. idle drains the main looper, and Calls records callback arguments.
 */
package com.zallanix.hwks;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactContext;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Starts the app as Android does and plays the JS side of the React Native host. */
public final class JsSide {
    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;
    public final ReactContext context;

    private JsSide(Intent intent) {
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        // The context is read only after setup has run the activity's lifecycle.
        context = ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost()
                .getReactInstanceManager().getCurrentReactContext();
    }

    public static JsSide start() {
        return new JsSide(null);
    }

    public static JsSide start(Intent intent) {
        return new JsSide(intent);
    }

    @SuppressWarnings("unchecked")
    public <T> T module(String name) {
        // The cast is unchecked, so asking for the wrong type fails with ClassCastException where
        // the caller assigns the result.
        return (T) context.getNativeModule(name);
    }

    /** The data of each device event (emit) or view event (receiveEvent) of that name that reached JS. */
    public List<Object> events(String name) {
        List<Object> found = new ArrayList<>();
        // Holds the list's monitor while iterating over it.
        synchronized (context.getJSCalls()) {
            for (Object[] call : context.getJSCalls()) {
                // Two-element entries carry the name first. Three-element ones carry a view id
                // first and the name second, so each returns its last element as the data.
                if (call.length == 2 && name.equals(call[0])) {
                    found.add(call[1]);
                } else if (call.length == 3 && name.equals(call[1])) {
                    found.add(call[2]);
                }
            }
        }
        return found;
    }

    public static void idle() {
        // Runs every task already due on the paused main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A JS function: records each call's arguments. */
    public static final class Calls implements Callback {
        /**
         * Each call's argument array is kept in order.
         */
        public final List<Object[]> calls = new ArrayList<>();

        @Override
        public void invoke(Object... args) {
            calls.add(args);
        }

        public Object[] last() {
            // Returns null when nothing was called, which tests use to check there was no
            // callback.
            return calls.isEmpty() ? null : calls.get(calls.size() - 1);
        }
    }
}
