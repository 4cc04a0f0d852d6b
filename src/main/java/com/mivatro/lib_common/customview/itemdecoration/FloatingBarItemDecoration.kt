package com.mivatro.lib_common.customview.itemdecoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Group headers for a letter-grouped list. Each key of [headers] is the adapter position where a
 * group starts and its value the group's title: a bar is drawn above that item, and the bar of the
 * group at the top of the list floats there, pushed up by the next group's bar.
 */
class FloatingBarItemDecoration(context: Context, private val headers: LinkedHashMap<Int, String>) :
    RecyclerView.ItemDecoration() {

    private val density = context.resources.displayMetrics.density
    private val barHeight = (28 * density).toInt()
    private val textOffset = 15 * density
    private val barPaint = Paint().apply { color = Color.parseColor("#F2F2F2") }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#666666")
        textSize = 14 * context.resources.displayMetrics.scaledDensity
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        outRect.set(0, if (headers.containsKey(position)) barHeight else 0, 0, 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val title = headers[parent.getChildAdapterPosition(child)] ?: continue
            drawBar(c, parent, child.top - barHeight, title)
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.childCount == 0) return
        val first = parent.getChildAt(0)
        val position = parent.getChildAdapterPosition(first)
        val title = titleFor(position) ?: return
        var top = 0
        // The next group's bar pushes the floating one up as it reaches it.
        if (headers.containsKey(position + 1) && first.bottom < barHeight) {
            top = first.bottom - barHeight
        }
        drawBar(c, parent, top, title)
    }

    private fun titleFor(position: Int): String? {
        var title: String? = null
        for ((start, value) in headers) {
            if (start <= position) title = value
        }
        return title
    }

    private fun drawBar(c: Canvas, parent: RecyclerView, top: Int, title: String) {
        c.drawRect(parent.paddingLeft.toFloat(), top.toFloat(), (parent.width - parent.paddingRight).toFloat(), (top + barHeight).toFloat(), barPaint)
        c.drawText(title, parent.paddingLeft + textOffset, top + barHeight / 2f - (textPaint.descent() + textPaint.ascent()) / 2, textPaint)
    }
}
