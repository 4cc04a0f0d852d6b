// Plain stand-in for the Baidu map SDK's MapStatus (SDK not served): the map camera (centre, zoom,
// rotation, overlook, centre's screen point) and the visible bounds worked out from the view size.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatus {
    public final LatLng target;
    public final float zoom;
    public final float rotate;
    public final float overlook;
    public final Point targetScreen;
    public final LatLngBounds bound;

    MapStatus(LatLng target, float zoom, float rotate, float overlook, Point targetScreen, int width, int height) {
        this.target = target;
        this.zoom = zoom;
        this.rotate = rotate;
        this.overlook = overlook;
        this.targetScreen = targetScreen;
        this.bound = bounds(target, zoom, width, height);
    }

    /** Degrees of longitude per pixel at a zoom level (256-pixel tiles, 2^zoom tiles round the world). */
    static double degreesPerPixel(float zoom) {
        return 360.0 / (256.0 * Math.pow(2, zoom));
    }

    private static LatLngBounds bounds(LatLng target, float zoom, int width, int height) {
        LatLng centre = target == null ? new LatLng(0, 0) : target;
        double dx = degreesPerPixel(zoom) * (width <= 0 ? 1080 : width) / 2;
        double dy = degreesPerPixel(zoom) * (height <= 0 ? 1920 : height) / 2 * Math.cos(Math.toRadians(centre.latitude));
        return new LatLngBounds.Builder()
                .include(new LatLng(Math.min(90, centre.latitude + dy), Math.min(180, centre.longitude + dx)))
                .include(new LatLng(Math.max(-90, centre.latitude - dy), Math.max(-180, centre.longitude - dx)))
                .build();
    }

    MapStatus withSize(int width, int height) {
        return new MapStatus(target, zoom, rotate, overlook, targetScreen, width, height);
    }

    @Override
    public String toString() {
        return "target: " + target + ", zoom: " + zoom;
    }

    public static final class Builder {
        private LatLng target;
        private float zoom = 12f;
        private float rotate;
        private float overlook;
        private Point targetScreen;

        public Builder() {
        }

        public Builder(MapStatus status) {
            if (status != null) {
                target = status.target;
                zoom = status.zoom;
                rotate = status.rotate;
                overlook = status.overlook;
                targetScreen = status.targetScreen;
            }
        }

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public Builder rotate(float rotate) {
            this.rotate = rotate;
            return this;
        }

        public Builder overlook(float overlook) {
            this.overlook = overlook;
            return this;
        }

        public Builder targetScreen(Point targetScreen) {
            this.targetScreen = targetScreen;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(target, zoom, rotate, overlook, targetScreen, 0, 0);
        }
    }
}
