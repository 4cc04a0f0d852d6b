/*
 * Shows a centered, fixed-size dialog where the user picks a collaborator from waiterList through
 * a nested SinglePickerDialog and then confirms. A pick writes the chosen id into assist_user_id
 * and the chosen name into tvSelect. The confirm button only forwards to onConfirmListener, so the
 * listener must read assist_user_id itself and dismiss the dialog.
 */
package com.mivatro.lib_common.customview.dialog.mod_order

import android.content.Context
import android.view.Gravity
import android.view.Window
import android.widget.Button
import android.widget.TextView

import com.mivatro.lib_common.R
import com.mivatro.lib_common.base.BaseDialog
import com.mivatro.lib_common.customview.dialog.SinglePickerDialog
import com.mivatro.lib_common.helper.LoginStore

class CooperationCancleDialog(context: Context, var waiterList: List<AssistUserListResponse>) :  BaseDialog(context, R.style.common_tips_dialog_style) {


    /**
     * Stays empty until a pick is made, and confirming does not check it, so the listener may
     * receive an empty id.
     */
    var assist_user_id = ""

    var onConfirmListener: OnClickListener? = null

    override fun setLayoutId() = R.layout.common_cooperation_cancle_dialog


    override fun initWindow(window: Window) {
        val layoutParams = window.attributes
        layoutParams.gravity = Gravity.CENTER
        layoutParams.width = context.resources.getDimensionPixelSize(R.dimen.dp_275)
        layoutParams.height= context.resources.getDimensionPixelSize(R.dimen.dp_175)
        window.attributes = layoutParams
    }

    override fun initView() {
    }

    override fun initEvent() {

        findViewById<TextView>(R.id.tvClose).setOnClickListener{dismiss()}

        findViewById<TextView>(R.id.tvSelect).setOnClickListener {

            val list = arrayListOf<String>()
            // The names in list and the ids in list1 are filled in the same order, so a picker
            // position maps to the matching id. For example, if the current user is the second of
            // three waiters, position 1 gives the third waiter's id.
            val list1 = arrayListOf<String>()

            // the current user cannot be picked as collaborator
            waiterList.forEach {
                if(it.id!=LoginStore.getUserId()){
                    list.add(it.name)
                    list1.add(it.id)
                }
            }


            val pickerDialog = SinglePickerDialog(context)
            pickerDialog.data = list
            pickerDialog.title = "请选择协作人"
            pickerDialog.onSinglePickListener = object : SinglePickerDialog.OnSinglePickListener {
                override fun onPick(dialog: BaseDialog, picked: String?, position: Int) {
                    dialog.dismiss()

                    findViewById<TextView>(R.id.tvSelect).text = picked
                    // Depends on list1 staying index-aligned with the data handed to the picker.
                    assist_user_id = list1[position]
                }
            }
            pickerDialog.show()
        }

        findViewById<Button>(R.id.btnConfirm).setOnClickListener {
            // Passes this dialog, not the button, to the listener.
            onConfirmListener?.onClick(this)
        }

    }

    override fun initData() {
    }
}
