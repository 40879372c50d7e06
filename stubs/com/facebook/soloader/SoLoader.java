/* Stand-in for SoLoader: it loads the app's native libraries, and the JVM host has none (the real one throws
   there for want of the device's native library folder). */
package com.facebook.soloader;

import android.content.Context;

public class SoLoader {
    public static void init(Context context, boolean nativeExopackage) {
    }
}
