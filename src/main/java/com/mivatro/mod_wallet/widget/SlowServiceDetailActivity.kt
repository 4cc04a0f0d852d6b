/*
 * Shows the detail of one slow-commission service: the serviceId extra is read, a pull-to-refresh
 * asks the view model to load that service, and the response arriving on the "slowDetail"
 * subscriber is rendered by showDetail. showDetail fills the summary amounts, picks one of three
 * status layouts with coloured spans, and fills or refreshes the rebate history list. Tapping the
 * phone line opens a confirmation dialog, then requests CALL_PHONE, and dials only if it is
 * granted.
 */
package com.mivatro.mod_wallet.widget

import android.Manifest
import android.annotation.SuppressLint
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.PhoneUtils
import com.mivatro.lib_common.base.BaseDialog
import com.mivatro.lib_common.base.BaseMvvmActivity
import com.mivatro.lib_common.bean.response.mod_wallet.SlowServiceDetailResponse
import com.mivatro.lib_common.customview.dialog.TipsDialog
import com.mivatro.lib_common.customview.itemdecoration.SpaceItemDecoration
import com.mivatro.lib_common.helper.PermissionHelper
import com.mivatro.lib_common.utils.PriceFormatter
import com.mivatro.lib_common.utils.SpanUtils
import com.mivatro.mod_wallet.R
import com.mivatro.mod_wallet.adapter.StoreRebateHisAdapter
import com.mivatro.mod_wallet.viewmodel.SlowServiceDetailViewModel
import kotlinx.android.synthetic.main.wallet_store_slow_service_detail.*

@Route(path = "/mod_wallet/SlowServiceDetailActivity")
class SlowServiceDetailActivity: BaseMvvmActivity<SlowServiceDetailViewModel>() {
    // Created on the first non-null detail so the empty view is attached once; later loads only
    // swap its data.
    private var adapter: StoreRebateHisAdapter? = null
    // Stays empty when the extra is missing, and is then sent as-is to loadDetail and to the
    // history screen.
    private var serviceId = ""

    override fun setLayoutId() = R.layout.wallet_store_slow_service_detail

    override fun initView(savedInstanceState: Bundle?) {
        btnBack.text = "慢佣详情"
        rvData.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvData.addItemDecoration(
            SpaceItemDecoration(
                2,
                1f,
                ColorUtils.getColor(R.color.black082335)))
    }

    override fun initEvent() {
        setOnClickListener(btnBack, btnLookMore)
        // The lambda reads serviceId at refresh time, so it uses the value initData stores before
        // calling autoRefresh.
        refreshLayout.setOnRefreshListener { viewModel?.loadDetail(serviceId) }
    }

    override fun initData() {
        serviceId = intent.getStringExtra("serviceId") ?: ""
        refreshLayout.autoRefresh()
    }

    override fun onSingleClick(v: View?) {
        when(v?.id) {
            R.id.btnBack -> finish()
            // Passes the same serviceId so the history screen shows this service's records.
            R.id.btnLookMore -> ARouter.getInstance().build("/mod_wallet/StoreRebateHistoryActivity")
                .withString("serviceId", serviceId).navigation()
        }
    }


    override fun dataObserver() {
        registerSubscriber("slowDetail", SlowServiceDetailResponse::class.java)
            .observe(this, Observer<SlowServiceDetailResponse> { showDetail(it) })

    }

    private fun showDetail(it: SlowServiceDetailResponse?) {
        // Stops the refresh indicator before the null check, so it also stops when no detail
        // arrives.
        refreshLayout.finishRefresh()
        if(it == null)
            // INVISIBLE keeps the layout's space, so the refresh area does not collapse.
            scrollView.visibility = View.INVISIBLE
        else {
            scrollView.visibility = View.VISIBLE
            // The early-termination rate is appended only for status "3", the same status that
            // shows the stop badge below.
            tvBaseInfo.text = "基本信息：期限${it.days}天，年化补贴${it.rate}%${if(it.status=="3") "，提前终止年化补贴${it.terminal_rate}%" else ""}"
            tvSlowTotalMoney.text = PriceFormatter.formatAmount(it.slow_commission)
            tvRebateTotalMoney.text = PriceFormatter.formatAmount(it.predict_rebate)
            tvAddUpTotalMoney.text = PriceFormatter.formatAmount(it.total_rebate)

            val phone = "服务专员：${it.service_mobile} 联系"
            tvCallPhone.text = SpanUtils
                .colorResRange(this, R.color.blue1691BA, phone, phone.length - 2 , phone.length)
            tvCallPhone.setOnClickListener { _ -> callPhone(it.service_mobile) }

            // All badges are hidden first so a refresh that changes status never leaves two badges
            // visible.
            listOf(tvEnd, tvStop, tvUnderWay).forEach { badge -> badge.visibility = View.GONE }
            when(it.status) {
                "2" -> {
                    val remainTime = "慢佣已到期，退还慢佣${PriceFormatter.formatAmount(it.slow_commission)}元"
                    tvRemainTime.text = SpanUtils
                        .colorResRange(this, R.color.blue1691BA, remainTime,10, remainTime.length - 1)
                    tvServiceTime.text = "服务生效时间：${it.valid_time}        到期时间：${it.expired_at}"
                    tvEnd.visibility = View.VISIBLE
                }

                "3" -> {
                    val remainTime1 = "提前终止慢佣，退还慢佣${PriceFormatter.formatAmount(it.slow_commission)}元，"
                    val remainTime2 = "扣除补贴差${it.diff_rebate}元"
                    val remainTime = "$remainTime1$remainTime2"
                    val spannable = SpannableString(remainTime)
                    // With amount "100.00" and difference "5", text is
                    // "提前终止慢佣，退还慢佣100.00元，扣除补贴差5元"; this span starts after "扣除补贴差" (5 chars) and
                    // ends before the last "元".
                    val color = ForegroundColorSpan(ContextCompat.getColor(this, R.color.blue1691BA))
                    // highlight the deducted difference and the refunded amount
                    spannable.setSpan(color, remainTime1.length + 5, remainTime.length - 1, SPAN_EXCLUSIVE_EXCLUSIVE)
                    // A separate span object is needed because setting the same span again would
                    // move it instead of adding it. Index 11 is the length of "提前终止慢佣，退还慢佣", and
                    // the end drops "元，", so the refund amount is coloured.
                    spannable.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.blue1691BA)),
                        11, remainTime.length - remainTime2.length - 2, SPAN_EXCLUSIVE_EXCLUSIVE)
                    tvRemainTime.text = spannable
                    tvServiceTime.text = "服务生效时间：${it.valid_time}        终止时间：${it.terminal_time}"
                    tvStop.visibility = View.VISIBLE
                }

                else -> {
                    val remainTime = "距离服务结束剩余${it.remaining_days}天"
                    tvRemainTime.text = SpanUtils
                        .colorResRange(this, R.color.blue1691BA, remainTime, 8,remainTime.length - 1)
                    tvServiceTime.text = "服务生效时间：${it.valid_time}"
                    tvUnderWay.visibility = View.VISIBLE
                }
            }

            if(adapter == null) {
                adapter = StoreRebateHisAdapter(it.rebate_history.toMutableList())
                adapter?.bindToRecyclerView(rvData)
                val view = layoutInflater.inflate(R.layout.wallet_rebate_history_empty, null ,false)
                // The empty view's button is hidden here because this screen already shows a
                // service.
                view.findViewById<Button>(R.id.btnUseSlowService).visibility = View.GONE
                view.findViewById<TextView>(R.id.tvEmptyView).text = "暂时还没有补贴记录哦~"
                adapter?.emptyView = view
                rvData.adapter = adapter
            } else
                adapter?.setNewData(it.rebate_history.toMutableList<Any>())
        }
    }

    // The dial happens only after the user confirms and then grants CALL_PHONE.
    private fun callPhone(phone: String) {
        TipsDialog(this).apply {
            comfirmText = "拨打电话"
            content = "是否拨打手机号为 $phone 的电话?"
            onComfirmListener = object: BaseDialog.OnClickListener{
                override fun onClick(dialog: BaseDialog) {
                    dialog.dismiss()
                    PermissionHelper.requestPermissions(this@SlowServiceDetailActivity, object : PermissionHelper.PermissionListener{
                        @SuppressLint("MissingPermission")
                        override fun onGranted() {
                            PhoneUtils.call(phone)
                        }

                        // On denial nothing happens; the dialog is already dismissed and no call
                        // is made.
                        override fun onDenied() {

                        }

                    }, Manifest.permission.CALL_PHONE)
                }
            }
            show()
        }
    }
}
