/*
 * Puts a drawable resource on the left or right of a TextView, or removes all four compound
 * drawables. Each setter replaces all four slots, so setting one side clears the other three.
 */
package com.mivatro.lib_common.utils

import android.content.Context
import android.widget.TextView

object DrawableTextUtils {
    fun setLeftDrawable(context: Context, resId: Int, textView: TextView) {
        val drawable = context.resources.getDrawable(resId)
        // setCompoundDrawables draws each drawable at its bounds, so the bounds are set here from
        // the drawable's minimum size.
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        textView.setCompoundDrawables(drawable, null, null, null)
    }

    fun clearDrawables(textView: TextView) {
        textView.setCompoundDrawables(null, null, null, null)
    }

    fun setRightDrawable(context: Context, resId: Int, textView: TextView) {
        val drawable = context.resources.getDrawable(resId)
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        textView.setCompoundDrawables(null, null, drawable, null)
    }
}
