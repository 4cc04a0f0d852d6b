package com.velletix.quanminsale.horizontal.house.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 滚动时通知监听者的 ScrollView，页面据此判断是否已滚到底。
 */
public class SmartScrollView extends ScrollView {

    public interface OnSmartScrollListener {
        void onSmartScroll();
    }

    private OnSmartScrollListener listener;

    public SmartScrollView(Context context) {
        super(context);
    }

    public SmartScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSmartScrollListener(OnSmartScrollListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.onSmartScroll();
        }
    }
}
