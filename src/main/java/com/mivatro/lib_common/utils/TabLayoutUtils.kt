/*
 * Posts the tab-resizing tasks to the TabLayout's queue, so they run after the current layout
 * pass, when the tab views exist and may already have a width.
 */
package com.mivatro.lib_common.utils

import com.google.android.material.tabs.TabLayout

object TabLayoutUtils {
    fun setTabSpacing(tabLayout: TabLayout, spacing: Float) {
        tabLayout.post(TabSpacingTask(tabLayout, spacing))
    }

    fun setTabSpacingIncludingFirst(tabLayout: TabLayout, spacing: Float, includeFirst: Boolean) {
        tabLayout.post(TabSpacingIncludingFirstTask(tabLayout, spacing, includeFirst))
    }


}
