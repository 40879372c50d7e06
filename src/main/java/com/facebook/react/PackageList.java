package com.facebook.react;

import org.devio.rn.splashscreen.SplashScreenReactPackage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The packages of the React Native libraries the app links (autolinking writes this class in a normal build).
 */
public class PackageList {
    public PackageList(ReactNativeHost reactNativeHost) {
    }

    public List<ReactPackage> getPackages() {
        return new ArrayList<>(Arrays.<ReactPackage>asList(
                new SplashScreenReactPackage()
        ));
    }
}
