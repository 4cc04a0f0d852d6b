package com.minevia.widget.zoomview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that zooms with two fingers (1x to 4x) and goes back to 1x on a double tap.
 */
public class ZoomImageView extends ImageView {

    private static final float MAX_SCALE = 4f;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector tapDetector;
    private float scale = 1f;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                setZoom(scale * detector.getScaleFactor());
                return true;
            }
        });
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                setZoom(1f);
                return true;
            }
        });
    }

    private void setZoom(float newScale) {
        scale = Math.max(1f, Math.min(MAX_SCALE, newScale));
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        tapDetector.onTouchEvent(event);
        return true;
    }
}
