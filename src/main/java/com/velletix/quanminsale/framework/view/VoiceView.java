package com.velletix.quanminsale.framework.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 录音浮层：圆环进度(已录秒数 / 上限)，上方秒数，下方标题与提示
 */
public class VoiceView extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private boolean topTitleShow = true, bottomTitleShow = true;
    private String bottomTitle = "", bottomTips = "";
    private int minProgress, max = 100, progress;

    public VoiceView(Context context) {
        this(context, null);
    }

    public VoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(4 * density);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * density);
    }

    public void setTopTitleShow(boolean show) {
        topTitleShow = show;
        invalidate();
    }

    public void setBottomTitleShow(boolean show) {
        bottomTitleShow = show;
        invalidate();
    }

    public void setBottomTilte(String title) {
        bottomTitle = title;
        invalidate();
    }

    public void setBottomTips(String tips) {
        bottomTips = tips;
        invalidate();
    }

    public void setMinProgress(int minProgress) {
        this.minProgress = minProgress;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setProgress(int progress) {
        this.progress = Math.max(minProgress, Math.min(max, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float r = Math.min(cx, cy) * 0.5f;
        oval.set(cx - r, cy - r, cx + r, cy + r);
        ringPaint.setColor(Color.GRAY);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        ringPaint.setColor(Color.WHITE);
        canvas.drawArc(oval, -90, max <= minProgress ? 0 : 360f * (progress - minProgress) / (max - minProgress), false, ringPaint);
        if (topTitleShow) {
            canvas.drawText(progress + "\"", cx, cy - r - textPaint.getTextSize(), textPaint);
        }
        if (bottomTitleShow) {
            canvas.drawText(bottomTitle, cx, cy + r + textPaint.getTextSize() * 1.5f, textPaint);
        }
        canvas.drawText(bottomTips, cx, cy + r + textPaint.getTextSize() * 3, textPaint);
    }
}
