// Plain stand-in for the Baidu map SDK's BaiduMap (SDK not served; the real one needs native
// libraries): keeps the overlays, camera, "my location" data and listeners the code reads back.
// Camera changes are applied at once and reported to the status listener on the main looper; taps on
// the map view go to the marker or map click listener. No tiles are fetched.
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;

    private final MapView view;
    private final List<Overlay> overlays = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MapStatus status;
    private float maxZoom = 21f;
    private float minZoom = 4f;
    private boolean myLocationEnabled;
    private MyLocationData locationData;
    private MyLocationConfiguration locationConfiguration;
    private InfoWindow infoWindow;
    private OnMapStatusChangeListener statusListener;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private OnMapTouchListener touchListener;

    BaiduMap(MapView view, MapStatus initial) {
        this.view = view;
        this.status = initial != null ? initial
                : new MapStatus.Builder().target(new LatLng(39.914935, 116.403119)).zoom(12f).build();
    }

    int width() {
        return view.getWidth() > 0 ? view.getWidth() : 1080;
    }

    int height() {
        return view.getHeight() > 0 ? view.getHeight() : 1920;
    }

    void changed() {
        view.mapChanged();
    }

    // --- overlays ---

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlay.map = this;
        overlays.add(overlay);
        changed();
        return overlay;
    }

    public List<Overlay> addOverlays(List<OverlayOptions> options) {
        List<Overlay> out = new ArrayList<>();
        for (OverlayOptions o : options) out.add(addOverlay(o));
        return out;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
        overlay.map = null;
        changed();
    }

    void toTop(Marker marker) {
        if (overlays.remove(marker)) overlays.add(marker);
        changed();
    }

    /** The overlays on the map, in drawing order. */
    public List<Overlay> getOverlays() {
        return new ArrayList<>(overlays);
    }

    public List<Marker> getMarkersInBounds(LatLngBounds bounds) {
        List<Marker> out = new ArrayList<>();
        if (bounds == null) return out;
        for (Overlay o : overlays) {
            if (o instanceof Marker && bounds.contains(((Marker) o).position)) out.add((Marker) o);
        }
        return out;
    }

    public void clear() {
        for (Overlay o : overlays) o.map = null;
        overlays.clear();
        hideInfoWindow();
        changed();
    }

    public void showInfoWindow(InfoWindow window) {
        hideInfoWindow();
        infoWindow = window;
        view.showInfoWindow(window);
    }

    public void hideInfoWindow() {
        if (infoWindow != null) view.hideInfoWindow(infoWindow);
        infoWindow = null;
    }

    InfoWindow infoWindow() {
        return infoWindow;
    }

    // --- camera ---

    public MapStatus getMapStatus() {
        return status.withSize(width(), height());
    }

    public void setMapStatus(MapStatusUpdate update) {
        move(update);
    }

    public void animateMapStatus(MapStatusUpdate update) {
        move(update);
    }

    public void animateMapStatus(MapStatusUpdate update, int durationMs) {
        move(update);
    }

    private void move(MapStatusUpdate update) {
        if (update == null) return;
        MapStatus next = update.applyTo(status);
        float zoom = Math.max(minZoom, Math.min(maxZoom, next.zoom));
        status = new MapStatus.Builder(next).target(next.target != null ? next.target : status.target).zoom(zoom).build();
        changed();
        final MapStatus reported = getMapStatus();
        handler.post(() -> {
            if (statusListener == null) return;
            statusListener.onMapStatusChangeStart(reported);
            statusListener.onMapStatusChangeStart(reported, OnMapStatusChangeListener.REASON_DEVELOPER_ANIMATION);
            statusListener.onMapStatusChange(reported);
            statusListener.onMapStatusChangeFinish(reported);
        });
    }

    public void setMaxAndMinZoomLevel(float max, float min) {
        maxZoom = max;
        minZoom = min;
    }

    public float getMaxZoomLevel() {
        return maxZoom;
    }

    public float getMinZoomLevel() {
        return minZoom;
    }

    public Projection getProjection() {
        return new Projection(this);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    // --- my location ---

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        changed();
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationData(MyLocationData data) {
        locationData = data;
        changed();
    }

    public MyLocationData getLocationData() {
        return locationData;
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        locationConfiguration = configuration;
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        setMyLocationConfiguration(configuration);
    }

    public MyLocationConfiguration getLocationConfiguration() {
        return locationConfiguration;
    }

    // --- listeners ---

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        touchListener = listener;
    }

    /** The stand-in's map is ready at once: the callback runs on the main looper. */
    public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        if (callback != null) handler.post(callback::onMapLoaded);
    }

    void onTouch(MotionEvent event) {
        if (touchListener != null) touchListener.onTouch(event);
    }

    /** A tap on the map view: the top visible marker under it, else the map point. */
    void onTap(float x, float y) {
        Projection projection = getProjection();
        for (int i = overlays.size() - 1; i >= 0; i--) {
            Overlay o = overlays.get(i);
            if (!(o instanceof Marker) || !o.visible) continue;
            Marker m = (Marker) o;
            Point p = projection.toScreenLocation(m.position);
            int w = m.icon != null && m.icon.bitmap != null ? m.icon.bitmap.getWidth() : 40;
            int h = m.icon != null && m.icon.bitmap != null ? m.icon.bitmap.getHeight() : 40;
            float left = p.x - w * m.anchorX, top = p.y - h * m.anchorY;
            if (x >= left && x <= left + w && y >= top && y <= top + h) {
                if (markerClickListener != null) markerClickListener.onMarkerClick(m);
                return;
            }
        }
        if (mapClickListener != null) mapClickListener.onMapClick(projection.fromScreenLocation(new Point((int) x, (int) y)));
    }

    public interface OnMapStatusChangeListener {
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }
}
