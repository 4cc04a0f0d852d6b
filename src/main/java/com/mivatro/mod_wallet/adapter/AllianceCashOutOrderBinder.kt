/*
 * Binds one commission order row in a multi-type RecyclerView list where order rows sit under
 * title rows of type AllianceCashOutListResponse. Binding copies the DataBean's fields into the
 * row's views. It builds the commission rate label and, for orders with is_advance "1", a
 * highlighted tip giving the after-commission share and its amount. Click handlers write the
 * checkbox and switch state back into the bean and report the row's adapter position to
 * OrderItemCheckListener. Selecting an order also recomputes the owning title's select-all flag
 * from every order with the same project_id, then refreshes that title at item.parentPosition.
 */
package com.mivatro.mod_wallet.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.mivatro.lib_common.bean.response.mod_wallet.AllianceCashOutListResponse
import com.mivatro.lib_common.utils.PreciseMath
import com.mivatro.lib_common.utils.SpanUtils
import com.mivatro.mod_wallet.R
import java.text.DecimalFormat
import me.drakeet.multitype.ItemViewBinder

/**
 * 加盟商提现订单列表中Item的样式适配器
 */

class AllianceCashOutOrderBinder(val onItemCheckListener: OrderItemCheckListener) : ItemViewBinder<AllianceCashOutListResponse.DataBean , AllianceCashOutOrderBinder.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        ViewHolder(inflater.inflate(R.layout.wallet_alliance_cash_out_order_binder, parent, false))

    override fun onBindViewHolder(
        holder: ViewHolder,
        item: AllianceCashOutListResponse.DataBean
    ) {
        // The bean holds the selection, not the recycled view, so each bind restores the checkbox
        // from isSelect.
        holder.checkBox.isChecked = item.isSelect

        holder.moneyView.text = "￥${formatMoney(item.money)}"

        holder.agentNameView.text = item.send_user_name

        holder.waiterNameView.text = item.receive_user_name

        holder.orderIdView.text = item.show_order_sn

        holder.orderTypeView.text = when(item.order_type){
            "10" -> "新房"
            "20" -> "租房"
            "30" -> "装修贷"
            else -> ""
        }

        holder.commissionRateView.text = buildCommissionRateText(item)

        holder.orderTypeView.visibility = if (item.order_type.isEmpty()) View.GONE else View.VISIBLE
        // The charge marker shows only when quick_commission_id is neither empty nor "0".
        holder.isChargeView.visibility = if (item.quick_commission_id != "0" && !item.quick_commission_id.isEmpty()) View.VISIBLE else View.GONE

        // INVISIBLE keeps the arrow's space in the layout. The condition matches the guard in the
        // row click handler, so the arrow appears exactly on rows that can be opened.
        if (item.project_id != "0" && !item.project_id.isEmpty()){
            holder.imgCanGo.visibility = View.VISIBLE
        }else{
            holder.imgCanGo.visibility = View.INVISIBLE
        }

        if (item.is_advance == "1"){
            val commissionTips = buildCommissionTips(item)
            val content = commissionTips.first
            val totalText = commissionTips.second
            // The highlight starts at index 4 because the prefix "此订单有" is four characters long,
            // so 4 to 4 + content.length covers exactly the content part of totalText.
            holder.commissionTipsView.text = SpanUtils
                                .colorResRange(ActivityUtils.getTopActivity(), R.color.orangeF19048, totalText, 4 , 4 + content.length)

            holder.hadChargeLayout.visibility = View.VISIBLE
        }else{
            holder.hadChargeLayout.visibility = View.GONE
        }

        holder.useChargeSwitch.isChecked = item.isUseCharge

        // A click listener is used because setting isChecked during bind on the line above does
        // not fire it. Listeners are set again on each bind, so they act on the item currently
        // shown.
        holder.useChargeSwitch.setOnClickListener {
            item.isUseCharge = holder.useChargeSwitch.isChecked

            onItemCheckListener.onCheckChanged(holder.adapterPosition)
        }

        holder.selectLayout.setOnClickListener {
            // toggle flips the checkbox first, and the new state is then copied into the bean.
            holder.checkBox.toggle()

            item.isSelect = holder.checkBox.isChecked

            onItemCheckListener.onCheckChanged(holder.adapterPosition)

            // combineSelect starts true and is ANDed with isSelect of every order sharing this
            // project_id, so the title is checked only if all of them are; three orders with one
            // unselected give false.
            var combineSelect = true
            adapter.items.forEach {
                if (it is AllianceCashOutListResponse.DataBean && it.project_id == item.project_id){
                    combineSelect = combineSelect && it.isSelect
                }
            }

            (adapter.items[item.parentPosition] as AllianceCashOutListResponse).isSelectAll = combineSelect
            // Only the title row is refreshed, because this row's checkbox already shows its new
            // state.
            adapter.notifyItemChanged(item.parentPosition)
        }

        holder.itemView.setOnClickListener {
            if (item.project_id != "0" && !item.project_id.isEmpty()){
                onItemCheckListener.onItemClicked(holder.adapterPosition)
            }
        }
    }

    /**
     * 构建后佣提示
     * 总佣金 = 回款 / 佣金比
     * 后佣金比 = 100 - 佣金比
     * 后佣 = 总佣金 * 后佣金比
     * 返回 (后佣文案, 完整提示)
     */
    private fun buildCommissionTips(item: AllianceCashOutListResponse.DataBean) : Pair<String ,String>{
        // Whole results drop the trailing ".0": a ratio of 30.0 gives "70.0", which becomes "70",
        // while 12.5 gives "87.5", which stays.
        var tips = PreciseMath.subtractDouble(100.0 , item.ratio).toString()
        if (tips.toDouble() % 1 == 0.0){
            tips = tips.split(".")[0]
        }

        // Money 300 at ratio 30 gives a total of 300 / 0.3 = 1000, so tipsMoney is 1000 * 70 / 100
        // = "700.00" and content is "后佣70%(700.00)".
        val totalMoney = PreciseMath.divideDouble(item.money ,  PreciseMath.divideDouble(item.ratio, 100.0))
        val tipsMoney = formatMoney(PreciseMath.divideDouble(PreciseMath.multiplyDouble(totalMoney, tips.toDouble()) , 100.0))

        val content = "后佣${tips}%(${tipsMoney})"

        val totalText =
            "此订单有${content}可提前提现，垫佣费率${item.charge}%，是否垫佣提现？"

        return Pair(content, totalText)
    }

    private fun buildCommissionRateText(item: AllianceCashOutListResponse.DataBean) : String{
        var rate = item.ratio.toString()
        // A ratio of 5.0 shows as "5" and 5.5 stays "5.5". An unknown commission_type yields empty
        // text.
        if (item.ratio % 1 == 0.0){
            rate = rate.split(".")[0]
        }

        return when(item.commission_type){
            "before" -> "前佣${rate}%"
            "after" -> "后佣${rate}%"
            "decoration" -> "装修贷"
            else -> ""
        }
    }

    private fun formatMoney(money : Double ) : String{
        // Zero is returned directly as "0.00".
        return if (money == 0.0){
            "0.00"
        }else{
            // This pattern has no grouping and always two decimals, so 1234.5 gives "1234.50". It
            // rounds half-even by default, so 0.125 gives "0.12".
            val decimalformat  = DecimalFormat("#######0.00")
            decimalformat.format(money)
        }
    }

    /**
     * All child views are looked up once when the holder is created and reused on every bind.
     */
    class ViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView){
        val checkBox = itemView.findViewById<CheckBox>(R.id.cbSelect)

        val moneyView = itemView.findViewById<TextView>(R.id.tvMoney)

        val commissionRateView = itemView.findViewById<TextView>(R.id.tvCommissionRate)

        val agentNameView = itemView.findViewById<TextView>(R.id.tvAgentName)

        val waiterNameView = itemView.findViewById<TextView>(R.id.tvWaiterName)

        val orderIdView = itemView.findViewById<TextView>(R.id.tvOrderId)

        val orderTypeView = itemView.findViewById<TextView>(R.id.tvOrderType)

        val isChargeView = itemView.findViewById<TextView>(R.id.tvIsCharge)

        val commissionTipsView = itemView.findViewById<TextView>(R.id.tvCommissionTips)

        val imgCanGo = itemView.findViewById<ImageView>(R.id.imgCanGo)

        val selectLayout = itemView.findViewById<LinearLayout>(R.id.llSelect)

        val hadChargeLayout = itemView.findViewById<RelativeLayout>(R.id.rlHadCharge)

        val useChargeSwitch = itemView.findViewById<SwitchCompat>(R.id.scUseCharge)
    }

    /**
     * onCheckChanged fires after a selection or switch change, and onItemClicked fires only for
     * rows with a non-empty project_id other than "0".
     */
    interface OrderItemCheckListener{
        fun onCheckChanged(position : Int)

        fun onItemClicked(position: Int)
    }
}
