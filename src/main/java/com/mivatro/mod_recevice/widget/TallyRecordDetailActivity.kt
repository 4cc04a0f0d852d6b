/*
 * Shows one tally record and lets the user edit it, collect the remaining amount or delete it.
 * initData reads the record id from the intent, and every onResume asks the view model to load
 * that record. The "tallyBookDetail" subscriber keeps the response in details, writes the
 * collected/receivable summary and fills a two-column grid of labelled values. The edit and
 * collect buttons forward the stored details to other screens, and they do nothing until a
 * response has arrived. Delete first asks for confirmation in a dialog.
 */
package com.mivatro.mod_recevice.widget

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Route
import com.mivatro.lib_common.base.BaseDialog
import com.mivatro.lib_common.base.BaseMvvmActivity
import com.mivatro.lib_common.bean.normal.KeyValueBean
import com.mivatro.lib_common.bean.response.mod_recevice.TallyDetailsResponse
import com.mivatro.lib_common.customview.dialog.TipsDialog
import com.mivatro.lib_common.utils.PreciseMath
import com.mivatro.mod_recevice.R
import com.mivatro.mod_recevice.adapter.KeyValueAdapter
import com.mivatro.mod_recevice.viewmodel.TallyRecordDetailViewModel
import kotlinx.android.synthetic.main.recevice_tally_record_detail_activity.*
import java.text.DecimalFormat

@Route(path = "/mod_recevice_library/TallyRecordDetailActivity")
class TallyRecordDetailActivity: BaseMvvmActivity<TallyRecordDetailViewModel>() {

    /**
     * Read from the intent in initData and passed to every load in onResume.
     */
    private var tallyId = ""

    /**
     * Holds the last response received; while it is null, the update and collect-remainder buttons
     * do nothing.
     */
    private var details: TallyDetailsResponse? = null

    override fun setLayoutId(): Int {
        return R.layout.recevice_tally_record_detail_activity
    }

    override fun initView(bundle: Bundle?) {
        btnBack.text = "账单详情"
    }

    override fun initEvent() {
        setOnClickListener(
            btnBack,
            btnDelete,
            btnUpdate,
            btnReceviceRemain
        )
    }

    override fun initData() {
        tallyId = intent.getStringExtra("tallyId")
    }

    override fun onResume() {
        super.onResume()
        // Reloading on each resume shows changes made on the edit screen once the user comes back.
        viewModel?.run {
            loadTallyDetails(tallyId)
        }
    }

    override fun onSingleClick(view: View?) {
        when(view?.id) {
            R.id.btnBack -> finish()
            R.id.btnUpdate -> {
                val postcard = ARouter.getInstance()
                                .build("/mod_recevice_library/AddTallyRecordActivity")
                // The postcard is always built, but navigation only happens once details exist.
                details?.let {
                    postcard.withSerializable("tallyData", it)
                                .navigation()
                }
            }
            R.id.btnReceviceRemain -> {
                val postcard = ARouter.getInstance()
                                .build("/mod_recevice_library/ReceviceMainActivity")
                details?.let {
                    postcard.withSerializable("tallyData", it)
                                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                .navigation()
                }
            }
            R.id.btnDelete -> {
                val dialog = TipsDialog(this)
                dialog.content = "删除后无法恢复，是否删除?"
                dialog.onComfirmListener = object: BaseDialog.OnClickListener{
                    override fun onClick(dialog: BaseDialog) {
                        viewModel?.run {
                            deleteTallyRecord()
                        }
                        // The dialog closes as soon as the delete request is issued, without
                        // waiting for its result.
                        dialog.dismiss()
                    }
                }
                dialog.show()
            }
        }
    }

    override fun dataObserver() {
        registerSubscriber<TallyDetailsResponse>("tallyBookDetail", TallyDetailsResponse::class.java)
            .observe(this, object: Observer<TallyDetailsResponse> {
                override fun onChanged(response: TallyDetailsResponse?) {
                    if (response != null) {
                        details = response
                        // For example, 300 collected of 1000 receivable reads "300.00/1,000.00".
                        tvReveviceMoney.text = "${formatMoney(response.real_money)}/${formatMoney(response.receivable_money)}"
                        // The button shows whenever the two amounts differ, as with 300 against
                        // 1000, and is hidden when they are equal.
                        btnReceviceRemain.visibility = if (response.real_money != response.receivable_money) View.VISIBLE else View.GONE
                        val list = mutableListOf<KeyValueBean>()
                        list.add(KeyValueBean("客户称呼", response.customer))
                        list.add(KeyValueBean("客户手机", response.mobile))
                        list.add(KeyValueBean("收款类型", response.product))
                        list.add(KeyValueBean("应收金额", "￥${formatMoney(response.receivable_money)}"))
                        list.add(KeyValueBean("已收金额", "￥${formatMoney(response.real_money)}"))
                        // The outstanding amount is receivable minus collected: with 1000 and 300
                        // it shows ￥700.00.
                        list.add(KeyValueBean("未收金额", "￥${formatMoney(PreciseMath.subtractDouble(response.receivable_money, response.real_money))}"))
                        // Only status "1" gets the fully-collected label; any other value, null
                        // included, gets the not-collected label.
                        list.add(KeyValueBean("状态", if (response.status == "1") "已收齐" else "未收齐"))
                        list.add(KeyValueBean("记录时间", response.updated_at))
                        // A null or empty remark is shown as a placeholder word.
                        list.add(KeyValueBean("备注", if (TextUtils.isEmpty(response.remark)) "无" else response.remark))
                        // The first response sets up the two-column grid and its adapter; later
                        // responses only replace the adapter's data.
                        if (rvData.adapter == null) {
                            rvData.layoutManager = GridLayoutManager(this@TallyRecordDetailActivity, 2)
                            rvData.adapter = KeyValueAdapter(list)
                        } else {
                            (rvData.adapter as KeyValueAdapter).setNewData(list)
                        }
                    }
                }
            })
    }

    private fun formatMoney(money: Double?): String{
        // Zero or null prints as a bare "0"; other values get thousands grouping and two decimals,
        // so 1234.5 gives "1,234.50" and 0.5 gives "0.50".
        return if (money == 0.0 || money == null) "0" else DecimalFormat("###,##0.00").format(money)
    }

}
