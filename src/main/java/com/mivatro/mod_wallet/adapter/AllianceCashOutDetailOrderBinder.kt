/*
 * Binds one order row of the cash-out detail list from
 * AllianceCashOutDetailResponse.Project.DataBean. It uses the same layout fields and visibility
 * rules as the confirm-order row. Here the advance figures are read from the bean (advance_ratio,
 * advance_money, charge_ratio) rather than recomputed from money, and the tip shows when
 * advance_id is positive. Taps on rows whose project_id is non-empty and not "0" reach the
 * DetailOrderClickListener with the current adapter position.
 */
package com.mivatro.mod_wallet.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.mivatro.lib_common.bean.response.mod_wallet.AllianceCashOutDetailResponse
import com.mivatro.lib_common.utils.PreciseMath
import com.mivatro.lib_common.utils.SpanUtils
import com.mivatro.mod_wallet.R
import java.text.DecimalFormat
import me.drakeet.multitype.ItemViewBinder

class AllianceCashOutDetailOrderBinder(val listener: DetailOrderClickListener) :
    ItemViewBinder<AllianceCashOutDetailResponse.Project.DataBean, AllianceCashOutDetailOrderBinder.ViewHolder>() {

    override fun onBindViewHolder(
        holder: ViewHolder,
        item: AllianceCashOutDetailResponse.Project.DataBean
    ) {
        bindOrder(holder, item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return createViewHolder(inflater, parent)
    }

    protected fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val itemView = inflater.inflate(R.layout.wallet_alliance_cash_out_detail_order_binder,
            parent, false)
        return ViewHolder(itemView)
    }

    protected fun bindOrder(
        holder: ViewHolder,
        item: AllianceCashOutDetailResponse.Project.DataBean){
        holder.moneyView.text = "￥${formatMoney(item.money)}"
        holder.agentNameView.text = item.send_user_name
        holder.waiterNameView.text = item.receive_user_name
        holder.orderIdView.text = item.show_order_sn
        // Unrecognized codes give empty text, and the tag is hidden only when order_type itself is
        // empty.
        holder.orderTypeView.text = when (item.order_type) {
            "10" -> "新房"
            "20" -> "租房"
            "30" -> "装修贷"
            else -> ""
        }

        // 获取佣金标签
        holder.commissionRateView.text = getCommissionLabel(item)
        // 订单类型
        holder.orderTypeView.visibility = if (item.order_type.isEmpty()) View.GONE else View.VISIBLE
        // 是否收费
        holder.isChargeView.visibility = if (item.quick_commission_id != "0" && item.quick_commission_id.isNotEmpty()) View.VISIBLE else View.GONE

        // 是否可跳转
        if (item.project_id != "0" && item.project_id.isNotEmpty()) {
            holder.imgCanGoView.visibility = View.VISIBLE
        } else {
            holder.imgCanGoView.visibility = View.GONE
        }

        // Any advance_id above zero shows the tip, and zero or below hides it. Both branches are
        // needed because rows are recycled.
        if (item.advance_id > 0){
            val content = buildAdvanceInfo(item)
            // Offset 7 lands on 后 in the prefix written by buildAdvanceInfo.
            val start = 7
            holder.commissionTipsView.text = SpanUtils.colorResFrom(ActivityUtils.getTopActivity(), R.color.orangeF19048, content, start)
            holder.commissionTipsView.visibility = View.VISIBLE
        } else {
            holder.commissionTipsView.visibility = View.GONE
        }

        holder.itemView.setOnClickListener {

            if (item.project_id == "0" || item.project_id.isEmpty()) {
                return@setOnClickListener
            }
            // Position is read at tap time, so it matches the row's current slot.
            listener.onOrderClick(holder.adapterPosition)
        }
    }

    /**
     * Keeps at least one integer digit and exactly two decimals, so 4.2 gives "4.20" and 0.5 gives
     * "0.50". Zero bypasses the formatter.
     */
    private fun formatMoney(money: Double): String {
        val moneyStr = DecimalFormat("#######0.00")
        return if (money != 0.0) moneyStr.format(money) else "0.00"
    }

    /**
     * Only the fee is computed here: advance_money 700 with charge_ratio 0.6 gives 700 × 0.6 / 100
     * = 4.2, which formatMoney prints as 4.20. advance_ratio and advance_money are printed as
     * received.
     */
    private fun buildAdvanceInfo(bean: AllianceCashOutDetailResponse.Project.DataBean): String {
        val chargeMoney = PreciseMath.divideDouble(PreciseMath.multiplyDouble(bean.advance_money, bean.charge_ratio.toDouble()), 100.0)

        return "已选择垫佣提现后佣${bean.advance_ratio}%(${formatMoney(bean.advance_money)}), 垫佣费率${bean.charge_ratio}%(${formatMoney(chargeMoney)})"
    }

    /**
     * The label shows 100 minus advance_ratio: 70.0 gives "30", hence "后佣30%" for after orders,
     * while 75.0 gives "25.0". Decoration shows no rate, and other types give an empty label.
     */
    private fun getCommissionLabel(bean: AllianceCashOutDetailResponse.Project.DataBean): String {
        var advanceRatio = PreciseMath.subtractDouble(100.0, bean.advance_ratio).toString()
        if (advanceRatio.toDouble() % 10 == 0.0) {
            advanceRatio = advanceRatio.split(".")[0]
        }

        return when {
            bean.commission_type == "before" -> "前佣${advanceRatio}%"
            bean.commission_type == "after" -> "后佣${advanceRatio}%"
            bean.commission_type == "decoration" -> "装修贷"
            else -> ""
        }
    }

    /**
     * Called only for rows with a non-empty project_id other than "0".
     */
    interface DetailOrderClickListener {
        fun onOrderClick(position: Int)
    }


    /**
     * Uses the same view ids as the confirm-order row.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val moneyView: TextView = itemView.findViewById(R.id.tvMoney)
        val agentNameView: TextView = itemView.findViewById(R.id.tvAgentName)
        val waiterNameView: TextView = itemView.findViewById(R.id.tvWaiterName)
        val orderIdView: TextView = itemView.findViewById(R.id.tvOrderId)
        val orderTypeView: TextView = itemView.findViewById(R.id.tvOrderType)
        val isChargeView: TextView = itemView.findViewById(R.id.tvIsCharge)
        val imgCanGoView: ImageView = itemView.findViewById(R.id.imgCanGo)
        val commissionRateView: TextView = itemView.findViewById(R.id.tvCommissionRate)
        val commissionTipsView: TextView = itemView.findViewById(R.id.tvCommissionTips)
    }
}
