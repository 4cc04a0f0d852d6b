// Stand-in for haibin's CalendarView (not served): shows one month as a 7-column grid (Sunday
// first) with each day's scheme colour as a dot and the selected day ringed. Tapping a day of the
// month selects it (onCalendarSelect(day, true)); scrollToCalendar shows that month and selects the
// day (isClick false).
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

public class CalendarView extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Map<String, Calendar> schemes = new HashMap<>();
    private OnCalendarSelectListener listener;
    private Calendar selected;
    private int shownYear;
    private int shownMonth;
    private float downX, downY;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        java.util.Calendar now = java.util.Calendar.getInstance();
        selected = day(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1, now.get(java.util.Calendar.DAY_OF_MONTH));
        shownYear = selected.getYear();
        shownMonth = selected.getMonth();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    private static Calendar day(int year, int month, int day) {
        Calendar c = new Calendar();
        c.setYear(year);
        c.setMonth(month);
        c.setDay(day);
        return c;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        this.listener = listener;
    }

    public Calendar getSelectedCalendar() {
        return selected;
    }

    public int getCurYear() {
        return shownYear;
    }

    public int getCurMonth() {
        return shownMonth;
    }

    public void setSchemeDate(Map<String, Calendar> map) {
        schemes.clear();
        if (map != null) schemes.putAll(map);
        invalidate();
    }

    public void clearSchemeDate() {
        schemes.clear();
        invalidate();
    }

    public void scrollToCalendar(int year, int month, int day) {
        shownYear = year;
        shownMonth = month;
        select(day(year, month, Math.min(day, daysIn(year, month))), false);
    }

    private void select(Calendar day, boolean isClick) {
        selected = day;
        invalidate();
        if (listener != null) listener.onCalendarSelect(day, isClick);
    }

    private static int daysIn(int year, int month) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    private int firstColumn() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(shownYear, shownMonth - 1, 1);
        return c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    private float cellWidth() {
        return getWidth() / 7f;
    }

    private float cellHeight() {
        return getHeight() / 7f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String[] week = {"日", "一", "二", "三", "四", "五", "六"};
        float w = cellWidth(), h = cellHeight();
        paint.setColor(0xFF999999);
        for (int i = 0; i < 7; i++) canvas.drawText(week[i], w * i + w / 2, h * 0.6f, paint);
        int first = firstColumn();
        int days = daysIn(shownYear, shownMonth);
        for (int d = 1; d <= days; d++) {
            int cell = first + d - 1;
            float cx = w * (cell % 7) + w / 2;
            float cy = h * (1 + cell / 7) + h / 2;
            Calendar scheme = schemes.get(day(shownYear, shownMonth, d).toString());
            if (scheme != null && scheme.getSchemeColor() != 0) {
                paint.setColor(scheme.getSchemeColor());
                canvas.drawCircle(cx, cy + h * 0.3f, h * 0.06f, paint);
            }
            if (selected != null && selected.equals(day(shownYear, shownMonth, d))) {
                paint.setColor(0xFF2D8DF1);
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawCircle(cx, cy - paint.getTextSize() / 3, Math.min(w, h) * 0.4f, paint);
                paint.setStyle(Paint.Style.FILL);
            }
            paint.setColor(0xFF333333);
            canvas.drawText(String.valueOf(d), cx, cy, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            return true;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(event.getX() - downX) < 20 && Math.abs(event.getY() - downY) < 20) {
            int col = (int) (event.getX() / cellWidth());
            int row = (int) (event.getY() / cellHeight()) - 1;
            int d = row * 7 + col - firstColumn() + 1;
            if (row >= 0 && col < 7 && d >= 1 && d <= daysIn(shownYear, shownMonth)) select(day(shownYear, shownMonth, d), true);
            return true;
        }
        return true;
    }

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }
}
