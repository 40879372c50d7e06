/*
 * Registers one BMapView object both as the view manager and as the view passed to BMapViewModule,
 * so the module's destory call reaches the same object that creates the map views.
 */
package com.zallanix.hwks.view;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.List;

public class BaiduMapPackage implements ReactPackage {

    private BMapView mBMapView = new BMapView();

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Each call builds a new module and overwrites the stored reference with it.
        bMapViewModule = new BMapViewModule(reactContext, mBMapView);
        return Arrays.<NativeModule>asList(bMapViewModule);
    }

    @Override
    public List<ViewManager> createViewManagers(
            ReactApplicationContext reactContext) {
        return Arrays.<ViewManager>asList(mBMapView);
    }

    public BMapView getBMapView() {
        return mBMapView;
    }

    private BMapViewModule bMapViewModule;
}
