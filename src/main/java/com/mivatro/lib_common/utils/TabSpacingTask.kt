/*
 * Runnable posted by TabLayoutUtils. It sizes each tab to its own single-line label width and puts
 * equal left and right margins on every tab. Tabs are found through TabLayout's first child, and
 * each label through the private "textView" field read by reflection. A missing field or denied
 * access prints the stack trace and stops the loop, leaving earlier tabs already changed.
 */
package com.mivatro.lib_common.utils

import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.ConvertUtils
import com.google.android.material.tabs.TabLayout

internal class TabSpacingTask(private val tabLayout: TabLayout, private val spacing: Float) : Runnable {
    override fun run() {
        try {
            val layout = tabLayout.getChildAt(0) as LinearLayout
            val spacing = ConvertUtils.dp2px(spacing)
            val tabCount = layout.childCount
            for (i in 0 until tabCount) {
                val tabView = layout.getChildAt(i)
                // 反射获取textView
                val fieldItemTextView = tabView.javaClass.getDeclaredField("textView")
                fieldItemTextView.isAccessible = true
                val textView = fieldItemTextView[tabView] as TextView
                // Limiting the label to one line makes the width below the width of the unwrapped
                // text.
                textView.maxLines = 1
                tabView.setPadding(0, 0, 0, 0)
                // A label not yet laid out reports 0, so it is measured with UNSPECIFIED specs to
                // get its natural width.
                var width = textView.width
                if (width == 0) {
                    textView.measure(0, 0)
                    width = textView.measuredWidth
                }
                val params = tabView.layoutParams as LinearLayout.LayoutParams
                params.width = width
                // 设置tab间距
                params.leftMargin = spacing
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
