package com.mivatro.lib_common.customview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

/**
 * A list whose rows slide left to show a menu. A row is a ViewGroup whose child 1 is the menu,
 * laid out past the right edge; a horizontal drag scrolls the row by up to the menu's width, and
 * on release it snaps open or shut. Rows without a second child don't slide.
 */
class SlideRecyclerView : RecyclerView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var slideRow: ViewGroup? = null
    private var menuWidth = 0
    private var downX = 0f
    private var downY = 0f
    private var lastX = 0f
    private var sliding = false

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = e.x
                downY = e.y
                sliding = false
                val row = findChildViewUnder(e.x, e.y) as? ViewGroup
                // Touching another row shuts the open one.
                if (row !== slideRow) closeMenu()
                slideRow = row
                menuWidth = if (row != null && row.childCount > 1) row.getChildAt(1).width else 0
            }
            MotionEvent.ACTION_MOVE -> if (startsSlide(e)) return true
        }
        return super.onInterceptTouchEvent(e)
    }

    /** A drag mostly sideways, past the touch slop, on a row with a menu starts sliding it. */
    private fun startsSlide(e: MotionEvent): Boolean {
        val dx = e.x - downX
        if (menuWidth > 0 && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(e.y - downY)) {
            sliding = true
            lastX = e.x
        }
        return sliding
    }

    override fun onTouchEvent(e: MotionEvent): Boolean {
        val row = slideRow
        // Rows that don't take the touch leave the drag to this list without interception.
        if (!sliding && e.actionMasked == MotionEvent.ACTION_MOVE && startsSlide(e)) return true
        if (!sliding || row == null) return super.onTouchEvent(e)
        when (e.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                val x = (row.scrollX + (lastX - e.x)).toInt()
                row.scrollTo(Math.max(0, Math.min(x, menuWidth)), 0)
                lastX = e.x
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                row.scrollTo(if (row.scrollX > menuWidth / 2) menuWidth else 0, 0)
                sliding = false
            }
        }
        return true
    }

    /**
     * Shuts every open row.
     */
    fun closeMenu() {
        for (i in 0 until childCount) {
            getChildAt(i).scrollTo(0, 0)
        }
    }
}
