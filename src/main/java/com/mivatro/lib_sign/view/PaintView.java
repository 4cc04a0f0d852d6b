package com.mivatro.lib_sign.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.mivatro.lib_sign.model.SignConfig;
import com.mivatro.lib_sign.render.OvalStrokeRenderer;
import com.mivatro.lib_sign.render.StrokeRenderer;

/**
 * Signature pad. The strokes are drawn into a transparent bitmap of the size given to init, which
 * keeps them until clear(); getBitmap hands that bitmap out for saving.
 */
public class PaintView extends View {

    private Bitmap bitmap;
    private Canvas bitmapCanvas;
    private final StrokeRenderer renderer = new OvalStrokeRenderer();
    private boolean empty = true;

    public PaintView(Context context) {
        this(context, null);
    }

    public PaintView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Makes the width x height drawing bitmap. A non-empty path is a saved signature drawn in
     * first, so it can be signed over.
     */
    public void init(int width, int height, String path) {
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmapCanvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(SignConfig.penColor);
        paint.setStrokeWidth(getResources().getDisplayMetrics().density * 5);
        renderer.setPaint(paint);
        empty = true;
        if (!TextUtils.isEmpty(path)) {
            Bitmap saved = BitmapFactory.decodeFile(path);
            if (saved != null) {
                bitmapCanvas.drawBitmap(saved, null, new Rect(0, 0, width, height), null);
                empty = false;
            }
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        boolean handled = renderer.handleTouch(event, bitmapCanvas);
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            empty = false;
        }
        invalidate();
        return handled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
    }

    public void clear() {
        if (bitmap != null) {
            bitmap.eraseColor(Color.TRANSPARENT);
        }
        renderer.clearPoints();
        empty = true;
        invalidate();
    }

    public boolean isEmpty() {
        return empty;
    }

    /**
     * The signature on a transparent background; with clearBlank, cut to the drawn area.
     */
    public Bitmap getBitmap(boolean clearBlank) {
        if (!clearBlank) {
            return bitmap;
        }
        int left = bitmap.getWidth(), top = bitmap.getHeight(), right = -1, bottom = -1;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (Color.alpha(bitmap.getPixel(x, y)) != 0) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        if (right < 0) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, left, top, right - left + 1, bottom - top + 1);
    }

    public void release() {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
            bitmapCanvas = null;
        }
    }
}
