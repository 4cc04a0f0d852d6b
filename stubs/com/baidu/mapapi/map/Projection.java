// Plain stand-in for the Baidu map SDK's Projection (SDK not served): map point <-> screen point
// on the stand-in's flat projection around the current centre.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class Projection {
    private final BaiduMap map;

    Projection(BaiduMap map) {
        this.map = map;
    }

    public Point toScreenLocation(LatLng point) {
        MapStatus s = map.getMapStatus();
        double dpp = MapStatus.degreesPerPixel(s.zoom);
        double cos = Math.cos(Math.toRadians(s.target == null ? 0 : s.target.latitude));
        double cx = map.width() / 2.0, cy = map.height() / 2.0;
        double lat0 = s.target == null ? 0 : s.target.latitude, lng0 = s.target == null ? 0 : s.target.longitude;
        return new Point((int) Math.round(cx + (point.longitude - lng0) / dpp),
                (int) Math.round(cy - (point.latitude - lat0) / (dpp * cos)));
    }

    public LatLng fromScreenLocation(Point point) {
        MapStatus s = map.getMapStatus();
        double dpp = MapStatus.degreesPerPixel(s.zoom);
        double cos = Math.cos(Math.toRadians(s.target == null ? 0 : s.target.latitude));
        double lat0 = s.target == null ? 0 : s.target.latitude, lng0 = s.target == null ? 0 : s.target.longitude;
        return new LatLng(lat0 - (point.y - map.height() / 2.0) * dpp * cos, lng0 + (point.x - map.width() / 2.0) * dpp);
    }
}
