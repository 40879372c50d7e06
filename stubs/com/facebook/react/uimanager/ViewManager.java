/* Stand-in for React Native's ViewManager: creates a native view for a JS tag and sets its props through the
   @ReactProp setters, as RN's UI manager does. */
package com.facebook.react.uimanager;

import android.view.View;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.lang.reflect.Method;
import java.util.Map;

public abstract class ViewManager<T extends View> {
    public abstract String getName();

    protected abstract T createViewInstance(ThemedReactContext reactContext);

    public T createView(int reactTag, ThemedReactContext reactContext) {
        T view = createViewInstance(reactContext);
        view.setId(reactTag);
        return view;
    }

    public void updateProperties(T view, ReadableMap props) {
        for (Map.Entry<String, Object> prop : props.toHashMap().entrySet()) {
            for (Method method : getClass().getMethods()) {
                ReactProp reactProp = method.getAnnotation(ReactProp.class);
                if (reactProp != null && reactProp.name().equals(prop.getKey())) {
                    try {
                        // Passes the raw value unconverted, so it must fit the setter's parameter
                        // by unboxing or widening; React Native converts it to that type.
                        method.invoke(this, view, prop.getValue());
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalArgumentException(prop.getKey(), e);
                    }
                }
            }
        }
    }

    public Map getExportedCustomBubblingEventTypeConstants() {
        return null;
    }
}
