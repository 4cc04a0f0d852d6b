/*
 * Shows one order's details. initData asks the view model for the order named by the "orderId"
 * extra, and the result comes back later through the "orderDetailsAgent" subscriber.
 * updateOrderDetails stores that result in orderDetails and fills the text views, the procedure
 * list and the completion badge. The copy button builds a text dialog from copy_info; its cancel
 * button opens a template editor that works on a deep clone. Confirming the template replaces
 * copy_info, rewrites the text of the open dialog held in the dialog field and sends the template
 * to the view model.
 */
package com.mivatro.mod_order.widget

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.CloneUtils
import com.blankj.utilcode.util.ToastUtils
import com.mivatro.lib_common.base.BaseDialog
import com.mivatro.lib_common.base.BaseMvvmActivity
import com.mivatro.lib_common.bean.response.mod_order.OrderDetailsResponse
import com.mivatro.lib_common.customview.CustomToast
import com.mivatro.lib_common.customview.dialog.mod_message.MsgContentDialog
import com.mivatro.lib_common.customview.dialog.mod_order.OrderCopyTemplateDialog
import com.mivatro.lib_common.customview.itemdecoration.DividerItemDecoration
import com.mivatro.lib_common.utils.SpanUtils
import com.mivatro.mod_order.R
import com.mivatro.mod_order.adapter.UnoperationProcedureAdapter
import com.mivatro.mod_order.viewmodel.UnoperationOrderDetailsViewModel

import kotlinx.android.synthetic.main.order_details_activity.*

@Route(path = "/mod_order/TeamOrderDetailsActivity")
class UnoperationOrderDetailActivity : BaseMvvmActivity<UnoperationOrderDetailsViewModel>() {

    // A new adapter is created on each update, and its itemCount decides where the completion
    // badge is placed.
    private var procedureAdapter : UnoperationProcedureAdapter?=null
    // Stays null until the first subscriber emission; the template flow replaces its copy_info
    // when the user confirms.
    private var orderDetails : OrderDetailsResponse? = null
    // Holds the last copy-info dialog shown, so the template flow can rewrite its text while it is
    // open.
    private var dialog : MsgContentDialog?=null
    // Filled from project_id in bindOrderInfo; a tap before the data arrives sends "".
    private var projectId:String?=""

    override fun setLayoutId() = R.layout.order_details_activity

    override fun initView(savedInstanceState: Bundle?) {
        btnBack.text = getString(R.string.order_details)
        rvProcedure.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvProcedure.addItemDecoration(DividerItemDecoration(this, 1, resources.getDimensionPixelSize(R.dimen.dp_10)))
    }

    override fun initEvent() {
        setOnClickListener(btnBack, tvIntentedEstate,btnCopyInfo)
    }

    override fun initData() {
        // Nothing is returned here; the loaded order arrives through the observer set up in
        // dataObserver.
        viewModel?.getOrderDetails(intent.getStringExtra("orderId"))
    }

    override fun onSingleClick(view: View?) {
        when(view?.id){
            R.id.btnBack -> {  finish() }
            R.id.tvIntentedEstate -> {

                ARouter.getInstance().build("/mod_home/EstateDetailsActivity").withString("projectId",projectId).navigation()
            }
            R.id.btnCopyInfo -> {
                showCopyInfoDialog()
            }
        }
    }

    private fun showCopyInfoDialog() {
        var  copyInfo= this.orderDetails?.copy_info

        // A missing copy_info and an empty detail list are handled the same way, with only a
        // toast.
        if (copyInfo != null && !copyInfo.detail.isEmpty()) {

            // Entries are joined by newlines with no trailing newline; for example, entries (A, 1)
            // and (B, 2) give "A  1\nB  2".
            val content = StringBuilder()
            copyInfo.detail.forEach {
                if (content.isNotEmpty()) {
                    content.append("\n")
                }
                content.append(it.title + "  " + it.value)
            }
            dialog = MsgContentDialog(this, "报备信息")
            dialog?.showRightCloseBtn = true
            dialog?.comfirmBtnText = "确定复制"
            dialog?.cancleBtnText = "修改模板"
            dialog?.isShowCancle = true
            dialog?.isOnlyOneText = true
            dialog?.content = content.toString()
            dialog?.onCancleListener = object : BaseDialog.OnClickListener {
                override fun onClick(baseDialog: BaseDialog) {
                    showCopyTemplateDialog()
                }
            }

            dialog?.onCofirmListener = object : BaseDialog.OnClickListener {
                override fun onClick(baseDialog: BaseDialog) {
                    // Reads the dialog's current content rather than the local string, so text
                    // rewritten by the template flow is what gets copied.
                    val content = dialog?.content ?: ""
                    if (copyToClipboard(content)) {
                        CustomToast.show(this@UnoperationOrderDetailActivity, "复制成功", 2)
                    }
                    baseDialog.dismiss()
                }
            }
            dialog?.show()
        }
        else{
            ToastUtils.showShort("暂无可复制的报备信息")
        }
    }



    private fun showCopyTemplateDialog() {
        orderDetails?.let {
            // The deep clone keeps edits out of orderDetails until onConfirm runs; this line
            // requires copy_info to be non-null.
            var copyInfo: OrderDetailsResponse.Copy = CloneUtils.deepClone(it.copy_info!!, OrderDetailsResponse.Copy::class.java)
            var dialog=OrderCopyTemplateDialog(this,copyInfo)
            dialog.listener = object : OrderCopyTemplateDialog.OnConfirmClickListener {
                override fun onConfirm(copy: OrderDetailsResponse.Copy) {
                    orderDetails?.copy_info=copy
                    val content = StringBuilder()
                    orderDetails?.copy_info?.detail?.let { detail ->
                        detail.forEach {
                            if (content.isNotEmpty()) {
                                content.append("\n")
                            }
                            content.append(it.title + "  " + it.value)
                        }
                        // refresh the content of the copy-info dialog, not the template dialog
                        this@UnoperationOrderDetailActivity.dialog?.setContentText(content.toString())
                        // Runs only when the confirmed copy has a non-null detail list, because it
                        // sits inside that let block.
                        viewModel?.submitCopyTemplate(orderDetails!!.project_id,orderDetails!!.project_name,orderDetails!!.copy_info)
                    }
                }
            }
            dialog.show()
        }
    }

    override fun dataObserver() {
        // The key must match the one the view model posts under; each emission rebinds the whole
        // screen.
        registerSubscriber("orderDetailsAgent",OrderDetailsResponse::class.java).observe(this, Observer {
            updateOrderDetails(it)
        })
    }

    private fun updateOrderDetails(it: OrderDetailsResponse?) {
        this.orderDetails = it
        bindOrderInfo(it)
        setupProcedureAdapter(it)

        val orderHis = it?.order_history ?: emptyList()
        if (orderHis.isNotEmpty()) {
            // Only the last history entry's status decides whether the badge is shown.
            val last = orderHis[orderHis.size - 1]
            if (last.status == 90||last.status == 100||last.status == 94) {
                imgComplete.setBackgroundResource(R.mipmap.order_had_commission)
                // With more than five procedure rows, the badge becomes a 75dp square pinned to
                // the bottom-right with a 5dp right margin; with five or fewer it keeps its layout
                // parameters.
                if(procedureAdapter?.itemCount ?: 0>5){
                    val para = RelativeLayout.LayoutParams(resources.getDimensionPixelOffset(R.dimen.dp_75),resources.getDimensionPixelOffset(R.dimen.dp_75))
                    para.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                    para.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                    para.rightMargin=resources.getDimensionPixelOffset(R.dimen.dp_5)
                    imgComplete.layoutParams=para
                }
            }
        }
    }

    private fun bindOrderInfo(it: OrderDetailsResponse?) {
        projectId=it?.project_id
        tvOrderId.text = "订单号：${it?.show_order_sn}"
        tvIntentedEstate.text = SpanUtils.colorResFrom(this, R.color.blue1691BA, "意向楼盘：${it?.project_name}", 5)
        tvComeTime.text = "预约到访时间：${it?.arrive_time}"
        tvAgent.text = "经纪人：${it?.send_qmmf_user_name}"
        tvAgentMobile.text = "手机号：${it?.send_qmmf_user_mobile}"
        tvOrganization.text = "门店：${it?.send_squadron_name}"
        tvCustomer.text = "客户：${it?.customer_name}"
        tvCusMobile.text = "手机号：${it?.customer_mobile}"
        tvMark.text = it?.customer_note

        bindIntentedInfo(it)
    }

    private fun bindIntentedInfo(it:OrderDetailsResponse?){

        var builder=StringBuilder()
        // The address comes first, and the budget goes on a new line with its unit suffix, each
        // only when non-empty.
        if(!TextUtils.isEmpty(it?.project_address))
        {
            builder.append(it?.project_address)
        }
        if(!TextUtils.isEmpty(it?.budget))
        {
            builder.append('\n')
            builder.append(it?.budget).append('万')
        }
        // House type and door model are always appended after three spaces, so the builder is
        // never empty on its own.
        builder.append("   ").append(it?.house_type ?: "")
        builder.append("   ").append(it?.door_model ?: "")
        tvIntanted.text = "购房意向\n"+builder.toString()

        // Because of those spaces, they are stripped before the check; for example, all fields
        // empty gives "      ", which becomes "" and hides the view.
        if(TextUtils.isEmpty(builder.toString().replace(" ","")))
        {
            tvIntanted.visibility= View.GONE
        }
    }

    private fun setupProcedureAdapter(it:OrderDetailsResponse?){
        // A null response keeps the previous adapter in place.
        if(it!=null) {
            procedureAdapter = UnoperationProcedureAdapter(this,it)
            rvProcedure.adapter = procedureAdapter
            // Scrolls to the last row so the newest procedure step is in view.
            procedureAdapter?.let { rvProcedure.scrollToPosition(it.itemCount - 1) }
        }
    }

    /**
     * 复制内容到剪贴板
     */
    private fun copyToClipboard(copyStr: String?): Boolean {
        // Any exception, whether from getting the service or setting the clip, returns false; the
        // success toast is then skipped, but the caller still dismisses the dialog.
        return try {
            val cmb = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            cmb.primaryClip = ClipData.newPlainText("Label", copyStr)
            true
        } catch (e: Exception) {
            false
        }

    }
}
