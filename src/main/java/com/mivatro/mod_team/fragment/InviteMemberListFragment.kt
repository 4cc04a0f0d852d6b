/*
 * Shows a pull-to-refresh, checkable list of members who can be invited, filters it by invite
 * status, and sends the checked members as one invitation request.
 * TeamDetailsViewModel.loadInviteMembers fetches the list, and the "getInviteMember" observer
 * rebuilds memberList and gives it to the adapter. The status picker only swaps the adapter's data
 * between memberList and subsets of it, without fetching again. A successful "inviteMember" event,
 * or the fragment becoming visible, asks refreshLayout for an automatic refresh.
 */
package com.mivatro.mod_team.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.internal.LinkedTreeMap
import com.mivatro.lib_common.base.BaseDialog
import com.mivatro.lib_common.base.BaseMvvmFragment
import com.mivatro.lib_common.bean.response.BaseResponse
import com.mivatro.lib_common.customview.dialog.SinglePickerDialog
import com.mivatro.lib_common.customview.itemdecoration.DividerItemDecoration
import com.mivatro.mod_team.R
import com.mivatro.mod_team.adapter.InviteMemberListAdapter
import com.mivatro.mod_team.viewmodel.TeamDetailsViewModel

import kotlinx.android.synthetic.main.team_invite_member_list_fragment.*

class InviteMemberListFragment : BaseMvvmFragment<TeamDetailsViewModel>() {

    val adapter = InviteMemberListAdapter(null)
    // Full, unfiltered result of the last load. It is cleared and refilled on each response, and
    // "不限" hands this same list instance back to the adapter, so the adapter and this field share
    // it.
    val memberList = mutableListOf<Map<String, Any?>>()

    override fun setLayoutId() = R.layout.team_invite_member_list_fragment

    override fun initView(savedInstanceState: Bundle?) {
        rvData.layoutManager = LinearLayoutManager(context)
        rvData.adapter = adapter
        rvData.addItemDecoration(DividerItemDecoration(context, 1, 5, context!!.resources.getColor(R.color.tran)))
        adapter.bindToRecyclerView(rvData)
        // A row's check button toggles that row and then syncs the header checkbox, so it shows
        // checked only while every row is selected.
        adapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                com.mivatro.lib_common.R.id.btnCheck -> {
                    adapter.toggleItem(position)
                    check.isChecked = adapter.isAllSelected()
                }
            }
        }
    }

    override fun initEvent() {
        setOnClickListener(btnCheck, btnComfirm, btnStatus)
        // The refresh only starts the request; the spinner stops in the "getInviteMember"
        // observer.
        refreshLayout.setOnRefreshListener { viewModel?.loadInviteMembers() }
    }

    override fun initData() {
        viewModel?.loadInviteMembers()
    }

    override fun onSingleClick(v: View?) {
        when (v?.id) {
            R.id.btnCheck -> {
                adapter.toggleSelectAll()
                check.isChecked = adapter.isAllSelected()
            }

            R.id.btnComfirm -> {
                // An empty selection shows a toast and sends nothing. Otherwise the selected items
                // become one Gson JSON string under the key "user_json".
                val memberDatas = adapter.getSelectedItems()
                if (memberDatas.isEmpty()) {
                    ToastUtils.showLong("请选择成员")
                } else {
                    viewModel?.inviteMembers(hashMapOf("user_json" to GsonUtils.toJson(memberDatas)))
                }
            }

            R.id.btnStatus -> {
                val options = listOf("不限", "未邀请", "待确认")
                SinglePickerDialog(context!!).run {
                    title = "选择状态"
                    data = options
                    onSinglePickListener = object : SinglePickerDialog.OnSinglePickListener {
                        override fun onPick(dialog: BaseDialog, value: String?, position: Int) {
                            dialog.dismiss()
                            // The label is built before the branch, so picking "未邀请" gives
                            // "状态(未邀请)".
                            val newStatus = "状态(${value})"
                            // status "0": not yet invited, "1": waiting for confirmation
                            when (value) {
                                options[0] -> {
                                    adapter.setNewData(memberList)
                                }
                                options[1] -> {
                                    // Builds a new list of members whose status equals "0",
                                    // leaving memberList untouched so "不限" can restore the full
                                    // set.
                                    val filtered = mutableListOf<Map<String, Any?>>()
                                    for (oldMember in memberList) {
                                        if (oldMember["status"] == "0") {
                                            filtered.add(oldMember)
                                        }
                                    }
                                    adapter.setNewData(filtered)
                                }
                                options[2] -> {
                                    // Same filter for status "1", the members still waiting for
                                    // confirmation.
                                    val filtered = mutableListOf<Map<String, Any?>>()
                                    for (oldMember in memberList) {
                                        if ("1" == oldMember["status"]) {
                                            filtered.add(oldMember)
                                        }
                                    }
                                    adapter.setNewData(filtered)
                                }
                            }
                            this@InviteMemberListFragment.status.text = newStatus
                        }
                    }
                    show()
                }
            }
        }
    }

    override fun dataObserver() {
        // The response data is cast to a list of Gson maps. Each map becomes a smaller map where
        // user_name is stored as "name", and mobile and status keep their keys.
        observeEvent("getInviteMember", Any::class.java).observe(this@InviteMemberListFragment, Observer {
            refreshLayout.finishRefresh()
            memberList.clear()
            ((it as BaseResponse<Any>)?.data as List<LinkedTreeMap<String, Any>>).forEach {
                memberList.add(
                    mapOf<String, Any?>(
                        "name" to it["user_name"],
                        "mobile" to it["mobile"],
                        "status" to it["status"]
                    )
                )
            }
            // The empty view is attached only when the loaded list has no entries.
            if (memberList.isEmpty()) {
                val emptyView = this.layoutInflater.inflate(R.layout.team_order_empty_view, null)
                emptyView.findViewById<TextView>(R.id.tvEmptyView).text = "暂无更多数据"
                adapter.setEmptyView(emptyView)
            }
            adapter.setNewData(memberList)
            // Resets the label because the adapter now holds the unfiltered list again.
            status.text = "状态(不限)"
        })

        // After the invitation succeeds, a refresh is requested so the list can show the new
        // statuses.
        observeEvent("inviteMember", Any::class.java).observe(this@InviteMemberListFragment, Observer {
            ToastUtils.showLong("已发送邀请，请等待对方确认")
            refreshLayout.autoRefresh()
        })
    }

    // Each time the fragment is reported visible, an automatic refresh is posted on refreshLayout
    // with a 100 ms delay.
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            refreshLayout.postDelayed(object : Runnable {
                override fun run() {
                    refreshLayout.autoRefresh()
                }
            }, 100)
        }
    }
}
