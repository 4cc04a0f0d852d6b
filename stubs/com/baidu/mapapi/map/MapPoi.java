// Plain stand-in for the Baidu map SDK's MapPoi (SDK not served): a tapped map point of interest.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapPoi {
    private final String name;
    private final LatLng position;
    private final String uid;

    public MapPoi(String name, LatLng position, String uid) {
        this.name = name;
        this.position = position;
        this.uid = uid;
    }

    public String getName() { return name; }

    public LatLng getPosition() { return position; }

    public String getUid() { return uid; }
}
