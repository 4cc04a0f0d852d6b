/*
 * Binds each Coupon to a row that shows its amount after a currency sign and its order number
 * after a label.
 */
package com.mivatro.mod_wallet.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.bean.response.mod_wallet.Coupon
import com.mivatro.mod_wallet.R

class ShowCouponDetailAdapter protected constructor() : BaseQuickAdapter<Coupon, BaseViewHolder>(0) {
    override fun convert(helper: BaseViewHolder?, item: Coupon?) {
        bindCoupon(helper, item)
    }

    protected fun bindCoupon(holder: BaseViewHolder?, coupon:Coupon?)
    {
        // A null coupon still binds, and the string templates then show the text null.
        holder?.setText(R.id.tvDenomination,"￥${coupon?.money}")?.setText(R.id.tvIdSn,"订单号：${coupon?.show_order_sn}")
    }
}
