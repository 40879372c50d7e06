/* Stand-in for CodePush (its package needs RN internals the stand-in runtime does not hold): no update has been
   downloaded, so the bundle is the one shipped in the app's assets. */
package com.microsoft.codepush.react;

public class CodePush {
    public static String getJSBundleFile() {
        return "assets://index.android.bundle";
    }
}
