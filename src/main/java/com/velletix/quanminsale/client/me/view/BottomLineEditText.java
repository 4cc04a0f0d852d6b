/*
 * Draws an EditText with a line along its bottom edge in the blue_color resource, using a stroke
 * paint set up once in the constructor.
 */
package com.velletix.quanminsale.client.me.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

import com.velletix.quanminsale.R;

public class BottomLineEditText extends EditText {
	private Paint linePaint = new Paint();

	public BottomLineEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setColor(context.getResources().getColor(
				R.color.blue_color));
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Runs after super.onDraw so the line overlays the text; y = getHeight() - 1 is the last
		// pixel row inside the view, e.g. row 39 for a height of 40.
		canvas.drawLine(0, getHeight() - 1, getWidth() - 1, getHeight() - 1,
				linePaint);
	}
}
