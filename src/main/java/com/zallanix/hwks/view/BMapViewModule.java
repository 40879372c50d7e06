/*
 * React Native module, registered under the name "BMapViewModule", that gives JavaScript a destory
 * call forwarded to the shared BMapView it was built with, plus a constants map.
 */
package com.zallanix.hwks.view;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class BMapViewModule extends ReactContextBaseJavaModule {
    ReactApplicationContext reactContext;

    public BMapViewModule(ReactApplicationContext reactContext, BMapView view) {
        super(reactContext);
        this.reactContext = reactContext;
        this.mapView = view;
    }

    @Override
    public @Nullable
    Map<String, Object> getConstants() {
        return Collections.unmodifiableMap(
                new HashMap<String, Object>() {
                    {
                        // An empty map under "barCodeTypes"; the whole map is wrapped so
                        // JavaScript-facing constants cannot be changed.
                        put("barCodeTypes", new HashMap<String, String>());
                    }
                });
    }

    BMapView mapView;

    @ReactMethod
    public void destory() {
        // The null check makes the call do nothing if no view was supplied.
        if (mapView != null) {
            mapView.destory();
        }
    }

    @Override
    public String getName() {
        return "BMapViewModule";
    }
}
