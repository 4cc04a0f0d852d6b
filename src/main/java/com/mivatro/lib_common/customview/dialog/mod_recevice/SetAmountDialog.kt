/*
 * Shows a bottom sheet where the user enters an amount and a remark, and passes both to listener
 * as trimmed strings on confirm. A TextWatcher on etAmount rewrites the text as it is typed to
 * keep it a plain decimal: one point, no redundant leading zero, at most two decimals, and a zero
 * in front of a leading point. lastInput holds the last text that passed these checks, so that a
 * second point can be undone. Confirm rejects empty or zero amounts with a toast, and closes
 * without calling listener when the text does not parse as a number.
 */
package com.mivatro.lib_common.customview.dialog.mod_recevice

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView

import com.blankj.utilcode.util.ToastUtils
import com.mivatro.lib_common.R
import com.mivatro.lib_common.base.BaseDialog

class SetAmountDialog(context: Context): BaseDialog(context, R.style.common_dialog_bottom_in_style) {

    /**
     * Set only in the watcher's final branch, so it holds the latest text that had no more than
     * one decimal point.
     */
    private var lastInput:String = ""

    var listener:OnAmountConfirmListener? = null

    override fun setLayoutId(): Int {
        return R.layout.common_set_amount_dialog
    }

    override fun initEvent() {
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            dismiss()
        }
        findViewById<EditText>(R.id.etAmount).addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Each setText below fires onTextChanged again, so the rewritten text passes
                // through these checks once more and, once accepted, lands in lastInput;
                // setSelection then moves the cursor back to the end.
                val input = findViewById<EditText>(R.id.etAmount).text.toString().trim()
                if(!TextUtils.isEmpty(input) && input.indexOf(".") != input.lastIndexOf(".")){
                    // A second decimal point restores the last valid input
                    findViewById<EditText>(R.id.etAmount).setText(lastInput)
                    findViewById<EditText>(R.id.etAmount).setSelection(findViewById<EditText>(R.id.etAmount).text.length)
                }else if(!TextUtils.isEmpty(input) && input == "00"){
                    findViewById<EditText>(R.id.etAmount).setText("0")
                    findViewById<EditText>(R.id.etAmount).setSelection(findViewById<EditText>(R.id.etAmount).text.length)
                } else if(!TextUtils.isEmpty(input) && input.length >= 2 && input.indexOf("0") == 0 && input.indexOf(".") != 1){
                    // Drop a leading zero that is not followed by a decimal point
                    findViewById<EditText>(R.id.etAmount).setText(input.substring(1,input.length))
                    findViewById<EditText>(R.id.etAmount).setSelection(findViewById<EditText>(R.id.etAmount).text.length)
                } else {
                    lastInput = input
                    // Taken from the untrimmed text before any rewrite in this branch, so both
                    // checks below use the same position.
                    val dotIndex = findViewById<EditText>(R.id.etAmount).text.indexOf(".")
                    // Keep at most two decimal places
                    if(dotIndex > 0 && dotIndex < findViewById<EditText>(R.id.etAmount).text.length - 3){
                        val str = findViewById<EditText>(R.id.etAmount).text.subSequence(0,findViewById<EditText>(R.id.etAmount).text.toString().trim().indexOf(".") + 3)
                        findViewById<EditText>(R.id.etAmount).setText(str.toString())
                        findViewById<EditText>(R.id.etAmount).setSelection(findViewById<EditText>(R.id.etAmount).text.length)
                    }

                    // A leading decimal point gets a zero in front
                    if(dotIndex == 0){
                        findViewById<EditText>(R.id.etAmount).setText("0" + findViewById<EditText>(R.id.etAmount).text)
                        findViewById<EditText>(R.id.etAmount).setSelection(findViewById<EditText>(R.id.etAmount).text.length)
                    }
                }
            }
        })
        findViewById<Button>(R.id.btnConfirm).setOnClickListener {
            val input = findViewById<EditText>(R.id.etAmount).text.toString()
            if(TextUtils.isEmpty(input.trim())){
                ToastUtils.showShort("输入金额不能为空")
            }else{
                try{
                    // Forms such as "0.00" parse to 0.0, so they trigger the toast while the
                    // dialog stays open.
                    val doubleInput = findViewById<EditText>(R.id.etAmount).text.toString().trim().toDouble()
                    if(doubleInput == 0.0){
                        ToastUtils.showShort("输入金额必须大于0")
                        return@setOnClickListener
                    }
                }catch (e:NumberFormatException){
                    // Text that cannot be parsed closes the dialog without calling listener.
                    dismiss()
                    return@setOnClickListener
                }
                // The amount is passed as the trimmed text rather than the parsed number, so "5."
                // or "0.5" reach the listener as typed.
                listener?.onConfirm(findViewById<EditText>(R.id.etAmount).text.toString().trim(),findViewById<EditText>(R.id.etRemark).text.toString().trim())
                dismiss()
            }
        }
    }

    override fun initData() {

    }

    override fun initView() {

    }

    override fun initWindow(window: Window) {
        val lp = window.attributes
        // Anchored to the bottom at full screen width, with a fixed height taken from dp_267.
        lp.gravity = Gravity.BOTTOM
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = context.resources.getDimensionPixelSize(R.dimen.dp_267)
        window.attributes = lp
    }

    interface OnAmountConfirmListener{
        fun onConfirm(amount:String,remark:String)
    }
}
