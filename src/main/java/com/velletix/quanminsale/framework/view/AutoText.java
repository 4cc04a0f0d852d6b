package com.velletix.quanminsale.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 跑马灯文字：文字滚完一遍后通知 OnMarqueeCompleteListener。
 * 一遍的时长按 TextView 跑马灯的走法算：先停 1.2 秒，再以每秒 30dp 走过 文字宽 - 控件宽 + 控件宽/3。
 */
public class AutoText extends TextView {

    private static final int MARQUEE_DELAY = 1200;
    private static final float MARQUEE_DP_PER_SECOND = 30f;

    private OnMarqueeCompleteListener listener;

    private final Runnable completeRunnable = new Runnable() {
        @Override
        public void run() {
            if (listener != null && getVisibility() == VISIBLE && getText().length() > 0) {
                listener.onMarqueeComplete();
            }
        }
    };

    public AutoText(Context context) {
        super(context);
    }

    public AutoText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** 从现在的文字开始计一遍 */
    public void setOnMarqueeCompleteListener(OnMarqueeCompleteListener listener) {
        this.listener = listener;
        removeCallbacks(completeRunnable);
        float viewWidth = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (viewWidth <= 0) {
            return;
        }
        float lineWidth = getPaint().measureText(getText().toString());
        float distance = Math.max(lineWidth - viewWidth, 0) + viewWidth / 3f;
        float pixelsPerMs = MARQUEE_DP_PER_SECOND * getResources().getDisplayMetrics().density / 1000f;
        postDelayed(completeRunnable, MARQUEE_DELAY + (long) (distance / pixelsPerMs));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (listener != null && oldw - getCompoundPaddingLeft() - getCompoundPaddingRight() <= 0) {
            setOnMarqueeCompleteListener(listener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(completeRunnable);
        super.onDetachedFromWindow();
    }

    public interface OnMarqueeCompleteListener {
        void onMarqueeComplete();
    }
}
