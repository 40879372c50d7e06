/* Stand-in for the Baidu Map SDK's SDKInitializer (no native engine): keeps the application context for the other stand-ins. */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context sContext;
    private static CoordType sCoordType = CoordType.BD09LL;

    public static void initialize(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void setCoordType(CoordType coordType) {
        sCoordType = coordType;
    }

    /** The context given to initialize; the stand-ins load resources and assets through it. */
    public static Context getContext() {
        return sContext;
    }
}
