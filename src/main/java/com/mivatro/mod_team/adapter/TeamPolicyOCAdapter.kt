/*
 * Binds policy rows that hold only a title and a switch; toggling writes isOpen into the bean and
 * reports the new state and row position through OnPolicyToggleListener.
 */
package com.mivatro.mod_team.adapter

import android.widget.CompoundButton
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.bean.normal.TeamPolicySettingBean
import com.mivatro.mod_team.R

/**
 * TeamPolicyOCAdapter (open/close) — 策略设置 · 开关项
 *
 * 布局: team_perform_policy_setting_open_close_item.xml
 * 只有一个 boolean 开关，无输入框。
 */
class TeamPolicyOCAdapter(
    list: List<TeamPolicySettingBean>?,
    private val listener: OnPolicyToggleListener
) : BaseQuickAdapter<TeamPolicySettingBean, BaseViewHolder>(
    R.layout.team_perform_policy_setting_open_close_item,
    list
) {

    interface OnPolicyToggleListener {
        /**
         * @param isOpen   开关状态
         * @param position 该项的 adapterPosition
         */
        fun onPolicyToggled(isOpen: Boolean, position: Int)
    }

    override fun convert(helper: BaseViewHolder?, data: TeamPolicySettingBean?) {
        bindPolicy(helper!!, data)
    }

    private fun bindPolicy(helper: BaseViewHolder, data: TeamPolicySettingBean?) {
        // Cleared before setChecked so rebinding a recycled row cannot fire the old row's listener
        // and change the wrong bean.
        helper.getView<CompoundButton>(R.id.cbCheck).setOnCheckedChangeListener(null)
        // A null bean shows the switch off.
        helper.setText(R.id.tvTitle, data?.title)
            .setChecked(R.id.cbCheck, data?.isOpen ?: false)
            .setOnCheckedChangeListener(R.id.cbCheck,
                object : CompoundButton.OnCheckedChangeListener {
                    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                        data?.isOpen = isChecked
                        // adapterPosition is read at click time, so it follows rows that moved
                        // since binding.
                        listener.onPolicyToggled(isChecked, helper.adapterPosition)
                    }
                })
    }
}
