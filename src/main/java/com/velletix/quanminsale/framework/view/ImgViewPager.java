package com.velletix.quanminsale.framework.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 图片翻页：页内图片被拖动时不翻页
 */
public class ImgViewPager extends ViewPager implements DragImageView.OnMovingListener {
    private boolean childDragging;

    public ImgViewPager(Context context) {
        super(context);
    }

    public ImgViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (childDragging) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void startDrag() {
        childDragging = true;
    }

    @Override
    public void stopDrag() {
        childDragging = false;
    }
}
