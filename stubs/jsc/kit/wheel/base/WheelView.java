// Stand-in for jsc.kit.wheel's WheelView (published only on a defunct repository): a vertical
// wheel of items, five rows visible, the middle one selected. Dragging moves the selection by rows;
// when the drag ends the listener hears the new index. setSelectedIndex moves it without telling.
package jsc.kit.wheel.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class WheelView extends View {
    private static final int VISIBLE_ROWS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private IWheel[] items = new IWheel[0];
    private int selectedIndex;
    private float wheelRotationX;
    private OnSelectedListener listener;
    private float downY;
    private int downIndex;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    public IWheel[] getItems() {
        return items;
    }

    public void setItems(IWheel[] items) {
        this.items = items == null ? new IWheel[0] : items;
        selectedIndex = Math.max(0, Math.min(selectedIndex, this.items.length - 1));
        invalidate();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int index) {
        setSelectedIndex(index, true);
    }

    public void setSelectedIndex(int index, boolean animate) {
        if (items.length == 0) return;
        selectedIndex = Math.max(0, Math.min(index, items.length - 1));
        invalidate();
    }

    public float getWheelRotationX() {
        return wheelRotationX;
    }

    public void setWheelRotationX(float wheelRotationX) {
        this.wheelRotationX = wheelRotationX;
        invalidate();
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    private float rowHeight() {
        return getHeight() > 0 ? getHeight() / (float) VISIBLE_ROWS : paint.getTextSize() * 2.2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = (int) (paint.getTextSize() * 2.2f * VISIBLE_ROWS);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float row = rowHeight();
        float mid = getHeight() / 2f;
        paint.setColor(0xFFE5E5E5);
        canvas.drawLine(0, mid - row / 2, getWidth(), mid - row / 2, paint);
        canvas.drawLine(0, mid + row / 2, getWidth(), mid + row / 2, paint);
        for (int offset = -VISIBLE_ROWS / 2; offset <= VISIBLE_ROWS / 2; offset++) {
            int i = selectedIndex + offset;
            if (i < 0 || i >= items.length || items[i] == null) continue;
            paint.setColor(offset == 0 ? 0xFF333333 : 0xFFAAAAAA);
            String text = items[i].getShowText();
            canvas.drawText(text == null ? "" : text, getWidth() / 2f, mid + offset * row - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downIndex = selectedIndex;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                setSelectedIndex(downIndex - Math.round((event.getY() - downY) / rowHeight()), false);
                return true;
            case MotionEvent.ACTION_UP:
                float dy = event.getY() - downY;
                int target = Math.abs(dy) < rowHeight() / 4
                        ? selectedIndex + Math.round((event.getY() - getHeight() / 2f) / rowHeight())
                        : downIndex - Math.round(dy / rowHeight());
                setSelectedIndex(target, false);
                if (listener != null && items.length > 0) listener.onSelected(getContext(), selectedIndex);
                return true;
            default:
                return true;
        }
    }

    public interface OnSelectedListener {
        void onSelected(Context context, int selectedIndex);
    }
}
