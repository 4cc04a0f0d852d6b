/*
 * Lists invitees given as plain maps with name, mobile and status keys, and tracks which ones the
 * user has picked. toggleItem flips one row and toggleSelectAll flips them all. Every bind redraws
 * both check views from selectedItems and allSelected. A status of "0" shows as not invited; any
 * other value shows as awaiting confirmation.
 */
package com.mivatro.mod_team.adapter

import android.view.View
import android.widget.CheckBox
import android.widget.RadioButton
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.mod_team.R

class InviteMemberListAdapter(list: List<Map<String, Any?>>?) : BaseQuickAdapter<Map<String, Any?>, BaseViewHolder>(R.layout.team_invite_member_item, list) {

    /**
     * Both check views are bound from this flag or from selectedItems on every convert.
     */
    private var allSelected = false
    private val selectedItems = mutableListOf<Map<String, Any?>>()

    override fun convert(holder: BaseViewHolder?, data: Map<String, Any?>?) {
        bindInviteItem(holder, data)
    }

    fun isAllSelected(): Boolean {
        return allSelected
    }

    protected fun bindInviteItem(holder: BaseViewHolder?, map: Map<String, Any?>?) {
        // Each bind sets both check views from allSelected or from membership in selectedItems.
        holder?.addOnClickListener(R.id.btnCheck)
        // contains uses map equality, so two rows with equal contents both show as checked.
        val checked = allSelected || (map != null && selectedItems.contains(map))
        val checkBox = holder?.getView<View>(R.id.check2) as CheckBox?
        checkBox?.isChecked = checked
        val radioButton = holder?.getView<View>(R.id.check) as RadioButton?
        radioButton?.isChecked = checked
        holder?.setText(R.id.name, map?.get("name")?.toString())
        holder?.setText(R.id.tel, map?.get("mobile")?.toString())
        holder?.setText(R.id.status, if (map?.get("status")?.toString() == "0") "未邀请" else "待确认")
    }

    fun toggleItem(position: Int) {
        // Flips the row's RadioButton directly instead of rebinding. Its current checked state
        // decides whether the item is removed or added.
        val radioButton = getViewByPosition(position, R.id.check) as RadioButton
        if (radioButton.isChecked) {
            radioButton.isChecked = false
            selectedItems.remove(getItem(position))
        } else {
            radioButton.isChecked = true
            getItem(position)?.let { selectedItems.add(it) }
        }
        // With 3 rows and 3 selected this becomes true; unselecting any one makes it false again.
        allSelected = selectedItems.size == mData.size
    }

    fun toggleSelectAll() {
        selectAll(!allSelected)
    }

    /**
     * Rebuilds the selection from scratch and redraws every row, so no stale checks remain.
     */
    private fun selectAll(checked: Boolean) {
        selectedItems.clear()
        if (checked) selectedItems.addAll(data)
        allSelected = checked
        notifyDataSetChanged()
    }

    /**
     * Returns the live internal list, so later toggles change what the caller holds.
     */
    fun getSelectedItems(): List<Map<String, Any?>> {
        return selectedItems
    }
}
