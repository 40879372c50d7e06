/* Stand-in for the Baidu Map SDK's Overlay: something drawn on a BaiduMap. */
package com.baidu.mapapi.map;

import android.os.Bundle;

public abstract class Overlay {
    /** The map it is on; null once removed. */
    BaiduMap map;
    /** No caller attaches extra info, so this stays null. */
    private Bundle extraInfo;

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
        }
    }
}
