/*
 * Shows a profile card for one squadron member from data, with call, hand-over, remove and trace
 * actions. The last three report the member id through OnMemberCtrlListener and then dismiss the
 * dialog. The constructor flags decide whether the control row and the trace entry are shown, and
 * how tall the window is. The views are filled from data only in initView, so setting data later
 * does not refresh them. A phone call needs two steps: the user confirms in a TipsDialog, and then
 * the CALL_PHONE permission is requested.
 */
package com.mivatro.lib_common.customview.dialog.mod_team

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.PhoneUtils
import com.mivatro.lib_common.R
import com.mivatro.lib_common.base.BaseDialog
import com.mivatro.lib_common.bean.response.mod_team.SquadronUser
import com.mivatro.lib_common.customview.dialog.TipsDialog
import com.mivatro.lib_common.helper.PermissionHelper
import com.mivatro.lib_common.utils.ImageLoader
import com.mivatro.lib_common.utils.SpanUtils

/**
 *  描述:成员信息弹窗
 */
class MemberInfoDialog(
        context: Context,
        var isCanCtrlMember :Boolean =false,
        var isCanLookTrace:Boolean = false
) : BaseDialog(context, R.style.common_tips_dialog_style) {

    /**
     * 成员控制
     */
    interface OnMemberCtrlListener{
        /**
         * 办好订单
         * @param id 成员id
         */
        fun handOverOrder(id:String)

        /**
         * 删除成员
         * @param id 成员id
         */
        fun deleteMember(id:String)

        /**
         * 轨迹查看
         * @param id 成员id
         */
        fun lookTrace(id:String){

        }
    }

    /**
     * May be null. The text fields then show placeholders or empty text, and the actions pass an
     * empty id.
     */
    var data: SquadronUser? = null

    var onMemberCtrlListener: OnMemberCtrlListener? = null

    override fun setLayoutId(): Int {
        return R.layout.common_member_info_dialog
    }

    override fun initEvent() {
        //关闭弹窗
        findViewById<TextView>(R.id.tvClose).setOnClickListener {
            dismiss()
        }

        //拨打电话
        findViewById<TextView>(R.id.tvCallPhone).setOnClickListener {
            // Does nothing when there is no data or the mobile number is null.
            data?.mobile?.let { mobile -> toCall(mobile) }
        }

        findViewById<Button>(R.id.btnHandOverOrder).setOnClickListener {
            // Sends an empty string when data or user_id is null, so the listener must cope with
            // an empty id. The dialog closes after notifying the listener.
            onMemberCtrlListener?.handOverOrder(data?.user_id?:"")
            dismiss()
        }

        //移除成员
        findViewById<Button>(R.id.btnRemoveMember).setOnClickListener {
            onMemberCtrlListener?.deleteMember(data?.user_id?:"")
            dismiss()
        }

        //轨迹查看
        findViewById<TextView>(R.id.tvLookTrace).setOnClickListener {
            // lookTrace has an empty default body, so listeners that ignore traces still close the
            // dialog here.
            onMemberCtrlListener?.lookTrace(data?.user_id?:"")
            dismiss()
        }

    }

    /**
     * Asks for confirmation first. Confirming dismisses the tips dialog and requests CALL_PHONE
     * against the current top activity. The number is dialled only in onGranted, and a denial does
     * nothing.
     */
    private fun toCall(mobile: String) {
        val dialog = TipsDialog(context)
        dialog.comfirmText = "拨打电话"
        dialog.content = "是否拨打手机号为 $mobile 的电话?"
        dialog.onComfirmListener = object : BaseDialog.OnClickListener {
            override fun onClick(dialog: BaseDialog) {
                dialog.dismiss()
                //申请权限后再打电话
                PermissionHelper.requestPermissions(ActivityUtils.getTopActivity(), object : PermissionHelper.PermissionListener {
                    // Lint cannot see that the permission was granted through PermissionHelper, so
                    // the warning is suppressed here.
                    @SuppressLint("MissingPermission")
                    override fun onGranted() {
                        PhoneUtils.call(mobile)
                    }

                    override fun onDenied() {

                    }
                }, android.Manifest.permission.CALL_PHONE)

            }
        }
        dialog.show()
    }

    override fun initData() {
    }

    override fun initView() {
        // Only makes the row visible. When the flag is false, the visibility set in the layout is
        // kept.
        if (isCanCtrlMember){
            findViewById<View>(R.id.line2).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.llMemberCtrl).visibility = View.VISIBLE
        }

        findViewById<TextView>(R.id.tvLookTrace).visibility = if (isCanLookTrace) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tvLookTrace).text = SpanUtils
                .colorResFrom(context, R.color.blue1691BA, "轨迹查看  查看", 5)

        ImageLoader.loadCenterCrop(context,data?.head_pic, R.mipmap.common_user_def_icon ,findViewById<ImageView>(R.id.imgUserIcon))
        findViewById<TextView>(R.id.tvUserName).text = data?.user_name
        // Falls back to a placeholder text when data or the field is null.
        findViewById<TextView>(R.id.tvUserId).text = "房者ID：" + (data?.user_id ?: "暂无")
        findViewById<TextView>(R.id.tvTime).text = "工龄：" + (data?.seniority ?: "暂无")
        // The counts are shown as given. A null value gives empty text.
        findViewById<TextView>(R.id.tvReportNum).text = data?.report_num
        findViewById<TextView>(R.id.tvArriveNum).text = data?.arrive_num
        findViewById<TextView>(R.id.tvCompleteNum).text = data?.deal_num
        findViewById<TextView>(R.id.tvDealRate).text = data?.deal_percent
        // A null mobile is inserted into the template as the text "null". The colour offset is
        // length minus 3. For an 11-digit number the text is 15 characters long, so the offset is
        // 12.
        val phone = "${data?.mobile}  联系"
        findViewById<TextView>(R.id.tvCallPhone).text = SpanUtils.colorResFrom(context,
                R.color.blue1691BA, phone, phone.length - 3)

        // Role "2" and role "3" each show a text label, and role "1" shows the captain icon
        // instead. Any other value, or null, shows neither.
        if (data?.role=="2"){
            findViewById<TextView>(R.id.tvRole).visibility =View.VISIBLE
            findViewById<TextView>(R.id.tvRole).text ="店员"
        }else if (data?.role=="3"){
            findViewById<TextView>(R.id.tvRole).visibility =View.VISIBLE
            findViewById<TextView>(R.id.tvRole).text ="副店长"
        }else if (data?.role?:"" =="1"){
            findViewById<ImageView>(R.id.imgCaptian).visibility = View.VISIBLE
        }

    }

    override fun initWindow(window: Window) {

        val attributes = window.attributes
        attributes.gravity = Gravity.CENTER
        attributes.width = context.resources.getDimensionPixelSize(R.dimen.dp_400) //宽高可设置具体大小
        // The window is taller when the control row is visible, so that the row fits.
        attributes.height = if (isCanCtrlMember) context.resources.getDimensionPixelSize(R.dimen.dp_285) else context.resources.getDimensionPixelSize(R.dimen.dp_225)
        window.attributes = attributes

    }


}
