/*
 * Wraps androidx's LocalBroadcastManager behind the same three calls (register, unregister and
 * send), so callers in this package use one type; each call is forwarded unchanged.
 */
package com.zallanix.hwks.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Hands on to androidx's LocalBroadcastManager (broadcasts inside the app's process only).
 */
public class LocalBroadcastManager {
    private final androidx.localbroadcastmanager.content.LocalBroadcastManager manager;

    private LocalBroadcastManager(Context context) {
        manager = androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context);
    }

    /**
     * Builds a new wrapper on every call. The androidx getInstance it wraps returns one manager
     * per process, so a receiver registered through one wrapper still gets broadcasts sent through
     * another.
     */
    public static LocalBroadcastManager getInstance(Context context) {
        return new LocalBroadcastManager(context);
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        manager.registerReceiver(receiver, filter);
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        manager.unregisterReceiver(receiver);
    }

    public boolean sendBroadcast(Intent intent) {
        return manager.sendBroadcast(intent);
    }
}
