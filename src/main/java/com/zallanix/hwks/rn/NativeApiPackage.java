/*
 * Exposes the NativeApi bridge module to React Native: each call to createNativeModules builds one
 * new NativeApi bound to the given context.
 */
package com.zallanix.hwks.rn;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Registers the NativeApi module with React Native.
 */
public class NativeApiPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Arrays.<NativeModule>asList(new NativeApi(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // The package registers no native views, so JS reaches it only through the module's
        // methods.
        return Collections.emptyList();
    }
}
