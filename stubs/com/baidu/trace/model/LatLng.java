// Plain stand-in for the Baidu trace SDK's LatLng (SDK not served): a coordinate pair.
package com.baidu.trace.model;

public class LatLng {
    public double latitude;
    public double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() { return latitude; }

    public double getLongitude() { return longitude; }
}
