/*
 * Shows a centered card for one WaiterInfoResponse: avatar, name, id, seniority, three count
 * fields and the mobile, plus close, call and trace actions. initView reads data once, so data
 * must be assigned before the views are filled. Tapping the call line opens a confirmation dialog,
 * then asks for CALL_PHONE on the top activity and dials only if it is granted. Tapping the trace
 * line hands the id to onMemberCtrlListener and closes the card.
 */
package com.mivatro.lib_common.customview.dialog.mod_medium

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.PhoneUtils
import com.mivatro.lib_common.R
import com.mivatro.lib_common.base.BaseDialog
import com.mivatro.lib_common.bean.response.mod_medium.WaiterInfoResponse
import com.mivatro.lib_common.helper.PermissionHelper
import com.mivatro.lib_common.utils.ImageLoader
import com.mivatro.lib_common.utils.SpanUtils

/**
 * 服务咨询师信息页
 */
class WaiterInfoDialog : BaseDialog {

    var data: WaiterInfoResponse? = null
    interface OnMemberCtrlListener {
        fun lookTrace(id: String)
    }

    /**
     * Optional; with no listener set, the trace tap only dismisses.
     */
    var onMemberCtrlListener: OnMemberCtrlListener? = null

    constructor(context: Context) : super(context, R.style.common_tips_dialog_style)

    override fun setLayoutId(): Int = R.layout.common_medium_waiter_info_dialog

    override fun initEvent() {
        findViewById<TextView>(R.id.tvClose).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tvCallPhone).setOnClickListener {
            // When data or its mobile is null, the tap does nothing.
            data?.mobile?.let {
                toCall(it)
            }
        }

        findViewById<TextView>(R.id.tvLookTrace).setOnClickListener {
            // A missing id reaches the listener as an empty string rather than null.
            onMemberCtrlListener?.lookTrace(data?.id?:"")
            dismiss()
        }
    }

    private fun toCall(mobile: String) {
        val tipsDialog = com.mivatro.lib_common.customview.dialog.TipsDialog(context)
        tipsDialog.comfirmText = "拨打电话"
        tipsDialog.content = "是否拨打手机号为 $mobile 的电话?"
        tipsDialog.onComfirmListener = object : BaseDialog.OnClickListener {
            override fun onClick(dialog: BaseDialog) {
                // The confirmation closes before the permission request, and a denial does
                // nothing, so no dialog is left open.
                dialog.dismiss()
                // The request uses whichever activity is on top, not this dialog's context.
                PermissionHelper.requestPermissions(
                    ActivityUtils.getTopActivity(),
                    object :
                        PermissionHelper.PermissionListener {
                        @SuppressLint("MissingPermission")
                        override fun onGranted() {
                            // 拨打电话
                            PhoneUtils.call(mobile)
                        }

                        override fun onDenied() {

                        }

                    },
                    Manifest.permission.CALL_PHONE)
            }

        }
        tipsDialog.show()
    }

    override fun initData() {

    }

    override fun initView() {
        // The offset 5 here and length-3 below both land on the second space before the trailing
        // two-character word. For example, an 11-digit mobile gives a 15-character string and an
        // offset of 12.
        findViewById<TextView>(R.id.tvLookTrace).text = SpanUtils
            .colorResFrom(context,R.color.blue1691BA,"轨迹查看  查看",5)

        ImageLoader.loadCenterCrop(
            context,
            data?.head_pic,
            R.mipmap.common_user_def_icon,
            findViewById<ImageView>(R.id.imgUserIcon))

        // With data null, these fields get null text, while the id and seniority lines show the 暂无
        // placeholder.
        findViewById<TextView>(R.id.tvUserName).text = data?.name
        findViewById<TextView>(R.id.tvUserId).text = "房者ID：${data?.id?:"暂无"}"

        findViewById<TextView>(R.id.tvTime).text = "工龄：${data?.seniority?:"暂无"}"
        findViewById<TextView>(R.id.tvOpenNum).text = data?.squadron_num
        findViewById<TextView>(R.id.tvSignNum).text = data?.deal_squadron_num
        findViewById<TextView>(R.id.tvUnSignNum).text = data?.not_deal_squadron_num

        "${data?.mobile}  联系".apply {
            findViewById<TextView>(R.id.tvCallPhone).text = SpanUtils
                .colorResFrom(context,R.color.blue1691BA,this,length-3)
        }

        findViewById<TextView>(R.id.tvRole).text = "小二"
    }

    override fun initWindow(window: Window) {
        // Centers the window and fixes its size from dimension resources instead of wrapping the
        // content.
        window.attributes = window.attributes.apply {
            gravity = Gravity.CENTER
            width = context.resources.getDimensionPixelSize(R.dimen.dp_400)
            height = context.resources.getDimensionPixelSize(R.dimen.dp_225)
        }
    }
}
