/*
 * Shows a centered modal dialog with a title, one text field, a clear button and cancel and
 * confirm buttons, and hands non-empty text to onInputTextCallback. The caller sets title, hint
 * and inputViewHeight. initView reads them once to fill the views, so later changes do not reach
 * the screen. initEvent wires the buttons and the text field. Only the confirm button delivers the
 * text, and it closes the dialog after doing so.
 */
package com.mivatro.lib_common.customview.dialog.mod_order

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout

import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.mivatro.lib_common.R
import com.mivatro.lib_common.base.BaseDialog
import kotlinx.android.synthetic.main.common_input_text_dialog.*

/**
 * 输入文字框
 */
class InputTextDialog(
    context: Context
) : BaseDialog(context, R.style.common_tips_dialog_style) {


    // Copied into the title view and the field hint only once, in initView.
    var title:String = ""
    var hint:String = ""
    // Height in pixels for the input field; 0 or less keeps the layout's own height. For example,
    // 300 fixes the field at 300 px, anchors text to the top and pads it by dp_5 on left, top and
    // right, with no bottom padding.
    var inputViewHeight:Int = 0
    // When set, the cancel button calls this with the dialog instead of dismissing, so the
    // listener decides whether to close it.
    var onCancleDialogClickListener:BaseDialog.OnClickListener? = null

    override fun setLayoutId(): Int {
        return R.layout.common_input_text_dialog
    }


    override fun initView() {
        // A touch outside the dialog does not close it.
        setCanceledOnTouchOutside(false)
        tvTitle.text = title
        etInput.hint = hint

        if(inputViewHeight>0){
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                inputViewHeight)
            etInput.setPadding(context.resources.getDimensionPixelOffset(R.dimen.dp_5),
                context.resources.getDimensionPixelOffset(R.dimen.dp_5),
                context.resources.getDimensionPixelOffset(R.dimen.dp_5), 0)
            etInput.gravity = Gravity.TOP or Gravity.TOP
            etInput.layoutParams = params
        }

    }

    override fun initData() {

    }

    override fun initEvent() {
        btnCancle.setOnClickListener {
            if(onCancleDialogClickListener!=null){
                onCancleDialogClickListener?.onClick(this@InputTextDialog)
            }else{
                dismiss()
            }
        }

        etInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The clear button is shown only while the field holds text, so emptying it with
                // the clear button hides it again.
                iBtnTextClear.visibility  =if (!TextUtils.isEmpty(s) && s!!.isNotEmpty()) View.VISIBLE else View.GONE
            }

        })

        // Handles only the keyboard's search action. It hides the keyboard and returns true,
        // consuming the action, when the field is non-empty. When the field is empty it shows the
        // empty-content toast and returns false. The text still reaches the callback only through
        // the confirm button.
        etInput.setOnEditorActionListener { v, actionId, event ->
            if(actionId == EditorInfo.IME_ACTION_SEARCH){
                KeyboardUtils.hideSoftInput(v)
                if(TextUtils.isEmpty(v?.text.toString())){
                    ToastUtils.showShort("内容不能为空，请输入")
                    false
                }else{
                    true
                }
            }else{
                false
            }
        }

        iBtnTextClear.setOnClickListener {
            etInput.setText("")
        }

        // Empty input only shows a toast and keeps the dialog open. Otherwise the callback, if one
        // is set, gets the text before the dialog dismisses.
        btnComfirm.setOnClickListener {
            if(TextUtils.isEmpty(etInput.text.toString())){
                ToastUtils.showShort("内容不能为空，请输入")
            }else{
                onInputTextCallback?.inputComplete(etInput.text.toString())
                dismiss()
            }
        }
    }


    // The window is fixed to dp_265 wide and wraps its content in height.
    override fun initWindow(window: Window) {
        val params = window.attributes
        params.gravity = Gravity.CENTER

        params.width = context.resources.getDimensionPixelSize(R.dimen.dp_265)
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT

        window.attributes = params
    }



    // Left null, confirming just dismisses the dialog.
    var onInputTextCallback:OnInputTextCallback? = null

    interface OnInputTextCallback{
        fun inputComplete(text:String)
    }

}
