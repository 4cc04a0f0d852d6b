package com.mivatro.lib_common.customview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * Vertical letter index beside a grouped list: draws the navigators top to bottom, one cell each,
 * and reports the letter under the finger while it is pressed, moved and lifted.
 */
class IndexBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    private val navigators = mutableListOf<String>()
    private var listener: OnTouchingLetterChangeListener? = null
    private var touchedIndex = -1
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#666666")
        textAlign = Paint.Align.CENTER
        textSize = 12 * resources.displayMetrics.scaledDensity
    }

    fun setNavigators(list: List<String>) {
        navigators.clear()
        navigators.addAll(list)
        invalidate()
    }

    fun setOnTouchingLetterChangedListener(listener: OnTouchingLetterChangeListener) {
        this.listener = listener
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (navigators.isEmpty()) return
        val cell = height.toFloat() / navigators.size
        navigators.forEachIndexed { i, s ->
            paint.isFakeBoldText = i == touchedIndex
            canvas.drawText(s, width / 2f, cell * i + cell / 2 - (paint.descent() + paint.ascent()) / 2, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (navigators.isEmpty()) return super.onTouchEvent(event)
        val index = (event.y / height * navigators.size).toInt().coerceIn(0, navigators.size - 1)
        val letter = navigators[index]
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchedIndex = index
                listener?.onTouchingStart(letter)
                listener?.onTouchingLetterChanged(letter)
            }
            MotionEvent.ACTION_MOVE -> if (index != touchedIndex) {
                touchedIndex = index
                listener?.onTouchingLetterChanged(letter)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                touchedIndex = -1
                listener?.onTouchingEnd(letter)
            }
        }
        invalidate()
        return true
    }

    interface OnTouchingLetterChangeListener {
        fun onTouchingLetterChanged(str: String)
        fun onTouchingStart(str: String)
        fun onTouchingEnd(str: String)
    }
}
