// Plain stand-in for the Baidu map SDK's MapView (SDK not served; the real view needs native
// libraries): a FrameLayout, also the base of the stand-in TextureMapView. It draws a plain ground, the polylines, the markers' icons and the
// "my location" dot of its BaiduMap, shows the info window's view as a child, and turns taps into
// marker / map clicks.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

public class MapView extends FrameLayout {
    private static String customStylePath;

    private final BaiduMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downX, downY;

    public MapView(Context context) {
        this(context, null, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, null);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, null);
    }

    public MapView(Context context, BaiduMapOptions options) {
        this(context, null, options);
    }

    MapView(Context context, AttributeSet attrs, BaiduMapOptions options) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(0xFFEDEBE4);
        map = new BaiduMap(this, options == null ? null : options.mapStatus);
        if (options != null) {
            map.getUiSettings().setCompassEnabled(options.compassEnabled);
            map.getUiSettings().setOverlookingGesturesEnabled(options.overlookingGesturesEnabled);
        }
    }

    public static void setCustomMapStylePath(String path) {
        customStylePath = path;
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onCreate(Context context, Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void showZoomControls(boolean show) {
    }

    public void showScaleControl(boolean show) {
    }

    public void setLogoPosition(LogoPosition position) {
    }

    void mapChanged() {
        InfoWindow window = map.infoWindow();
        if (window != null) placeInfoWindow(window);
        invalidate();
    }

    /** An info window shown before the view had its size was placed for the fallback size: it is placed again. */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mapChanged();
    }

    void showInfoWindow(InfoWindow window) {
        if (window.view == null) return;
        if (window.view.getParent() instanceof ViewGroup) ((ViewGroup) window.view.getParent()).removeView(window.view);
        addView(window.view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        placeInfoWindow(window);
    }

    void hideInfoWindow(InfoWindow window) {
        if (window.view != null && window.view.getParent() == this) removeView(window.view);
    }

    private void placeInfoWindow(InfoWindow window) {
        if (window.view == null || window.position == null) return;
        Point p = map.getProjection().toScreenLocation(window.position);
        window.view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        window.view.setTranslationX(p.x - window.view.getMeasuredWidth() / 2f);
        window.view.setTranslationY(p.y + window.yOffset - window.view.getMeasuredHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Projection projection = map.getProjection();
        for (Overlay o : map.getOverlays()) {
            if (!o.visible) continue;
            if (o instanceof Polyline) {
                Polyline line = (Polyline) o;
                paint.setColor(line.color);
                paint.setStrokeWidth(line.width);
                Point last = null;
                for (LatLng ll : line.points) {
                    Point p = projection.toScreenLocation(ll);
                    if (last != null) canvas.drawLine(last.x, last.y, p.x, p.y, paint);
                    last = p;
                }
            } else if (o instanceof Marker) {
                Marker m = (Marker) o;
                Point p = projection.toScreenLocation(m.position);
                Bitmap icon = m.icon == null ? null : m.icon.bitmap;
                paint.setAlpha((int) (255 * m.alpha));
                if (icon != null) {
                    canvas.drawBitmap(icon, p.x - icon.getWidth() * m.anchorX, p.y - icon.getHeight() * m.anchorY, paint);
                } else {
                    paint.setColor(0xFFE53935);
                    canvas.drawCircle(p.x, p.y, 12, paint);
                }
                paint.setAlpha(255);
            }
        }
        MyLocationData data = map.getLocationData();
        if (map.isMyLocationEnabled() && data != null) {
            Point p = projection.toScreenLocation(new LatLng(data.latitude, data.longitude));
            paint.setColor(0xFF1E88E5);
            canvas.drawCircle(p.x, p.y, 14, paint);
        }
    }

    /** A click without a touch (accessibility, the start driver) is a tap at the map's centre. */
    @Override
    public boolean performClick() {
        super.performClick();
        map.onTap(getWidth() / 2f, getHeight() / 2f);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        map.onTouch(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getX() - downX) < 20 && Math.abs(event.getY() - downY) < 20) {
                    map.onTap(event.getX(), event.getY());
                }
                return true;
            default:
                return true;
        }
    }
}
