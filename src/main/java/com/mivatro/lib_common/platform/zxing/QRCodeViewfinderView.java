/*
 * A barcode-scanner viewfinder that paints a dimmed mask around the framing rectangle, thick
 * corner brackets in mLineColor, and, once a result bitmap exists, that bitmap drawn over the
 * frame. onDraw first asks the parent to refresh its sizes and draws nothing until both framing
 * rectangles exist. Sizes are set once in the constructor, and drawing reuses the parent's shared
 * paint, whose color is reset before each group of shapes.
 */
package com.mivatro.lib_common.platform.zxing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.journeyapps.barcodescanner.ViewfinderView;

/***
 * 扫描组建的 View
 */

public class QRCodeViewfinderView extends ViewfinderView {
    // 扫描线移动的时间间隔
    public static final long CUSTOME_ANIMATION_DELAY = 40L;
    // 四角的线的颜色
    public int mLineColor;
    // 扫描线的色彩数组
    public int[] mScanLineColor;
    // 扫描线的Y轴位置
    public int mScanLinePosition;
    // 扫描线色彩的位置
    public float[] mPositions;
    // 扫描线移动的距离
    public float mScanLineDy;
    // 扫描线和四角的线的深度
    public float mScanLineDepth, mLineDepth;
    // 扫描线的 LinearGradient
    public LinearGradient mLinearGradient;
    // 四角的线长占边长的百分比
    public float mLineRate;

    public QRCodeViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLineRate = 0.1f;
        mLineDepth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                getResources().getDisplayMetrics());
        mLineColor = 0xFF80B6D8;
        mScanLinePosition = 0;
        mScanLineDepth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                getResources().getDisplayMetrics());
        mScanLineDy = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                getResources().getDisplayMetrics());
        mPositions = new float[]{0, 0.5f, 1};
        mScanLineColor = new int[]{0x00FFFFFF, 0xFFFFFFFF, 0x00FFFFFF};
    }

    @Override
    public void onDraw(Canvas canvas) {
        refreshSizes();
        // The parent fills these rectangles only after the camera preview size is known, so early
        // frames draw nothing at all.
        if (framingRect == null || previewFramingRect == null) {
            return;
        }

        Rect frame = framingRect;
        Rect previewFrame = previewFramingRect;
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // 绘制阴影
        paint.setColor(resultBitmap != null ? resultColor : maskColor);
        // The mask bands reach mLineDepth into the frame so they meet the inner edge of the
        // brackets. For a frame with left 100, right 400 and a 12 px depth, the clear area spans x
        // from 112 to 389.
        canvas.drawRect(0, 0, width, frame.top + mLineDepth, paint);
        canvas.drawRect(0, frame.top + mLineDepth, frame.left + mLineDepth,
                frame.bottom - mLineDepth + 1, paint);
        canvas.drawRect(frame.right - mLineDepth + 1, frame.top + mLineDepth, width,
                frame.bottom - mLineDepth + 1, paint);
        canvas.drawRect(0, frame.bottom - mLineDepth + 1, width, height, paint);

        // 绘制边框
        paint.setColor(mLineColor);
        // 绘制左上角
        canvas.drawRect(frame.left, frame.top, frame.left + frame.width() * mLineRate,
                frame.top + mLineDepth, paint);
        // Each corner is two rectangles: a horizontal arm of width × mLineRate and a vertical arm
        // of height × mLineRate, both mLineDepth thick. A 300 px wide frame gets 30 px arms.
        canvas.drawRect(frame.left, frame.top, frame.left + mLineDepth,
                frame.top + frame.height() * mLineRate, paint);

        // 绘制右上角
        canvas.drawRect(frame.right - frame.width() * mLineRate, frame.top, frame.right,
                frame.top + mLineDepth, paint);
        canvas.drawRect(frame.right - mLineDepth, frame.top, frame.right,
                frame.top + frame.height() * mLineRate, paint);

        // 绘制左下角
        canvas.drawRect(frame.left, frame.bottom - mLineDepth, frame.left + frame.width() * mLineRate,
                frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - frame.height() * mLineRate,
                frame.left + mLineDepth, frame.bottom, paint);

        // 绘制右下角
        canvas.drawRect(frame.right - frame.width() * mLineRate, frame.bottom - mLineDepth,
                frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - mLineDepth, frame.bottom - frame.height() * mLineRate,
                frame.right, frame.bottom, paint);

        // The result is scaled into the frame at alpha 0xa0, which is 160 of 255. The next
        // setColor call sets the alpha back along with the color.
        if (resultBitmap != null) {
            // 绘制扫描结果
            paint.setAlpha(0xa0);
            canvas.drawBitmap(resultBitmap, null, frame, paint);
        }
    }
}
