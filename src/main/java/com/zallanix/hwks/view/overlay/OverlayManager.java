/*
 * Base for a group of overlays on a BaiduMap. A subclass supplies the options, and addToMap
 * replaces whatever this manager drew before, keeping the new Overlay handles in mOverlayList. The
 * class takes on the marker and polyline click listener interfaces and leaves their callbacks to
 * subclasses.
 */
package com.zallanix.hwks.view.overlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 覆盖物管理基类：子类给出覆盖物选项，addToMap 把它们加到地图上
 */
public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener, BaiduMap.OnPolylineClickListener {

    private final BaiduMap mBaiduMap;

    /**
     * The overlays this manager has put on the map.
     */
    protected List<Overlay> mOverlayList = new ArrayList<>();

    public OverlayManager(BaiduMap baiduMap) {
        mBaiduMap = baiduMap;
    }

    /**
     * 覆写此方法设置要管理的覆盖物；null 表示没有
     */
    public abstract List<OverlayOptions> getOverlayOptions();

    /**
     * 将所有覆盖物添加到地图上，先移除本管理器之前添加的覆盖物
     */
    public final void addToMap() {
        // Removing the earlier overlays first means calling addToMap twice leaves no duplicates on
        // the map.
        for (Overlay overlay : mOverlayList) {
            overlay.remove();
        }
        mOverlayList.clear();
        List<OverlayOptions> options = getOverlayOptions();
        // A null list still clears the old overlays, so nothing of this manager stays drawn.
        if (options == null) {
            return;
        }
        for (OverlayOptions option : options) {
            mOverlayList.add(mBaiduMap.addOverlay(option));
        }
    }
}
