/*
 * Binds order rows grouped by date. clearRepeatedDates blanks created_at on each order whose date
 * appeared earlier in the list, and the bind hides a blank tvTime, so each date shows once, on its
 * first order. Blanking runs on the constructor's list and on every setNewData list before the
 * library stores it.
 */
package com.mivatro.mod_team.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.bean.response.mod_team.SquadronOrderResponse
import com.mivatro.lib_common.helper.DealStatusFormatter
import com.mivatro.mod_team.R

/**
 * TeamOrderAdapter — 班组订单列表
 *
 * 布局: team_details_order_item.xml
 *
 * ViewHolder 绑定：
 *   tvTime      ← data.created_at（重复日期由 clearRepeatedDates 置空，此时隐藏）
 *   tvOrderSn   ← "订单号：" + data.show_order_sn
 *   tvCommission ← visible if data.is_charge == "1"
 *   tvUserName  ← "客户：" + data.customer_name
 *   tvSendUserName ← "经纪人：" + data.name
 *   tvAddress   ← data.project_name（useProjectName=true）
 *               ← data.address     （useProjectName=false）
 *   tvStatus    ← data.status_text（useProjectName=true）
 *               ← DealStatusFormatter.getStatusText(data.status)（useProjectName=false）
 *
 * useProjectName 默认为 true，可通过 setUseProjectName 修改
 */
class TeamOrderAdapter(mData: MutableList<SquadronOrderResponse.DataBean>?) :
    BaseQuickAdapter<SquadronOrderResponse.DataBean, BaseViewHolder>(R.layout.team_details_order_item) {

    /**
     * Chooses between project name with status_text and address with DealStatusFormatter text. The
     * setter does not refresh rows, so set it before data is bound or rebind afterwards.
     */
    private var useProjectName = true

    /**
     * The super constructor gets no list, so the dates are cleared first and the list is assigned
     * here.
     */
    init {
        clearRepeatedDates(mData)
        this.mData = mData
    }

    override fun convert(helper: BaseViewHolder?, data: SquadronOrderResponse.DataBean?) {
        bindOrder(helper, data)
    }

    fun setUseProjectName(value: Boolean) {
        useProjectName = value
    }

    private fun bindOrder(helper: BaseViewHolder?, data: SquadronOrderResponse.DataBean?) {
        helper?.apply {
            setGone(R.id.tvTime, !TextUtils.isEmpty(data?.created_at))
                .setText(R.id.tvTime, data?.created_at)
                .setText(R.id.tvOrderSn, "订单号：" + data?.show_order_sn)
                .setGone(R.id.tvCommission, data?.is_charge == "1")
                .setText(R.id.tvUserName, "客户：" + data?.customer_name)
                .setText(R.id.tvSendUserName, "经纪人：" + data?.name)

            if (useProjectName) {
                setText(R.id.tvAddress, data?.project_name)
                setText(R.id.tvStatus, data?.status_text)
            } else {
                setText(R.id.tvAddress, data?.address)
                    .setText(R.id.tvStatus, DealStatusFormatter.getStatusText(data?.status))
            }
        }
    }

    /**
     * 将重复出现的 created_at 置空，同一日期只在第一条上显示
     */
    private fun clearRepeatedDates(list: List<SquadronOrderResponse.DataBean>?) {
        // Values are compared with equals; a second null created_at also becomes blank.
        val dates = ArrayList<String?>()
        list?.forEach {
            if (!dates.contains(it.created_at)) {
                dates.add(it.created_at)
            } else {
                // Changes the bean itself; for example, dates A, A, B, A become A, "", B, ""
                // because non-adjacent repeats are also caught.
                it.created_at = ""
            }
        }
    }

    override fun setNewData(data: MutableList<SquadronOrderResponse.DataBean>?) {
        // Repeats are checked only within this list, not against rows set before.
        clearRepeatedDates(data)
        super.setNewData(data)
    }
}
