// Stand-in for jaygoo's RangeSeekBar (not served): a bar with a left and a right thumb inside a
// range (app:rsb_min / app:rsb_max in the layout, default 0-100, or setRange). The thumb nearest a touch follows it; each change is
// reported to the listener. setValue moves the thumbs (reported as not from the user).
package com.jaygoo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RangeSeekBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float min = 0f;
    private float max = 100f;
    private float left = 0f;
    private float right = 100f;
    private OnRangeChangedListener listener;
    private boolean draggingLeft;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int minAttr = getResources().getIdentifier("rsb_min", "attr", context.getPackageName());
        int maxAttr = getResources().getIdentifier("rsb_max", "attr", context.getPackageName());
        if (attrs != null && minAttr != 0 && maxAttr != 0) {
            int[] ids = minAttr < maxAttr ? new int[]{minAttr, maxAttr} : new int[]{maxAttr, minAttr};
            TypedArray a = context.obtainStyledAttributes(attrs, ids);
            min = a.getFloat(ids[0] == minAttr ? 0 : 1, 0f);
            max = a.getFloat(ids[0] == maxAttr ? 0 : 1, 100f);
            a.recycle();
            left = min;
            right = max;
        }
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    public void setRange(float min, float max) {
        if (max <= min) throw new IllegalArgumentException("setRange() max must be greater than min ! #max:" + max + " #min:" + min);
        this.min = min;
        this.max = max;
        setValue(left, right);
    }

    public float getMinProgress() {
        return min;
    }

    public float getMaxProgress() {
        return max;
    }

    public void setValue(float leftValue, float rightValue) {
        setValues(leftValue, rightValue, false);
    }

    private void setValues(float leftValue, float rightValue, boolean fromUser) {
        left = Math.max(min, Math.min(max, Math.min(leftValue, rightValue)));
        right = Math.max(min, Math.min(max, Math.max(leftValue, rightValue)));
        invalidate();
        if (listener != null) listener.onRangeChanged(this, left, right, fromUser);
    }

    public float getLeftValue() {
        return left;
    }

    public float getRightValue() {
        return right;
    }

    private float radius() {
        return 10 * getResources().getDisplayMetrics().density;
    }

    private float xOf(float value) {
        float r = radius();
        return r + (value - min) / (max - min) * (getWidth() - 2 * r);
    }

    private float valueOf(float x) {
        float r = radius();
        float w = Math.max(1f, getWidth() - 2 * r);
        return min + Math.max(0f, Math.min(1f, (x - r) / w)) * (max - min);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (radius() * 3), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getHeight() / 2f;
        paint.setStrokeWidth(radius() / 3);
        paint.setColor(0xFFD7D7D7);
        canvas.drawLine(xOf(min), cy, xOf(max), cy, paint);
        paint.setColor(0xFF2D8DF1);
        canvas.drawLine(xOf(left), cy, xOf(right), cy, paint);
        canvas.drawCircle(xOf(left), cy, radius(), paint);
        canvas.drawCircle(xOf(right), cy, radius(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float v = valueOf(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                draggingLeft = Math.abs(v - left) <= Math.abs(v - right);
                if (left == right) draggingLeft = v < left;
                if (listener != null) listener.onStartTrackingTouch(this, draggingLeft);
                moveThumb(v);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumb(v);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moveThumb(v);
                if (listener != null) listener.onStopTrackingTouch(this, draggingLeft);
                return true;
            default:
                return true;
        }
    }

    private void moveThumb(float v) {
        if (draggingLeft) setValues(Math.min(v, right), right, true);
        else setValues(left, Math.max(v, left), true);
    }
}
