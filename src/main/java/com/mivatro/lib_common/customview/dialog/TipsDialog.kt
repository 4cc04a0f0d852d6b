/*
 * Shows a centered confirm dialog that cannot be cancelled from outside. It has a title, a plain
 * or styled text body, a cancel button and a confirm button, and can optionally hide the confirm
 * button or show a checkbox. Callers set the public fields first, then initView copies them into
 * the views. initEvent sends button taps to the listeners and dismisses the dialog itself only
 * when no listener is set. The companion show builds, fills and shows a dialog in one call, then
 * dismisses it after the given action runs.
 */
package com.mivatro.lib_common.customview.dialog

import android.content.Context
import android.text.SpannableString
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager

import com.blankj.utilcode.util.ColorUtils
import com.mivatro.lib_common.R
import com.mivatro.lib_common.base.BaseDialog
import kotlinx.android.synthetic.main.common_tips_dialog.*

class TipsDialog(context: Context) : BaseDialog(context, R.style.common_tips_dialog_style) {

    var title: String = "温馨提示"
    // A value that is neither a String nor a SpannableString, including null, makes initView show
    // an empty body.
    var content: Any? = null
    var comfirmText: String = "确定"
    var cancleText: String = "取消"
    // These color fields hold color resource ids, which initView resolves through
    // ColorUtils.getColor, not ARGB values.
    var comfirmTextColor: Int = R.color.gray333333
    var cancleTextColor: Int = R.color.gray333333
    var titleColor: Int = R.color.gray999999
    var contentColor: Int = R.color.gray333333
    // When true, the confirm button and the divider beside it are hidden, leaving only the cancel
    // button.
    var isOneBtn: Boolean = false
    // Shows the checkbox whose checked state is passed to onTipsDialogClickListener when confirm
    // is tapped.
    var showNerverBtn: Boolean = false


    // This takes precedence over onTipsDialogClickListener for the confirm button. Neither
    // listener dismisses the dialog automatically, so the callback must call dismiss.
    var onComfirmListener: BaseDialog.OnClickListener? = null
    var onCancleListener: BaseDialog.OnClickListener? = null
    var onTipsDialogClickListener: OnTipsDialogClickListener? = null

    override fun setLayoutId(): Int {
        return R.layout.common_tips_dialog
    }

    // Reads every field once, so values changed after this runs never reach the views.
    override fun initView() {
        tvTitle.setTextColor(ColorUtils.getColor(titleColor))
        tvTipsContent.setTextColor(ColorUtils.getColor(contentColor))
        btnTipsCancle.setTextColor(ColorUtils.getColor(cancleTextColor))
        btnTipsComfirm.setTextColor(ColorUtils.getColor(comfirmTextColor))
        // The cast on the else branch throws for null or any other type, and the catch turns that
        // into an empty body instead of a crash.
        try {
            tvTipsContent.text = if (content is String) {
                content as String
            } else {
                content as SpannableString
            }
        } catch (e: Exception) {
            tvTipsContent.text = ""
        }

        btnTipsCancle.text = cancleText
        btnTipsComfirm.text = comfirmText
        tvTitle.text = title
        // Outside taps and the back key cannot close the dialog, so one of the buttons has to
        // dismiss it.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        if (isOneBtn) {
            btnTipsComfirm.visibility = View.GONE
            innerLine.visibility = View.GONE
        }
        if (showNerverBtn) {
            cbNerverShow.visibility = View.VISIBLE
        }
    }

    override fun initData() {
    }

    override fun initEvent() {
        // A cancel listener replaces the default dismiss, so it must dismiss the dialog itself.
        btnTipsCancle.setOnClickListener {
            if (onCancleListener != null) {
                onCancleListener?.onClick(this)
            } else {
                this.dismiss()
            }
        }

        btnTipsComfirm.setOnClickListener {
            if (onComfirmListener != null) {
                onComfirmListener?.onClick(this)
            } else if (onTipsDialogClickListener != null) {
                // Reached only when onComfirmListener is null, and it passes the checkbox state
                // even if the checkbox was never made visible.
                onTipsDialogClickListener?.onClick(this, cbNerverShow.isChecked)
            } else {
                this.dismiss()
            }
        }

    }

    override fun initWindow(window: Window) {
        val params = window.attributes
        params.gravity = Gravity.CENTER
        // The width comes from the dp_245 dimension and the height wraps the content.
        params.width = context.resources.getDimensionPixelSize(R.dimen.dp_245)
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = params
    }

    interface OnTipsDialogClickListener {
        fun onClick(dialog: BaseDialog, isChecked: Boolean)
    }

    companion object {
        /**
         * A null text keeps the field's default, and a null contentTxt leaves content null, so the
         * body shows empty.
         */
        fun show(context: Context, comfirmTxt: String?, cancleTxt: String?, contentTxt: String?, comfirmClick: () -> Unit) {
            TipsDialog(context).apply {
                cancleTxt?.run { cancleText = this }
                comfirmTxt?.run { comfirmText = this }
                contentTxt?.run { content = this }
                onComfirmListener = object : BaseDialog.OnClickListener {
                    override fun onClick(dialog: BaseDialog) {
                        comfirmClick()
                        dialog.dismiss()
                    }
                }
            }.show()
        }
    }
}
