// Plain stand-in for the Baidu map SDK's BaiduMapOptions (SDK not served): settings given to a map view.
package com.baidu.mapapi.map;

public final class BaiduMapOptions {
    MapStatus mapStatus;
    boolean compassEnabled = true;
    boolean overlookingGesturesEnabled = true;
    boolean zoomControlsEnabled = true;
    boolean scaleControlEnabled = true;
    LogoPosition logoPosition = LogoPosition.logoPostionleftBottom;

    public BaiduMapOptions mapStatus(MapStatus status) {
        this.mapStatus = status;
        return this;
    }

    public BaiduMapOptions compassEnabled(boolean enabled) {
        this.compassEnabled = enabled;
        return this;
    }

    public BaiduMapOptions overlookingGesturesEnabled(boolean enabled) {
        this.overlookingGesturesEnabled = enabled;
        return this;
    }

    public BaiduMapOptions zoomControlsEnabled(boolean enabled) {
        this.zoomControlsEnabled = enabled;
        return this;
    }

    public BaiduMapOptions scaleControlEnabled(boolean enabled) {
        this.scaleControlEnabled = enabled;
        return this;
    }

    public BaiduMapOptions logoPosition(LogoPosition position) {
        this.logoPosition = position;
        return this;
    }
}
