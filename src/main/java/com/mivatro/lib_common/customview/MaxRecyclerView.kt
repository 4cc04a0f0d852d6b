/*
 * Measures the list to the height of all its items, ignoring the height limit its parent passes
 * in.
 */
package com.mivatro.lib_common.customview

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class MaxRecyclerView : RecyclerView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {//对RecyclerView进行高度测量
        // Int.MAX_VALUE shr 2 is the largest size that fits beside the two mode bits of a
        // MeasureSpec, so AT_MOST sets no real limit.
        super.onMeasure(widthSpec, View.MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, View.MeasureSpec.AT_MOST))
    }
}
