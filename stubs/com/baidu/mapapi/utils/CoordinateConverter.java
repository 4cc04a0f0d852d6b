// Plain stand-in for the Baidu map SDK's CoordinateConverter (SDK not served). It converts into
// BD09LL; the only source type the code gives is BD09LL itself, which needs no change.
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public class CoordinateConverter {
    public enum CoordType { BD09LL }

    private CoordType from;
    private LatLng coord;

    public CoordinateConverter from(CoordType from) {
        this.from = from;
        return this;
    }

    public CoordinateConverter coord(LatLng coord) {
        this.coord = coord;
        return this;
    }

    public LatLng convert() {
        if (coord == null || from == null) return null;
        return new LatLng(coord.latitude, coord.longitude);
    }
}
