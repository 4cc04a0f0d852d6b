/*
 * Shows a performance detail screen: initData reads the "isAgent" and "id" extras, hides the
 * description and policy buttons for agents, and asks the view model to load the detail. The
 * result arrives through registerSubscriber under the key "settingPerformanceDetail", and
 * dataObserver fills the header text views and builds the row list from it. The latest response is
 * kept so the description and policy buttons can show its texts later. A repeated watermark line
 * shows the user name and the last four characters of the mobile number, and sharing renders
 * rlayContent to a bitmap.
 */
package com.mivatro.mod_order.widget

import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.mivatro.lib_common.base.BaseMvvmActivity
import com.mivatro.lib_common.bean.response.mod_order.PerformanceRankResponse
import com.mivatro.lib_common.customview.dialog.TipsDialog
import com.mivatro.lib_common.customview.dialog.mod_order.PerformancePolicyDialog
import com.mivatro.lib_common.customview.itemdecoration.SpaceItemDecoration
import com.mivatro.lib_common.helper.LoginStore
import com.mivatro.lib_common.platform.init.PlatformInitializer
import com.mivatro.lib_common.utils.BitmapUtils
import com.mivatro.mod_order.R
import com.mivatro.mod_order.adapter.PerformanceDetailAdapter
import com.mivatro.mod_order.viewmodel.PerformDetailViewModel

import kotlinx.android.synthetic.main.order_performance_detail_activity.*

/**
 * 类描述：业绩详情   /mod_order/PerformanceDetailActivity
 *
 */
@Route(path = "/mod_order/PerformanceDetailActivity")
class PerformDetailActivity : BaseMvvmActivity<PerformDetailViewModel>() {

    // Set in initData before loadDetail is called, so the observer and adapter see the final value
    // when data arrives.
    private var isAgent = false
    // Null until the first emission, so the description and policy dialogs fall back to an empty
    // string or an empty list.
    private var rankResponse: PerformanceRankResponse? = null

    override fun setLayoutId(): Int = R.layout.order_performance_detail_activity

    override fun initView(savedInstanceState: Bundle?) {
        btnBack.text = "奖金详情"

        // Builds 26 repetitions (0..25 inclusive), each made of the label, 16 spaces (0..15), the
        // name plus mobile suffix, and another 16 spaces.
        val sBuilder = StringBuilder()
        for (i in 0..25) {
            sBuilder.append("示例品牌")
            for (j in 0..15) sBuilder.append(" ")
            // Takes the last four characters of the mobile number, so it needs a mobile of at
            // least four characters; a shorter one makes substring throw.
            sBuilder.append(LoginStore.getUserName() + LoginStore.mobile.let { it.substring(it.length - 4, it.length) })
            for (j in 0..15) sBuilder.append(" ")
        }

        tvWatermark.text = sBuilder.toString()
    }

    override fun initEvent() {
        setOnClickListener(btnBack, btnDescribe, btnPolicy, btnShare)
    }

    override fun initData() {
        // A missing extra counts as a non-agent.
        isAgent = intent.getBooleanExtra("isAgent", false)
        if (isAgent) {
            btnDescribe.visibility = View.GONE
            btnPolicy.visibility = View.GONE
            tvSaleMoney.text = "门店佣金"
        }
        viewModel?.loadDetail(
            isAgent,
            intent.getStringExtra("id")
        )
    }

    override fun onSingleClick(v: View?) {
        when (v?.id) {
            R.id.btnBack -> finish()
            // Shows the response's commission explanation, or an empty body if no data has arrived
            // yet.
            R.id.btnDescribe -> showTipsDialog("【奖金描述】", rankResponse?.commission_explain ?: "")
            R.id.btnPolicy -> PerformancePolicyDialog(this, rankResponse?.project_percent_info ?: arrayListOf()).show()
            R.id.btnShare -> {
                // Captures rlayContent as it is drawn at click time, then hands the bitmap to the
                // share builder with scene 0.
                val bitmap = BitmapUtils.viewToBitmap(this, rlayContent)
                PlatformInitializer.newShareBuilder().setScene(0)
                    .setImage(bitmap)
                    .shareImage()
            }
        }
    }

    private fun showTipsDialog(title: String, content: String) {
        TipsDialog(this).apply {
            this.content = content
            this.title = title
            isOneBtn = true
            cancleText = "知道了"
            show()
        }
    }

    override fun dataObserver() {
        registerSubscriber("settingPerformanceDetail", PerformanceRankResponse::class.java)
            .observe(this, Observer {
                tvUserName.text = it?.user_name
                rankResponse = it
                tvTime.text = "时间：${it?.start_time}~${it?.end_time}"
                tvTitle.text = it?.title
                tvRank.text = it?.rank_num
                tvTotalNum.text = it?.order_num_total
                // Always a dash, whatever the response holds.
                tvTotalMoney.text = "-"
                // Agents see commission_total and others see sale_commission_total; a null value
                // prints as the text "null" through the string template.
                tvTotalProfit.text = "${if (isAgent) it?.commission_total else it?.sale_commission_total}"
                tvTotalRoyalty.text = "${it?.expected_commission_total}"

                rvData.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
                rvData.addItemDecoration(SpaceItemDecoration(2,5f))
                val performDetailAdapter = PerformanceDetailAdapter(
                    it?.rank_data as MutableList<PerformanceRankResponse.RankData>?,
                    isAgent
                )
                // The clicked position indexes rank_data directly, and a missing row or
                // explanation shows "暂无算法" instead.
                performDetailAdapter.setOnItemChildClickListener { adapter, view, position ->
                    showTipsDialog("【算法】", it?.rank_data?.get(position)?.commission_bonus_explain ?: "暂无算法")
                }
                rvData.adapter = performDetailAdapter
            })
    }
}
