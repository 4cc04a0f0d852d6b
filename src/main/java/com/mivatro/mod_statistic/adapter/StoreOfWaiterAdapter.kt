/*
 * Binds the waiter rows of the store report. bindWaiterStoreRank copies the squadron, koji and
 * user names, the creation and deal times, and the report count from each bean. No position or
 * rank is computed; every shown value comes straight from the bean.
 */
package com.mivatro.mod_statistic.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.bean.response.mod_statistic.StoreOfWaiterResponse
import com.mivatro.mod_statistic.R

/**
 * @Description: 门店战报之服务员
 */
class StoreOfWaiterAdapter(data : List<StoreOfWaiterResponse.DataBean>?)
    : BaseQuickAdapter<StoreOfWaiterResponse.DataBean, BaseViewHolder>(R.layout.statistic_store_rank_of_waiter_item, data) {

    override fun convert(helper: BaseViewHolder?, item: StoreOfWaiterResponse.DataBean?) {
        bindWaiterStoreRank(helper,item)
    }

    /**
     * 绑定服务员排名数据
     */
    protected fun bindWaiterStoreRank(holder: BaseViewHolder?, bean: StoreOfWaiterResponse.DataBean?) {
        // With a null holder nothing is bound. With a null bean, null is passed to each of the six
        // text fields.
        holder?.setText(R.id.tvCompanyName,bean?.squadron_name)
                ?.setText(R.id.tvWaiterName,bean?.koji_name)
                ?.setText(R.id.tvCaptainName,bean?.user_name)
                ?.setText(R.id.tvOpenTime,bean?.created_at)
                ?.setText(R.id.tvDealTime,bean?.deal_time)
                ?.setText(R.id.tvReportNum,bean?.report_num)
    }

}
