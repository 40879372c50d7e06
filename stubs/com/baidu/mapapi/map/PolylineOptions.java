/* Stand-in for the Baidu Map SDK's PolylineOptions; the drawing-only settings are kept, no renderer reads them. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions extends OverlayOptions {
    private List<LatLng> points;
    private List<Integer> textureIndex;
    private List<BitmapDescriptor> customTextureList;
    private int width = 5, color = 0xFF000000, zIndex;
    private boolean dottedLine, focus;

    public PolylineOptions points(List<LatLng> points) {
        this.points = new ArrayList<>(points);
        return this;
    }

    public PolylineOptions textureIndex(List<Integer> textureIndex) {
        this.textureIndex = textureIndex;
        return this;
    }

    public PolylineOptions customTextureList(List<BitmapDescriptor> customTextureList) {
        this.customTextureList = customTextureList;
        return this;
    }

    public PolylineOptions width(int width) {
        this.width = width;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public PolylineOptions dottedLine(boolean dottedLine) {
        this.dottedLine = dottedLine;
        return this;
    }

    public PolylineOptions focus(boolean focus) {
        this.focus = focus;
        return this;
    }

    @Override
    Overlay newOverlay() {
        // Only the points and focus reach the Polyline; width, color, zIndex, dotted line and
        // textures are dropped, which the SDK's Polyline keeps.
        return new Polyline(points, focus);
    }
}
