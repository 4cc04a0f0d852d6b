/*
 * Runnable posted by TabLayoutUtils. It gives every tab the width of the first non-zero label and
 * adds margins between tabs. It reads TabLayout's first child as the tab strip and each tab view's
 * "textView" field by reflection. A missing field or denied access prints the stack trace and ends
 * the loop, so tabs already handled stay changed. When includeFirst is false, the first tab's left
 * margin is left as it was.
 */
package com.mivatro.lib_common.utils

import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.ConvertUtils
import com.google.android.material.tabs.TabLayout

internal class TabSpacingIncludingFirstTask(private val tabLayout: TabLayout, private val spacing: Float, private val includeFirst: Boolean) : Runnable {
    override fun run() {
        try {
            val layout = tabLayout.getChildAt(0) as LinearLayout
            // The margin in pixels, converted from the dp value. It shadows the spacing field.
            val spacing = ConvertUtils.dp2px(spacing)
            val tabCount = layout.childCount
            var width = 0
            for (i in 0 until tabCount) {
                val tabView = layout.getChildAt(i)
                // 反射获取textView
                val fieldItemTextView = tabView.javaClass.getDeclaredField("textView")
                fieldItemTextView.isAccessible = true
                val textView = fieldItemTextView[tabView] as TextView
                tabView.setPadding(0, 0, 0, 0)
                // 所有tab使用第一个tab的文字宽度
                if (width == 0) {
                    // Once width is set from an earlier tab's label, later tabs reuse it.
                    width = textView.width
                    if (width == 0) {
                        // measure(0, 0) passes UNSPECIFIED for both dimensions, giving the label's
                        // natural size before layout. If that size is still 0, the next tab is
                        // tried.
                        textView.measure(0, 0)
                        width = textView.measuredWidth
                    }
                }
                val params = tabView.layoutParams as LinearLayout.LayoutParams
                params.width = width
                // 设置tab间距
                if (includeFirst || i != 0) params.leftMargin = spacing
                // The right margin is always set, including on the last tab.
                params.rightMargin = spacing
                tabView.layoutParams = params
                tabView.invalidate()
            }
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
    }
}
