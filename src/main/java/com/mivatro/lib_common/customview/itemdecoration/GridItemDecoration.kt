package com.mivatro.lib_common.customview.itemdecoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Even gaps of one span width between the cells of a grid, and round its outside too when
 * hadBorder is set; the gaps are filled with the colour, if one was given.
 */
class GridItemDecoration private constructor(private val span: Int, private val hadBorder: Boolean, color: Int) :
    RecyclerView.ItemDecoration() {

    private val paint = Paint().apply { this.color = color; style = Paint.Style.FILL }

    private fun spanCount(parent: RecyclerView) = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position < 0) return
        val count = spanCount(parent)
        val column = position % count
        if (hadBorder) {
            outRect.left = span - column * span / count
            outRect.right = (column + 1) * span / count
            if (position < count) outRect.top = span
            outRect.bottom = span
        } else {
            outRect.left = column * span / count
            outRect.right = span - (column + 1) * span / count
            if (position >= count) outRect.top = span
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (paint.color == Color.TRANSPARENT) return
        val lm = parent.layoutManager ?: return
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val l = lm.getDecoratedLeft(child).toFloat()
            val t = lm.getDecoratedTop(child).toFloat()
            val r = lm.getDecoratedRight(child).toFloat()
            val b = lm.getDecoratedBottom(child).toFloat()
            c.drawRect(l, t, r, child.top.toFloat(), paint)
            c.drawRect(l, child.bottom.toFloat(), r, b, paint)
            c.drawRect(l, child.top.toFloat(), child.left.toFloat(), child.bottom.toFloat(), paint)
            c.drawRect(child.right.toFloat(), child.top.toFloat(), r, child.bottom.toFloat(), paint)
        }
    }

    class Builder(private val context: Context?) {
        private var hadBorder = false
        private var span = 0
        private var color = Color.TRANSPARENT

        fun setHadBorder(hadBorder: Boolean): Builder {
            this.hadBorder = hadBorder
            return this
        }

        fun setSpan(@DimenRes span: Int): Builder {
            this.span = context?.resources?.getDimensionPixelSize(span) ?: 0
            return this
        }

        fun setColorResource(@ColorRes color: Int): Builder {
            this.color = context?.let { ContextCompat.getColor(it, color) } ?: Color.TRANSPARENT
            return this
        }

        fun build() = GridItemDecoration(span, hadBorder, color)
    }
}
