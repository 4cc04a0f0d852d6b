/*
 * A LinearLayoutManager whose smooth scroll brings the target item's start flush with the
 * RecyclerView's start. smoothScrollToPosition builds a new scroller for each call, and the
 * scroller's calculateDtToFit supplies that alignment.
 */
package com.mivatro.lib_common.customview.layoutmanager

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * @description 跑马灯布局管理器
 */
class AdvertiseLinearLayoutManager : LinearLayoutManager {

    constructor(context: Context) : super(context)

    constructor(context: Context, orientation: Int, reverseLayout: Boolean) : super(context, orientation, reverseLayout)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        // The state argument is not used; the target position alone drives the scroll.
        val smoothScroller = AdvertiseLinearSmoothScroller(recyclerView.context)
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }

    internal class AdvertiseLinearSmoothScroller(context: Context) : LinearSmoothScroller(context) {

        /**
         * 让目标item的起始位置与RecyclerView的起始位置对齐
         */
        override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int {
            // Example: viewStart 120 and boxStart 0 give -120, moving the item 120 px back to the
            // start; snapPreference and both ends are ignored.
            return boxStart - viewStart
        }
    }
}
