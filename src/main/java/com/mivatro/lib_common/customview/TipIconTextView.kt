/*
 * Replaces a question mark in its text with a trailing 10 dp tip icon and, when pressed, opens one
 * of three help dialogs chosen by keywords in the visible text. setText decides whether the view
 * has a tip and stores that in isTipClickable. onTouchEvent reads that flag.
 */
package com.mivatro.lib_common.customview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.TextView

import com.scwang.smartrefresh.layout.util.DensityUtil
import com.mivatro.lib_common.R
import com.mivatro.lib_common.customview.dialog.mod_fast_input.BuyBookTipDialog
import com.mivatro.lib_common.customview.dialog.mod_fast_input.ContractTipDialog
import com.mivatro.lib_common.customview.dialog.mod_fast_input.PayVoucherTipDialog

class TipIconTextView : TextView {

    /**
     * Set to true only by setText, when the incoming text contains a question mark.
     */
    var isTipClickable = false

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attributes: AttributeSet?) : super(context, attributes)

    /**
     * TextView sends its other setText overloads here, so every text change passes this check.
     * Every "?" becomes a space: for example, "a?" is shown as "a " followed by the icon.
     */
    override fun setText(text: CharSequence?, type: BufferType?) {
        if (text != null && text.contains("?")) {
            isTipClickable = true
            val drawable = resources.getDrawable(R.mipmap.ic_upload_tip)
            // setCompoundDrawables uses the drawable's own bounds, so the bounds are set first to
            // a 10 dp square.
            drawable.setBounds(0, 0, DensityUtil.dp2px(10f), DensityUtil.dp2px(10f))
            setCompoundDrawables(null, null, drawable, null)
            super.setText(text.toString().replace("?", " "), type)
        } else {
            super.setText(text, type)
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (isTipClickable) {
            // The dialog opens on press, and the first keyword that matches wins.
            if (event?.action == MotionEvent.ACTION_DOWN) {
                if (text.contains("认购")) {
                    BuyBookTipDialog.show(context)
                } else if (text.contains("网签")) {
                    ContractTipDialog.show(context)
                } else if (text.contains("首付凭证")) {
                    PayVoucherTipDialog.show(context)
                }
            }
        }
        // The event always goes on to TextView, so showing a dialog does not consume the touch.
        return super.onTouchEvent(event)
    }

}
