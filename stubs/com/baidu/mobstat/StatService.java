/* Stand-in for Baidu Mobile Statistics' StatService (reports to a server that is not served): does nothing. */
package com.baidu.mobstat;

import android.content.Context;

public class StatService {
    public static void setDebugOn(boolean debugOn) {
    }

    public static void start(Context context) {
    }
}
