// Stand-in for funnellib's FunnelView (no published coordinates): draws the data as a funnel of
// stacked trapezoids, the first item at the narrow bottom, each level in its colour, with its
// label when labels are on. Edge k (0 = bottom) has a half width of k + 1 steps of the view's half
// width, passed through the HalfWidthCallback when one is given.
package jie.com.funnellib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class FunnelView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<IFunnelData> data = new ArrayList<>();
    private HalfWidthCallback callback;
    private boolean hasLabel = true;

    public FunnelView(Context context) {
        this(context, null);
    }

    public FunnelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FunnelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setHasLabel(boolean hasLabel) {
        this.hasLabel = hasLabel;
        invalidate();
    }

    public void setChartData(List<? extends IFunnelData> data, HalfWidthCallback callback) {
        this.data.clear();
        if (data != null) this.data.addAll(data);
        this.callback = callback;
        invalidate();
    }

    private float halfWidth(int edge, int count, float step) {
        float level = (edge + 1) * step;
        float half = callback != null ? callback.getHalfStrategy(level, count, edge) : level;
        return Math.min(getWidth() / 2f, half);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = data.size();
        if (count == 0) return;
        float step = getWidth() / 2f / (count + 1);
        float levelHeight = getHeight() / (float) count;
        float cx = getWidth() / 2f;
        for (int i = 0; i < count; i++) {
            float bottom = getHeight() - i * levelHeight;
            float top = bottom - levelHeight;
            float topHalf = halfWidth(i + 1, count, step);
            float bottomHalf = halfWidth(i, count, step);
            Path path = new Path();
            path.moveTo(cx - topHalf, top);
            path.lineTo(cx + topHalf, top);
            path.lineTo(cx + bottomHalf, bottom);
            path.lineTo(cx - bottomHalf, bottom);
            path.close();
            IFunnelData d = data.get(i);
            paint.setColor(d.getColor());
            canvas.drawPath(path, paint);
            if (hasLabel && d.getLabel() != null) {
                paint.setColor(0xFFFFFFFF);
                canvas.drawText(d.getLabel(), cx, (top + bottom) / 2 - (paint.ascent() + paint.descent()) / 2, paint);
            }
        }
    }
}
