/* Stand-in for React Native's ReadableMap: a JS object as a Java map; a missing key throws. */
package com.facebook.react.bridge;

import java.util.HashMap;

public interface ReadableMap {
    String getString(String name);

    int getInt(String name);

    double getDouble(String name);

    HashMap<String, Object> toHashMap();
}
