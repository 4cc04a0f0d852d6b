package com.velletix.quanminsale.framework.view.horizontalrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 横向拉动刷新：内容已滑到左端(右端)时再向右(左)拉过一段距离，放手即开始刷新
 */
public class HorizontalRefreshLayout extends FrameLayout {

    /** setRefreshHeader 的位置：左边缘、右边缘 */
    public static final int LEFT = 0;
    public static final int RIGHT = 1;

    private RefreshCallBack refreshCallback;
    private boolean enable = true;
    private int refreshMode;
    private final RefreshHeader[] headers = new RefreshHeader[2];
    private final View[] headerViews = new View[2];
    private boolean refreshing;
    private int refreshingEdge;
    private float downX;
    private final int touchSlop;
    private final int triggerDistance;

    public HorizontalRefreshLayout(Context context) {
        this(context, null);
    }

    public HorizontalRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /** 0：只有左边缘刷新；1：左右都刷新 */
    public void setRefreshMode(int refreshMode) {
        this.refreshMode = refreshMode;
    }

    public void setRefreshHeader(RefreshHeader header, int edge) {
        if (headerViews[edge] != null) {
            removeView(headerViews[edge]);
        }
        headers[edge] = header;
        headerViews[edge] = header.getView(this);
        headerViews[edge].setVisibility(View.GONE);
        addView(headerViews[edge], new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                (edge == LEFT ? Gravity.LEFT : Gravity.RIGHT) | Gravity.CENTER_VERTICAL));
    }

    public void setRefreshCallback(RefreshCallBack refreshCallback) {
        this.refreshCallback = refreshCallback;
    }

    /** 不经拉动直接开始刷新，left 为 true 时是左边缘 */
    public void startAutoRefresh(boolean left) {
        int edge = left ? LEFT : RIGHT;
        if (!enable || refreshing || (edge == RIGHT && refreshMode == 0)) {
            return;
        }
        refreshing = true;
        refreshingEdge = edge;
        if (headers[edge] != null) {
            headers[edge].onRefreshing(headerViews[edge]);
        }
        if (refreshCallback != null) {
            if (left) {
                refreshCallback.onLeftRefreshing();
            } else {
                refreshCallback.onRightRefreshing();
            }
        }
    }

    public void onRefreshComplete() {
        if (refreshing && headers[refreshingEdge] != null) {
            headers[refreshingEdge].onComplete(headerViews[refreshingEdge]);
        }
        refreshing = false;
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerViews[LEFT] && child != headerViews[RIGHT]) {
                return child;
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enable || refreshing) {
            return false;
        }
        View content = content();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (dx > touchSlop && (content == null || !content.canScrollHorizontally(-1))) {
                    return true;
                }
                if (dx < -touchSlop && refreshMode != 0 && (content == null || !content.canScrollHorizontally(1))) {
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!enable || refreshing) {
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            float dx = ev.getX() - downX;
            if (dx > triggerDistance) {
                startAutoRefresh(true);
            } else if (dx < -triggerDistance) {
                startAutoRefresh(false);
            }
        }
        return true;
    }
}
