// Plain stand-in for the Baidu map SDK's UiSettings (SDK not served): the gesture switches.
package com.baidu.mapapi.map;

public final class UiSettings {
    private boolean scroll = true, zoom = true, overlooking = true, rotate = true, compass = true;

    UiSettings() {
    }

    public void setScrollGesturesEnabled(boolean enabled) { scroll = enabled; }

    public void setZoomGesturesEnabled(boolean enabled) { zoom = enabled; }

    public void setOverlookingGesturesEnabled(boolean enabled) { overlooking = enabled; }

    public void setRotateGesturesEnabled(boolean enabled) { rotate = enabled; }

    public void setCompassEnabled(boolean enabled) { compass = enabled; }

    public void setAllGesturesEnabled(boolean enabled) {
        scroll = zoom = overlooking = rotate = enabled;
    }

    public boolean isScrollGesturesEnabled() { return scroll; }

    public boolean isZoomGesturesEnabled() { return zoom; }

    public boolean isOverlookingGesturesEnabled() { return overlooking; }

    public boolean isRotateGesturesEnabled() { return rotate; }

    public boolean isCompassEnabled() { return compass; }
}
