// Plain stand-in for the Baidu map SDK's OverlayOptions (SDK not served): what addOverlay builds from.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay createOverlay();
}
