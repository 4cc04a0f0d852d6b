/*
 * Fills a channel row with eight text fields taken straight from the response bean: store name,
 * captain and waiter names, member count, sign and active times, deal count and status text.
 */
package com.mivatro.mod_team.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.bean.response.mod_team.ChannelDataResponse
import com.mivatro.mod_team.R

class ChannelAdapter(list: List<ChannelDataResponse.DataBean>?) : BaseQuickAdapter<ChannelDataResponse.DataBean, BaseViewHolder>(R.layout.team_channel_item, list){

    override fun convert(holder: BaseViewHolder?, data: ChannelDataResponse.DataBean?) {
        bindChannelItem(holder, data)
    }

    /**
     * Nothing is formatted here, and each field shows exactly as received. The holder must be
     * non-null, or the !! throws.
     */
    protected fun bindChannelItem(holder: BaseViewHolder?, dataBean: ChannelDataResponse.DataBean?) {
        holder!!.setText(R.id.tvStoreName, dataBean?.name)
                .setText(R.id.tvCaptainName, dataBean?.squadron_user_name)
                .setText(R.id.tvWaiterName, dataBean?.squadron_koji_name)
                .setText(R.id.tvMemberNum, dataBean?.squadron_user_num)
                .setText(R.id.tvSignTime, dataBean?.sign_time)
                .setText(R.id.tvAliveTime, dataBean?.active_time)
                .setText(R.id.tvComplateNum, dataBean?.deal_num)
                .setText(R.id.tvStatus, dataBean?.status_text)
    }
}
