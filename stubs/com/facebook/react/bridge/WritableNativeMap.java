/* Stand-in for React Native's WritableNativeMap (a JNI map in RN): a plain Java map here. */
package com.facebook.react.bridge;

public class WritableNativeMap extends JavaOnlyMap {
}
