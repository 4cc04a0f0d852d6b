/*
 * Shows an order's collaboration settings and reports the chosen assisting member and assist types
 * to listener. initView shows a checkbox only for each assist type present in data.assist_data. It
 * also seeds assist_user_id from the order. The member picker replaces that value, and the confirm
 * and reset buttons read it. If the order already has an assisting user, the dialog switches from
 * confirm to cancel and reset. getAssistTypeIds joins the tags of the visible, checked boxes, and
 * confirm and reset both require a member and at least one type.
 */
package com.mivatro.lib_common.customview.dialog.mod_order

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.CheckBox

import com.blankj.utilcode.util.ToastUtils
import com.mivatro.lib_common.R
import com.mivatro.lib_common.base.BaseDialog
import com.mivatro.lib_common.bean.response.mod_order.OrderDetailsResponse
import com.mivatro.lib_common.bean.response.mod_team.SinglePickMemberListResponse
import com.mivatro.lib_common.customview.dialog.SinglePickerDialog
import com.mivatro.lib_common.helper.LoginStore
import kotlinx.android.synthetic.main.common_cooperation_dialog.*

/**
 * 订单协作弹窗
 */
class OrderCooperationDialog(
    context: Context,
    var data: OrderDetailsResponse?,
    var waiterList:List<SinglePickMemberListResponse>
) : BaseDialog(context, R.style.common_tips_dialog_style) {

    override fun setLayoutId(): Int {
        return R.layout.common_cooperation_dialog
    }

    override fun initView() {
        // Null data or a null assist_data list makes no box visible here. Types other than "1" to
        // "4" are skipped, and a box is checked only when its status is "1". If a type repeats,
        // the later entry's status wins.
        val assistStatus = data?.assist_data?:ArrayList()
        val iterator = assistStatus.iterator()
        while (iterator.hasNext()){
            val assistStatusData = iterator.next()

            when(assistStatusData.type){
                "1"->{
                    cbReport.visibility = View.VISIBLE
                    cbReport.isChecked = assistStatusData.status == "1"
                }

                "2"->{
                    cbVisit.visibility = View.VISIBLE
                    cbVisit.isChecked = assistStatusData.status == "1"
                }

                "3"->{
                    cbSubscrib.visibility = View.VISIBLE
                    cbSubscrib.isChecked = assistStatusData.status == "1"
                }

                "4"->{
                    cbNetSign.visibility = View.VISIBLE
                    cbNetSign.isChecked = assistStatusData.status == "1"
                }
            }
        }

        // An existing assisting user shows cancel and reset and hides confirm.
        if(!TextUtils.isEmpty(data?.assist_user_id?:"")){
            btnCancle.visibility = View.VISIBLE
            btnReset.visibility = View.VISIBLE
            btnConfirm.visibility = View.GONE
        }
        tvSelect.text = data?.assist_user_name
        // Seeding the id lets reset resend the current member without picking again.
        assist_user_id = data?.assist_user_id?:""
        tvOrderId.text = "授权(${data?.show_order_sn})"
    }


    // Holds the selected member id, shared by initView, the picker callback and the confirm and
    // reset handlers.
    private var assist_user_id = ""
    override fun initData() {

    }

    override fun initEvent() {
        tvClose.setOnClickListener {
            dismiss()
        }

        btnConfirm.setOnClickListener {
            // Checks run in order: member first, then at least one assist type.
            if(TextUtils.isEmpty(assist_user_id)){
                ToastUtils.showShort("请选择协助人")
            }else{
                val assistType = getAssistTypeIds()
                if(TextUtils.isEmpty(assistType)){
                    ToastUtils.showShort("请选择协助处理的状态")
                }else{
                    listener?.onConfirm(data?.id?:"",assist_user_id,assistType)
                    dismiss()
                }
            }
        }

        // Cancel sends only the order id, with no checks; a null order or id is sent as "".
        btnCancle.setOnClickListener {
            listener?.onCancal(data?.id?:"")
            dismiss()
        }

        // Reset applies the same two checks as confirm.
        btnReset.setOnClickListener {
            if(TextUtils.isEmpty(assist_user_id)){
                ToastUtils.showShort("请选择协助人")
            }else{
                val assistType = getAssistTypeIds()
                if(TextUtils.isEmpty(assistType)){
                    ToastUtils.showShort("请选择协助处理的状态")
                }else{
                    listener?.onReset(data?.id?:"",assist_user_id,assistType)
                    dismiss()
                }
            }
        }

        tvSelect.setOnClickListener {
            // These two lists run in parallel, so a picker position indexes both. Members whose id
            // equals the logged-in user's id are left out. For example, with waiters A (id "7")
            // and B (id "9") and user "7", the lists are [B's name] and ["9"], and picking
            // position 0 sets assist_user_id to "9".
            val list = ArrayList<String>()
            val memberList = ArrayList<String>()
            val memberIterator = waiterList.iterator()
            while(memberIterator.hasNext()){
                val memberItem = memberIterator.next()
                if(memberItem.id!=LoginStore.getUserId()){
                    list.add(memberItem.name)
                    memberList.add(memberItem.id)
                }
            }
            // A new picker is built on each tap, with the filtered names.
            SinglePickerDialog(context).apply {
                data = list
                title = "请选择协作人"
                onSinglePickListener = object : SinglePickerDialog.OnSinglePickListener{
                    override fun onPick(dialog: BaseDialog, name: String?, position: Int) {
                        dialog.dismiss()
                        this@OrderCooperationDialog.tvSelect.text = name
                        assist_user_id = memberList[position]
                    }
                }
                show()
            }
        }
    }


    override fun initWindow(window: Window) {
        val params = window.attributes
        params.gravity = Gravity.CENTER
        // The window is fixed to dp_370 by dp_250 and centered.
        params.width = context.resources.getDimensionPixelSize(R.dimen.dp_370)
        params.height = context.resources.getDimensionPixelSize(R.dimen.dp_250)

        window.attributes = params
    }


    /**
     *获取选择的协助id
     */
    private fun getAssistTypeIds():String{
        // The order the boxes are added here sets the order of the ids in the result.
        val list  = ArrayList<CheckBox>()
        list.add(cbReport)
        list.add(cbVisit)
        list.add(cbSubscrib)
        list.add(cbNetSign)

        val sb = StringBuilder()
        val iterator = list.iterator()
        while (iterator.hasNext()){
            val box = iterator.next()
            // Only visible, checked boxes with a non-null String tag count. A box for a type
            // missing from assist_data therefore never contributes. For example, checked visible
            // boxes tagged A and D yield "A,D".
            if(box.visibility == View.VISIBLE && box.isChecked && box.tag!=null){
                if(sb.isNotEmpty()){
                    sb.append(",")
                }
                sb.append(box.tag as String)
            }
        }

        // Returns "" when no box qualifies, which confirm and reset reject with a toast.
        return sb.toString()
    }

     // Left null, the buttons still dismiss but report nothing.
     var listener:onCooperateionListener? = null


    // Every callback receives the order id as "" when data or its id is null.
    interface onCooperateionListener{

        //确定
        fun onConfirm(orderId:String,assistUserId:String,assistTypes:String)

        //撤销
        fun onCancal(orderId:String)

        //重置
        fun onReset(orderId:String,assistUserId:String,assistTypes:String)

    }
}
