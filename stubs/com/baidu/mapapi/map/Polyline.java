// Plain stand-in for the Baidu map SDK's Polyline (SDK not served): a line through points.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public final class Polyline extends Overlay {
    List<LatLng> points;
    int width = 5;
    int color = 0xFF000000;
    boolean dottedLine;
    List<BitmapDescriptor> customTextureList;
    List<Integer> textureIndex;

    public List<LatLng> getPoints() {
        return points;
    }

    public void setPoints(List<LatLng> points) {
        this.points = points;
        if (map != null) map.changed();
    }

    public int getWidth() {
        return width;
    }

    public int getColor() {
        return color;
    }

    public boolean isDottedLine() {
        return dottedLine;
    }
}
