/*
 * Draws the ImageView's drawable as a rounded rectangle that fills the view. The drawable is
 * turned into a bitmap and wrapped in a clamped BitmapShader, the shader is scaled so the bitmap
 * covers the view, and drawRoundRect paints it with a fixed corner radius. onDraw does not call
 * the superclass, so ImageView's own drawing, including its scale type, is bypassed.
 */
package com.velletix.quanminsale.horizontal.house.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundImageView extends ImageView {

	//角的半径
	private int cornerRadius = 20;
	private Matrix matrix = new Matrix();
	private Paint paint = new Paint();
	private BitmapShader shader;

	public RoundImageView(Context context) {
		this(context, null);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		//paint.setAntiAlias(true)表示使用抗锯齿功能，会使绘图速度变慢
		paint.setAntiAlias(true);
	}


	/**
	 * A BitmapDrawable yields its own bitmap; any other drawable is rendered into a new ARGB_8888
	 * bitmap at its intrinsic size, using the view's size on an axis whose intrinsic size is 0 or
	 * negative. If that size is also 0, Bitmap.createBitmap rejects it.
	 */
	private Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		int width;
		int height;
		if (drawable.getIntrinsicWidth() <= 0) {
			width = getWidth();
		} else {
			width = drawable.getIntrinsicWidth();
		}
		if (drawable.getIntrinsicHeight() <= 0) {
			height = getHeight();
		} else {
			height = drawable.getIntrinsicHeight();
		}

		// 创建空白的bitmap
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, width,
				height);
		drawable.draw(canvas);
		return bitmap;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (getDrawable() == null) {
			return;
		}

		Drawable drawable = getDrawable();
		int width;
		int height;
		if (drawable.getIntrinsicWidth() <= 0) {
			width = getWidth();
		} else {
			width = drawable.getIntrinsicWidth();
		}
		if (drawable.getIntrinsicHeight() <= 0) {
			height = getHeight();
		} else {
			height = drawable.getIntrinsicHeight();
		}

		int imageWidth = getWidth();
		int imageHeight = getHeight();
		Bitmap bitmap = drawableToBitmap(drawable);
		if (bitmap == null) {
			return;
		}

		//创建BitmapShader
		shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP,
				Shader.TileMode.CLAMP);

		int bWidth = bitmap.getWidth();
		int bHeight = bitmap.getHeight();
		float scale = 1.0f;
		// The larger of the two ratios makes the bitmap cover both axes, and because the matrix
		// only scales, the image is anchored at the top left. Example: a 200x100 bitmap in a
		// 100x100 view gives max(0.5, 1.0) = 1.0, so the right half is clipped.
		if (bWidth != getWidth() || bHeight != getHeight()) {
			scale = Math.max(getWidth() * 1.0f / bitmap.getWidth(),
					getHeight() * 1.0f / bitmap.getHeight());
		}
		matrix.setScale(scale, scale);
		//确保bitmap的宽高和通过getWidth(),getHeight()获得一致
		shader.setLocalMatrix(matrix);
		paint.setShader(shader);
		//画一个圆角矩形区域
		canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), cornerRadius, cornerRadius,
				paint);
	}
}
