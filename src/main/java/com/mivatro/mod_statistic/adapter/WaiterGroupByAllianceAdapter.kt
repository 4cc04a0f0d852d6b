/*
 * Binds waiter report rows grouped by alliance. bindGroupByAlliance copies each bean's alliance
 * name, user name and koji count into statistic_waiter_group_by_alliance_item. Nothing is computed
 * from the position.
 */
package com.mivatro.mod_statistic.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.bean.response.mod_statistic.WaiterGroupByAllianceResponse
import com.mivatro.mod_statistic.R

/**
 * @Description: 服务员战报按联盟分组
 */
class WaiterGroupByAllianceAdapter(list: List<WaiterGroupByAllianceResponse.DataBean>?)
    : BaseQuickAdapter<WaiterGroupByAllianceResponse.DataBean, BaseViewHolder>(R.layout.statistic_waiter_group_by_alliance_item,list) {

    override fun convert(helper: BaseViewHolder?, item: WaiterGroupByAllianceResponse.DataBean?) {
        bindGroupByAlliance(helper,item)
    }

    /**
     * 绑定按联盟分组数据
     */
    protected fun bindGroupByAlliance(holder: BaseViewHolder?, bean: WaiterGroupByAllianceResponse.DataBean?) {
        // The safe calls make a null holder bind nothing. A null bean sends null to all three text
        // views.
        holder?.setText(R.id.tvAllianceName,bean?.alliance_name)
                ?.setText(R.id.tvUserName,bean?.user_name)
                ?.setText(R.id.tvWaiterNum,bean?.koji_num)
    }

}
