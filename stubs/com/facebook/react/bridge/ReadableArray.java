/* Stand-in for React Native's ReadableArray: a JS array as a Java list. */
package com.facebook.react.bridge;

public interface ReadableArray {
    int size();

    ReadableMap getMap(int index);
}
