/*
 * Binds policy rows that pair a switch with a text field. The switch enables the field and writes
 * isOpen into the bean, and the keyboard Done action saves the trimmed text into value. Both paths
 * report the bean's current state and the row position to OnPolicyEditListener, so the caller
 * receives the full state on every change.
 */
package com.mivatro.mod_team.adapter

import android.view.inputmethod.EditorInfo
import android.widget.CompoundButton
import android.widget.EditText
import com.blankj.utilcode.util.KeyboardUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.bean.normal.TeamPolicySettingBean
import com.mivatro.mod_team.R

/**
 * TeamPolicyEditAdapter — 策略设置 · 带开关的输入项
 *
 * 布局: team_perform_policy_edit_check_item.xml
 *   cbCheck  标题 + 开关，控制输入框是否可用
 *   etInput  输入框，点击键盘"完成"时保存
 *
 * 输入完成或开关切换时回调 listener。
 */
class TeamPolicyEditAdapter(
    list: List<TeamPolicySettingBean>?,
    private val listener: OnPolicyEditListener
) : BaseQuickAdapter<TeamPolicySettingBean, BaseViewHolder>(
    R.layout.team_perform_policy_edit_check_item,
    list
) {

    interface OnPolicyEditListener {
        /**
         * @param isOpen   开关状态
         * @param content  输入框文字
         * @param position 该项的 adapterPosition
         */
        fun onPolicyEdited(isOpen: Boolean, content: String, position: Int)
    }

    override fun convert(helper: BaseViewHolder?, data: TeamPolicySettingBean?) {
        bindPolicy(helper!!, data)
    }

    private fun bindPolicy(helper: BaseViewHolder, data: TeamPolicySettingBean?) {
        val etInput = helper.getView<EditText>(R.id.etInput)
        etInput.setText(data?.value)
        etInput.isEnabled = data?.isOpen ?: true

        // Listeners are replaced on each bind, so a recycled field reports to the bean it now
        // shows.
        etInput.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                KeyboardUtils.hideSoftInput(v)
                // Stored before the callback so the listener and the bean see the same trimmed
                // text.
                data?.value = etInput.text.trim().toString()
                listener.onPolicyEdited(data?.isOpen ?: true, data?.value ?: "", helper.adapterPosition)
                true
            } else false
        }

        // Cleared first so setChecked on a recycled row does not fire the previous row's listener
        // and overwrite that bean's isOpen.
        helper.getView<CompoundButton>(R.id.cbCheck).setOnCheckedChangeListener(null)
        helper.setText(R.id.cbCheck, data?.title)
            .setChecked(R.id.cbCheck, data?.isOpen ?: false)
            .setOnCheckedChangeListener(R.id.cbCheck,
                object : CompoundButton.OnCheckedChangeListener {
                    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                        data?.isOpen = isChecked
                        etInput.isEnabled = isChecked
                        // Reports the stored value, not the field's live text, so typing not yet
                        // confirmed with Done is left out.
                        listener.onPolicyEdited(isChecked, data?.value ?: "", helper.adapterPosition)
                    }
                })

    }
}
