/* Stand-in for the Baidu Map SDK's UiSettings: the map's gesture switches. */
package com.baidu.mapapi.map;

/**
 * Only scroll, zoom and rotate switches; the SDK's class also has overlooking and compass ones.
 */
public final class UiSettings {
    private boolean scroll = true, zoom = true, rotate = true;

    UiSettings() {
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scroll = enabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoom = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotate = enabled;
    }

    public void setAllGesturesEnabled(boolean enabled) {
        scroll = enabled;
        zoom = enabled;
        rotate = enabled;
    }

    public boolean isScrollGesturesEnabled() {
        return scroll;
    }

    public boolean isZoomGesturesEnabled() {
        return zoom;
    }

    public boolean isRotateGesturesEnabled() {
        return rotate;
    }
}
