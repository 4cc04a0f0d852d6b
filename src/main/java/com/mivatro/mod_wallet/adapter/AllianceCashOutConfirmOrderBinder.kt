/*
 * Binds one cash-out order row for a multitype RecyclerView list. onCreateViewHolder inflates the
 * row and caches its views in ViewHolder, and onBindViewHolder fills them from a DataBean. The
 * order-type, commission and advance-commission labels are derived from the bean's codes and
 * ratio. Every optional view gets its visibility set on each bind because rows are recycled. Taps
 * reach the ConfirmOrderClickListener only for orders whose project_id is non-empty and not "0".
 */
package com.mivatro.mod_wallet.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.mivatro.lib_common.bean.response.mod_wallet.AllianceCashOutListResponse
import com.mivatro.lib_common.utils.PreciseMath
import com.mivatro.lib_common.utils.SpanUtils
import com.mivatro.mod_wallet.R
import java.text.DecimalFormat
import me.drakeet.multitype.ItemViewBinder

class AllianceCashOutConfirmOrderBinder(val listener: ConfirmOrderClickListener) :
    ItemViewBinder<AllianceCashOutListResponse.DataBean, AllianceCashOutConfirmOrderBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, item: AllianceCashOutListResponse.DataBean) {
        bindOrder(holder, item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return createViewHolder(inflater, parent)
    }

    protected fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val itemView = inflater.inflate(R.layout.wallet_alliance_cash_out_confirm_order_binder,
                parent, false)
        return ViewHolder(itemView)
    }

    protected fun bindOrder(holder: ViewHolder, item: AllianceCashOutListResponse.DataBean) {
        holder.moneyView.text = "￥${formatMoney(item.money)}"
        holder.agentNameView.text = item.send_user_name
        holder.waiterNameView.text = item.receive_user_name
        holder.orderIdView.text = item.show_order_sn
        // Codes 10, 20 and 30 map to fixed labels, and any other code gives empty text. The
        // visibility check below only tests whether order_type is empty.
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
            // The arrow uses the same project_id test as the click handler below, so it shows on
            // exactly the rows that react to taps.
            holder.imgCanGoView.visibility = View.VISIBLE
        } else {
            holder.imgCanGoView.visibility = View.GONE
        }

        // Both branches set visibility, since a recycled view may still show the tip from an
        // earlier order.
        if (item.isUseCharge){
            val content = buildAdvanceInfo(item)
            // Offset 7 into content lands on 后 in the fixed prefix built by buildAdvanceInfo, so
            // editing that prefix shifts where the span starts.
            val start = 7
            holder.commissionTipsView.text = SpanUtils.colorResFrom(ActivityUtils.getTopActivity(), R.color.orangeF19048, content, start)
            holder.commissionTipsView.visibility = View.VISIBLE
        } else {
            holder.commissionTipsView.visibility = View.GONE
        }

        // Each bind replaces the previous listener, so a recycled row's handler always refers to
        // its current item.
        holder.itemView.setOnClickListener {

            if (item.project_id == "0" || item.project_id.isEmpty()) {
                return@setOnClickListener
            }
            // adapterPosition is read at tap time, so it reflects the row's current slot rather
            // than its slot at bind time.
            listener.onOrderClick(holder.adapterPosition)
        }
    }

    /**
     * Rebuilds the advance figures from money and ratio. Example: ratio 30.0 and money 300 give
     * advanceRatio "70", then money1 = 300 / 0.3 = 1000 and advanceMoney = 1000 × 70 / 100 = 700.
     * With charge 0.6, chargeMoney = 700 × 0.6 / 100 = 4.2, shown as 4.20.
     */
    private fun buildAdvanceInfo(bean: AllianceCashOutListResponse.DataBean): String {
        var advanceRatio = PreciseMath.subtractDouble(100.0, bean.ratio).toString()
        // Only multiples of ten drop the fraction, so 70.0 becomes "70" while 75.0 stays "75.0".
        // Either form parses back to a Double below.
        if (advanceRatio.toDouble() % 10 == 0.0) {
            advanceRatio = advanceRatio.split(".")[0]
        }
        val money1 = PreciseMath.divideDouble(bean.money, PreciseMath.divideDouble(bean.ratio, 100.0))
        val advanceMoney = PreciseMath.divideDouble(PreciseMath.multiplyDouble(money1, advanceRatio.toDouble()), 100.0)
        val chargeMoney = PreciseMath.divideDouble(PreciseMath.multiplyDouble(advanceMoney, bean.charge.toDouble()), 100.0)

        return "已选择垫佣提现后佣${advanceRatio}%(${formatMoney(advanceMoney)}), 垫佣费率${bean.charge}%(${formatMoney(PreciseMath.roundDouble(chargeMoney, 2))})"
    }

    /**
     * Shows ratio itself, not 100 minus it, trimmed by the same multiple-of-ten rule: 30.0 gives
     * "前佣30%" for before, and 25.0 gives "后佣25.0%" for after. Decoration shows no rate, and
     * unknown types give an empty label.
     */
    private fun getCommissionLabel(bean: AllianceCashOutListResponse.DataBean): String {
        val commissionStr = bean.ratio.toString()
        val commissionRate = if (bean.ratio % 10 == 0.0) {
            commissionStr.split(".")[0]
        } else {
            commissionStr
        }

        return when {
            bean.commission_type == "before" -> "前佣${commissionRate}%"
            bean.commission_type == "after" -> "后佣${commissionRate}%"
            bean.commission_type == "decoration" -> "装修贷"
            else -> ""
        }
    }

    /**
     * The pattern keeps one integer digit, so 0.5 formats as "0.50". Exact zero is
     * special-cased to "0.00". Other values round half-even to two places.
     */
    private fun formatMoney(money: Double): String {
        val moneyStr = DecimalFormat("#######0.00")
        return if (money != 0.0) moneyStr.format(money) else "0.00"
    }

    /**
     * Looks up each child view once per inflated row so later binds reuse the references.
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

    /**
     * Called only for rows whose project_id is non-empty and not "0".
     */
    interface ConfirmOrderClickListener {
        fun onOrderClick(position: Int)
    }
}
