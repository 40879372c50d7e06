/*
 * Groups small static helpers: emitting events from native code to JS, opening this app's
 * notification settings, parsing numbers, turning a uri into a file path, and reading and writing
 * strings in one private SharedPreferences file. The preference helpers reach the app through
 * MainApplication.getInstance, so they need no context but do need the application to exist.
 */
package com.zallanix.hwks.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.zallanix.hwks.MainApplication;

/**
 * 工具类
 */
public class Tools {
    /**
     * Name of the preferences file that putString and getString share; renaming it would leave
     * values already saved unread.
     */
    private static final String PREFS = "local_data";

    //原生向RN发送事件
    public static void sendEvent(ReactContext reactContext, String eventName, Object data) {
        // JS listeners subscribed to eventName on the device event emitter receive data.
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, data);
    }

    //跳转到本应用的通知设置
    public static void toNotificationEdit(Activity activity) {
        // ACTION_APP_NOTIFICATION_SETTINGS exists from API 26; with EXTRA_APP_PACKAGE set, the
        // settings screen opens on this app's page.
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        activity.startActivity(intent);
    }

    /**
     * Throws on null or text that is no number.
     */
    public static int parseInt(String text) {
        return Integer.parseInt(text);
    }

    /**
     * Throws on null or text that is no number.
     */
    public static double parseDouble(String text) {
        return Double.parseDouble(text);
    }

    /**
     * The file path of a file or content uri; null when it has none.
     */
    public static String getRealFilePath(Context context, Uri uri) {
        String scheme = uri.getScheme();
        // A uri with no scheme, such as one parsed from "/sdcard/a.jpg", is treated as a bare path
        // and its path is returned as is.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // Asks the provider for the DATA column only, and try-with-resources closes the cursor
            // on every return. A null cursor or an empty result falls through to null.
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    // getColumnIndex gives -1 when the column is absent; the method then returns
                    // null.
                    if (index > -1) {
                        return cursor.getString(index);
                    }
                }
            }
        }
        return null;
    }

    public static void putString(String key, String value) {
        // apply writes to disk asynchronously, but a getString right afterwards already sees the
        // new value in memory.
        prefs().edit().putString(key, value).apply();
    }

    public static String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    private static SharedPreferences prefs() {
        // SharedPreferences instances are cached per name within a process, so looking the file up
        // on each access returns the same object.
        return MainApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
