/*
 * Binds each coupon row: the value is shown with a ¥ prefix and the validity as
 * start_time至end_time, and llGetCoupon is registered as a child click target so taps reach the
 * adapter's child-click listener.
 */
package com.mivatro.mod_home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.bean.response.mod_home.CouponListResponse
import com.mivatro.mod_home.R

class EstateCouponListAdapter protected constructor() : BaseQuickAdapter<CouponListResponse, BaseViewHolder>(0) {


    override fun convert(helper: BaseViewHolder?, item: CouponListResponse?) {
        showCouponInfo(helper, item)
    }

    /**
     * 显示优惠劵信息
     */
    protected fun showCouponInfo(helper: BaseViewHolder?, item: CouponListResponse?) {
        helper?.let {
            // A null item still binds, because the string templates print its missing fields as
            // the text null.
            it.setText(R.id.tvDenomination, "¥${item?.value}")
                    .setText(R.id.tvTime, "${item?.start_time}至${item?.end_time}")
                    .addOnClickListener(R.id.llGetCoupon)
        }
    }
}
