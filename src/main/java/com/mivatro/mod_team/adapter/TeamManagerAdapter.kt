package com.mivatro.mod_team.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.bean.response.mod_team.SquadronListResponse
import com.mivatro.lib_common.helper.LoginStore
import com.mivatro.mod_team.R

/**
 * TeamManagerAdapter — 班组列表
 *
 * 布局: team_manager_item.xml
 *
 * ViewHolder 绑定：
 *   tvStoreName      ← data.name
 *   tvSquadronName   ← data.squadron_user_name
 *   tvKojiName       ← data.squadron_koji_name（kojiHidden 为 true 时显示）
 *   tvMemberNum      ← data.squadron_user_num
 *   tvCompleteNum    ← data.squadron_order_num
 *   imgMineTeam      ← visible if data.id == LoginStore.squadronId
 *   tvStatus         ← "已签约" if data.deal_status == "1" else "未签约"
 */
class TeamManagerAdapter(list: List<SquadronListResponse.DataBean>?) :
    BaseQuickAdapter<SquadronListResponse.DataBean, BaseViewHolder>(R.layout.team_manager_item, list) {

    /** 为 true 时显示 tvKojiName，默认不显示 */
    private var kojiHidden = false

    override fun convert(helper: BaseViewHolder?, data: SquadronListResponse.DataBean?) {
        bindSquadron(helper, data)
    }

    /** 由调用方控制 tvKojiName 是否显示（true 显示） */
    fun setKojiHidden(value: Boolean) {
        // Only sets the flag; rows already on screen keep their state until they are rebound or
        // the caller notifies the adapter.
        kojiHidden = value
    }

    private fun bindSquadron(helper: BaseViewHolder?, data: SquadronListResponse.DataBean?) {
        helper?.apply {
            // setGone shows the view when its flag is true, so tvKojiName appears when kojiHidden
            // is true and imgMineTeam only on the row whose id equals LoginStore.squadronId. Any
            // deal_status other than "1", including null, reads as 未签约.
            setText(R.id.tvStoreName, data?.name)
                .setText(R.id.tvSquadronName, data?.squadron_user_name)
                .setText(R.id.tvKojiName, data?.squadron_koji_name)
                .setGone(R.id.tvKojiName, kojiHidden)
                .setText(R.id.tvMemberNum, data?.squadron_user_num)
                .setText(R.id.tvCompleteNum, data?.squadron_order_num)
                .setGone(R.id.imgMineTeam, data?.id == LoginStore.squadronId)
                .setText(
                    R.id.tvStatus,
                    if (data?.deal_status == "1") "已签约" else "未签约"
                )
        }
    }
}
