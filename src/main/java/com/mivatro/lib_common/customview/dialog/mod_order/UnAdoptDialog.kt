/*
 * Shows a centered dialog with a title and a single-choice list of reasons, and reports the chosen
 * reason through onComfirmClickListener when the user confirms. Callers set title and reasons, and
 * initView binds them to the title view and to a ReasonAdapter in the RecyclerView. The adapter
 * tracks the selected row in selectPosition and collects typed text for the "其他" row through a
 * TextWatcher. On confirm, getReason turns the selection into a string; an empty result shows a
 * toast and keeps the dialog open, otherwise the listener receives the reason and the dialog
 * dismisses.
 */
package com.mivatro.lib_common.customview.dialog.mod_order

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.R
import com.mivatro.lib_common.base.BaseDialog

class UnAdoptDialog(context: Context) : BaseDialog(context, R.style.common_tips_dialog_style) {

    private var adapter:ReasonAdapter? = null

    /**
     * Handed to the adapter in initView; assigning a new list after that point does not reach the
     * adapter.
     */
    var reasons:ArrayList<String> = arrayListOf()

    var title:String = ""

    override fun setLayoutId(): Int{
        return R.layout.common_upadopt_dialog
    }

    override fun initEvent() {
        findViewById<Button>(R.id.btnComfirm).setOnClickListener {
            // Empty covers both no selection and a blank custom reason under "其他", since getReason
            // returns "" in both cases.
            if(TextUtils.isEmpty(adapter?.getReason())){
                ToastUtils.showShort("请选择或填写原因")
            }else{
                if(onComfirmClickListener != null){
                    onComfirmClickListener?.onReasonCallback(adapter?.getReason())
                }
                dismiss()
            }
        }

        findViewById<Button>(R.id.btnCancle).setOnClickListener {
            dismiss()
        }
    }

    override fun initData() {

    }

    override fun initView() {
        findViewById<TextView>(R.id.tvTitle).text = title

        findViewById<RecyclerView>(R.id.rvReason).layoutManager = LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false)
        adapter = ReasonAdapter(reasons)
        findViewById<RecyclerView>(R.id.rvReason).adapter = adapter

    }

    /**
     * Centered, with a fixed width from dp_245 and a height that wraps the content, so the number
     * of reasons decides the height.
     */
    override fun initWindow(window: Window) {
        val lp = window.attributes
        lp.gravity = Gravity.CENTER
        lp.width = context.resources.getDimensionPixelSize(R.dimen.dp_245)
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = lp
    }

    interface OnConfirmClickListener{
        fun onReasonCallback(reason:String?)
    }

    var onComfirmClickListener:OnConfirmClickListener? = null

    inner class ReasonAdapter(list:List<String>):BaseQuickAdapter<String,BaseViewHolder>(R.layout.common_undopt_reason_item,list){

        /**
         * -1 means nothing is selected, and getReason relies on it to return an empty reason.
         */
        var selectPosition:Int = -1

        private var editText:String = ""

        private val reasonWatcher = object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                // The trimmed text is stored on every edit, so getReason can answer without
                // reading the view.
                editText = s?.toString()?.trim() ?: ""
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        }

        init {
            setOnItemClickListener { adapter, view, position ->
                selectPosition = position
                // Rebinds every row so that convert re-evaluates each checkbox and only the
                // clicked row stays checked.
                notifyDataSetChanged()
            }
        }

        override fun convert(helper: BaseViewHolder?, item: String?) {
            if(helper == null) return

            // The custom reason input is only shown for the checked "其他" item
            helper.setText(R.id.cbCheck,item)
                .setChecked(R.id.cbCheck, helper.adapterPosition == selectPosition)
                .setGone(R.id.editCustomReason,item == "其他" && helper.getView<CheckBox>(R.id.cbCheck).isChecked)

            val editView = helper.getView<EditText>(R.id.editCustomReason)
            // Rows are recycled, so the watcher is removed first to stop an EditText reused from
            // the "其他" row from writing into editText for another item.
            editView.removeTextChangedListener(reasonWatcher)
            if(item == "其他"){
                editView.addTextChangedListener(reasonWatcher)
            }
        }

        fun getReason():String{
            return if(selectPosition == -1){
                ""
            }else{
                // editText survives a switch to another item, but it is returned only while "其他"
                // is the selection.
                if(mData[selectPosition] == "其他"){
                    editText
                }else{
                    mData[selectPosition]
                }
            }
        }
    }
}
