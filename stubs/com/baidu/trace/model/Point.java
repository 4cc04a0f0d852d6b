// Plain stand-in for the Baidu trace SDK's Point (SDK not served): a located point of a track or entity.
package com.baidu.trace.model;

public class Point {
    protected LatLng location;
    protected long locTime;

    public LatLng getLocation() { return location; }

    public void setLocation(LatLng location) { this.location = location; }

    public long getLocTime() { return locTime; }

    public void setLocTime(long locTime) { this.locTime = locTime; }
}
