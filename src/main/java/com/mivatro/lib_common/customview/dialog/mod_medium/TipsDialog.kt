/*
 * Shows a non-cancelable tip dialog with a title, a String or SpannableString body and
 * cancel/confirm buttons, optionally with one button and a never-show checkbox. initView copies
 * the public fields into the views once, so callers set the fields first, as the companion show
 * does. Each button calls its listener if one is set and otherwise dismisses the dialog.
 */
package com.mivatro.lib_common.customview.dialog.mod_medium

import android.content.Context
import android.text.SpannableString
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import com.blankj.utilcode.util.ColorUtils
import com.mivatro.lib_common.R
import com.mivatro.lib_common.base.BaseDialog

class TipsDialog :
    BaseDialog {
    var cancleText = "取消"
    var comfirmText = "确定"
    var showNerverBtn = false
    /**
     * Takes a String or a SpannableString; any other value, including null, makes initView fall
     * back to empty text.
     */
    var content: Any? = null
    var title = "考勤规则"
    var isOneBtn = false
    var onCancleListener: BaseDialog.OnClickListener? = null
    var onComfirmListener: BaseDialog.OnClickListener? = null

    /**
     * Color fields hold color resource ids, which initView resolves with ColorUtils.getColor.
     */
    var contentColor = R.color.gray333333

    var titleColor = R.color.gray999999

    var comfirmTextColor = R.color.gray333333

    var cancleTextColor = R.color.gray333333

    var onTipsDialogClickListener: OnTipsDialogClickListener? = null

    interface OnTipsDialogClickListener {
        fun onClick(dialog: BaseDialog, isNerverShow: Boolean)
    }

    constructor(context: Context) : super(context, R.style.common_tips_dialog_style)

    override fun setLayoutId(): Int {
        return R.layout.common_tips2_dialog
    }

    override fun initEvent() {
        findViewById<Button>(R.id.btnTipsCancle).setOnClickListener {
            // onClick returns Unit, so the elvis branch runs only when no cancel listener is set;
            // a listener that is set must dismiss the dialog itself.
            onCancleListener?.onClick(this) ?: run {
                dismiss()
            }
        }
        findViewById<Button>(R.id.btnTipsComfirm).setOnClickListener {
            // The confirm listeners are tried in order and only the first non-null one runs, so
            // setting onComfirmListener shadows onTipsDialogClickListener. Neither listener path
            // dismisses the dialog by itself.
            if (onComfirmListener != null) {
                onComfirmListener?.onClick(this)
            } else if (onTipsDialogClickListener != null) {
                onTipsDialogClickListener?.onClick(this, findViewById<CheckBox>(R.id.cbNerverShow).isChecked)
            } else {
                dismiss()
            }
        }
    }

    override fun initData() {

    }

    override fun initView() {
        findViewById<TextView>(R.id.tvTitle).setTextColor(ColorUtils.getColor(titleColor))
        findViewById<TextView>(R.id.tvTipsContent).setTextColor(ColorUtils.getColor(contentColor))
        findViewById<Button>(R.id.btnTipsCancle).setTextColor(ColorUtils.getColor(cancleTextColor))
        findViewById<Button>(R.id.btnTipsComfirm).setTextColor(ColorUtils.getColor(comfirmTextColor))

        try {
            // Content that is null or neither String nor SpannableString throws on the cast and is
            // caught below. For example, content = 42 leaves the body empty.
            findViewById<TextView>(R.id.tvTipsContent).text = if (content is String) {
                content as String
            } else {
                content as SpannableString
            }
        } catch (e: Exception) {
            findViewById<TextView>(R.id.tvTipsContent).text = ""
        }

        findViewById<Button>(R.id.btnTipsCancle).text = cancleText
        findViewById<Button>(R.id.btnTipsComfirm).text = comfirmText
        findViewById<TextView>(R.id.tvTitle).text = title

        setCanceledOnTouchOutside(false)
        setCancelable(false)

        // One-button mode keeps the cancel button, labelled with cancleText, and hides the confirm
        // button plus the divider.
        if (isOneBtn) {
            findViewById<Button>(R.id.btnTipsComfirm).visibility = View.GONE
            findViewById<View>(R.id.innerLine).visibility = View.GONE
        }

        if (showNerverBtn) {
            findViewById<CheckBox>(R.id.cbNerverShow).visibility = View.VISIBLE
        }
    }

    override fun initWindow(window: Window) {
        val attributes = window.attributes
        window.attributes = attributes
    }

    companion object {
        /**
         * Null button or content arguments keep the field defaults, and the title keeps its
         * default. No cancel listener is set, so cancel just dismisses. Confirm runs comfirmClick
         * before dismissing.
         */
        fun show(context: Context, btn_Comfirm: String?, btn_Cancle: String?, contentText: String?, comfirmClick: () -> Unit) {
            TipsDialog(context).apply {
                btn_Cancle?.let {
                    cancleText = it
                }
                btn_Comfirm?.let {
                    comfirmText = it
                }
                contentText?.let {
                    content = it
                }
                onComfirmListener = object : BaseDialog.OnClickListener {
                    override fun onClick(dialog: BaseDialog) {
                        comfirmClick.invoke()
                        dialog.dismiss()
                    }
                }
                show()
            }
        }
    }
}
