// Stand-in for PhotoView 2.x (only PhotoView 1.2.4, uk.co.senab, is served): an ImageView showing
// the whole picture; a tap on it calls the photo tap listener with the tap's place as fractions
// of the view's width and height.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {
    private OnPhotoTapListener photoTapListener;
    private float downX, downY;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (photoTapListener != null && Math.abs(event.getX() - downX) < 20 && Math.abs(event.getY() - downY) < 20) {
                    photoTapListener.onPhotoTap(this, event.getX() / Math.max(1, getWidth()), event.getY() / Math.max(1, getHeight()));
                }
                return true;
            default:
                return true;
        }
    }
}
