/*
 * Lets the user drag the layout by adding each touch move's offset to its translation.
 */
package com.mivatro.lib_common.customview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

class DragFrameLayout : FrameLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    var moveX: Float = 0.0f
    var moveY: Float = 0.0f
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                // The down point is kept in view-local coordinates and not updated on move: after
                // a 10 px move from x=50 the view shifts 10 px, so the finger is back at local
                // x=50.
                moveX = event.x
                moveY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                translationX = translationX + (event.x - moveX)
                translationY = translationY + (event.y - moveY)
            }
        }
        // Consuming every event, DOWN included, keeps the move events coming here.
        return true
    }
}
