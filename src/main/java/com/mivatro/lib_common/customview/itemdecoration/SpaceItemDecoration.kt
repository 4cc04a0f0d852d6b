/*
 * Adds a dp-sized gap before each RecyclerView item except one position, on the left for
 * SPACE_ON_RIGHT or on top for SPACE_ON_BOTTOM, and can fill a gap-wide stripe with a solid color.
 * getItemOffsets reserves the space item by item, reading the shared ignoreIndex field and, under
 * a GridLayoutManager, rewriting it first. onDraw paints only when the color constructor created a
 * Paint. Space is kept in dp and converted with ConvertUtils.dp2px on every use.
 */
package com.mivatro.lib_common.customview.itemdecoration

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ConvertUtils

/**
 * Describe 间隔空间
 */
class SpaceItemDecoration : RecyclerView.ItemDecoration {

    /**
     * NONE matches neither branch, so no offset is set and nothing is drawn.
     */
    private var spaceStyle = NONE
    private var space = 0F
    /**
     * Stays null unless the color constructor runs; a null Paint makes onDraw a no-op.
     */
    private var paint: Paint? = null

    /**
     * 忽略第几个余留位置
     */
    var ignoreIndex = 0

    constructor(spaceStyle: Int, space: Float) {
        this.spaceStyle = spaceStyle
        this.space = space
    }

    constructor(spaceStyle: Int, space: Float, color: Int) {
        this.spaceStyle = spaceStyle
        this.space = space
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint?.color = color
        paint?.style = Paint.Style.FILL
    }

    /**
     * @param keepFirst ignoreIndex的作用是根据不同的标识告知adapter那些item无需间隔
     * 如果为true则第一个item也会显示间隔
     * 如果为false则样式会和GridLayoutManager一致
     */
    constructor(spaceStyle: Int, space: Float, keepFirst: Boolean = false) {
        this.spaceStyle = spaceStyle
        this.space = space
        // With -1 even position 0 gets a gap under a linear layout, while 0 leaves the first item
        // flush, as GridLayoutManager rows look.
        ignoreIndex = if (keepFirst) -1 else 0
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // The adapter position, not the child index, is compared with ignoreIndex.
        val itemPosition = parent.getChildAdapterPosition(view)
        if (parent.layoutManager is GridLayoutManager) {
            (parent.layoutManager as GridLayoutManager).let {
                // With SPACE_ON_RIGHT each row-starting position becomes the one without a gap; with
                // spanCount 3 that is 0, 3 and 6. With SPACE_ON_BOTTOM each first-row position does.
                // This overwrites whatever value keepFirst set.
                if (if (spaceStyle == SPACE_ON_BOTTOM) itemPosition < it.spanCount else itemPosition % it.spanCount == 0) {
                    // Because this field is shared, the value set for one item is what the next
                    // check below compares against.
                    ignoreIndex = itemPosition
                }
            }
        }
        // Example: SPACE_ON_RIGHT with space 8 at density 3 gives outRect.left of 24 px for every
        // item but ignoreIndex.
        if (spaceStyle == SPACE_ON_RIGHT && itemPosition != ignoreIndex) {
            outRect.left = ConvertUtils.dp2px(space)
        } else if (spaceStyle == SPACE_ON_BOTTOM && itemPosition != ignoreIndex) {
            outRect.top = ConvertUtils.dp2px(space)
        }
    }

    /**
     * The style picks the stripe direction; without a Paint both branches are skipped.
     */
    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(canvas, parent, state)
        paint?.run {
            if (spaceStyle == SPACE_ON_RIGHT) {
                drawHorizontal(canvas, parent)
            } else if (spaceStyle == SPACE_ON_BOTTOM) {
                drawVertical(canvas, parent)
            }
        }
    }

    /**
     * 绘制纵向间隔
     */
    private fun drawVertical(canvas: Canvas, parent: RecyclerView) {
        val paddingLeft = parent.paddingLeft
        // Despite its name this is the x of the right inner edge, so stripes span the padded
        // width.
        val paddingRight = parent.measuredWidth - parent.paddingRight
        val childCount = parent.childCount
        // Stops one short of the last attached child, so no stripe follows it.
        for (i in 0 until childCount - 1) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            // Starts below the child's bottom margin and is dp2px(space) tall.
            val top = child.bottom + params.bottomMargin
            val bottom = top + ConvertUtils.dp2px(space).toFloat()
            paint?.apply {
                canvas.drawRect(paddingLeft.toFloat(), top.toFloat(), paddingRight.toFloat(), bottom, this)
            }
        }
    }

    /**
     * 绘制横向间隔
     */
    private fun drawHorizontal(canvas: Canvas, parent: RecyclerView) {
        val paddingTop = parent.paddingTop
        val paddingBottom = parent.measuredHeight - parent.paddingBottom
        val childCount = parent.childCount
        for (i in 0 until childCount - 1) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            // Starts past the child's right margin and is dp2px(space) wide.
            val left = child.right + params.rightMargin
            val right = left + ConvertUtils.dp2px(space).toFloat()
            paint?.run {
                canvas.drawRect(left.toFloat(), paddingTop.toFloat(), right, paddingBottom.toFloat(), this)
            }
        }
    }

    companion object {
        const val NONE = -1

        /**
         * 右边填充间隔
         */
        const val SPACE_ON_RIGHT = 1

        /**
         * 下面填充间隔
         */
        const val SPACE_ON_BOTTOM = 2
    }
}
