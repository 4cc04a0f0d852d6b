package com.velletix.quanminsale.framework.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 双滑块选区间(如意向预算)：范围取布局的 app:rsb_min / app:rsb_max
 */
public class RangeSeekBar extends com.jaygoo.widget.RangeSeekBar {

    public RangeSeekBar(Context context) {
        super(context);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRangeChangedListener(final OnRangeChangedListener listener) {
        super.setOnRangeChangedListener(new com.jaygoo.widget.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(com.jaygoo.widget.RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                listener.onRangeChanged(RangeSeekBar.this, leftValue, rightValue, isFromUser);
            }

            @Override
            public void onStartTrackingTouch(com.jaygoo.widget.RangeSeekBar view, boolean isLeft) {
            }

            @Override
            public void onStopTrackingTouch(com.jaygoo.widget.RangeSeekBar view, boolean isLeft) {
            }
        });
    }

    public interface OnRangeChangedListener {
        void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);
    }
}
