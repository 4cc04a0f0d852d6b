/*
 * Shows a paged list of team members, either those who joined or those who left depending on
 * `joined`, and lets joined members be opened or inspected. Pull-to-refresh and load-more call the
 * view model's loaders, and results come back through the "memberList" event, which updates the
 * header text and fills or extends the list. Clicking a row opens the member page, and clicking a
 * child view requests performance details that return through "performDetail" and open a dialog.
 * `joined` and `teamName` should be set before the fragment resumes, because resuming starts a
 * refresh at once.
 */
package com.mivatro.mod_team.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.mivatro.lib_common.base.BaseMvvmFragment
import com.mivatro.lib_common.bean.response.mod_team.MemberPerformDetailResponse
import com.mivatro.lib_common.bean.response.mod_team.OrgMemberListResponse
import com.mivatro.lib_common.bean.response.mod_team.SquadronUser
import com.mivatro.lib_common.customview.dialog.mod_team.MemberInfoDialog
import com.mivatro.lib_common.customview.itemdecoration.SpaceItemDecoration
import com.mivatro.mod_team.R
import com.mivatro.mod_team.adapter.AllMemberListAdapter
import com.mivatro.mod_team.viewmodel.MemberListViewModel
import kotlinx.android.synthetic.main.team_member_list_fragment.*

class AllMemberListFragment : BaseMvvmFragment<MemberListViewModel>() {

    // Created on the first non-null list and reused afterwards; later responses either replace its
    // data or append to it.
    private var adapter: AllMemberListAdapter? = null

    override fun setLayoutId() = R.layout.team_member_list_fragment

    // Chooses which loader runs, which wording the header uses, and whether row clicks do
    // anything.
    var joined: Boolean = true

    // Used only in the header text.
    var teamName: String = ""

    override fun initView(bundle: Bundle?) {
        rvData.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        rvData.addItemDecoration(SpaceItemDecoration(2, 0.5f, ColorUtils.getColor(R.color.black082335)))
    }

    override fun initEvent() {
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Load-more calls the loaders with no argument, while refresh passes true. Either
                // way the answer arrives in the "memberList" observer, not here.
                if (joined) {
                    viewModel?.loadOnWorkMembers()
                } else {
                    viewModel?.loadUnWorkMembers()
                }
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                if (joined) {
                    viewModel?.loadOnWorkMembers(true)
                } else {
                    viewModel?.loadUnWorkMembers(true)
                }
            }
        })
    }

    override fun initData() {}

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the list reloads whenever the fragment comes back to the
        // foreground. autoRefresh ends up in the onRefresh callback above.
        refreshLayout.postDelayed({ refreshLayout.autoRefresh() }, 100)
    }

    override fun onSingleClick(view: View) {}

    override fun dataObserver() {
        observeEvent("memberList", OrgMemberListResponse::class.java).observe(this, Observer {
            // Refresh is finished for every response, even when the list is null.
            refreshLayout.finishRefresh()
            // fewer than a full page of 10 means there is nothing more to load
            if ((it?.list?.size ?: 0) < 10) {
                refreshLayout.finishLoadMoreWithNoMoreData()
            } else {
                refreshLayout.finishLoadMore()
            }

            // When the list is null, the visibility, header and adapter are all left unchanged.
            if (it?.list != null) {
                scrollView.visibility = View.VISIBLE
                if (joined) {
                    tvTitle.text = "已有" + it.total + "位成员加入\"" + teamName + "\"这个大家庭"
                } else {
                    tvTitle.text = "已有" + it.total + "位成员离开\"" + teamName + "\"这个大家庭"
                }

                // The first non-null response builds the adapter whatever its page number.
                if (adapter == null) {
                    adapter = AllMemberListAdapter(it.list.toMutableList())
                    adapter?.bindToRecyclerView(rvData)
                    val emptyView = layoutInflater.inflate(R.layout.team_manager_empty_view, null, false)
                    emptyView.findViewById<TextView>(R.id.tvEmptyView).text = "暂无成员"
                    adapter?.setEmptyView(emptyView)
                    // Row clicks do nothing on the departed list. For joined members, member_id is
                    // passed as "userID".
                    adapter?.onItemClickListener =
                        BaseQuickAdapter.OnItemClickListener { _, _, position ->
                            if (joined) {
                                val memberId = adapter?.getItem(position)?.member_id
                                ARouter.getInstance().build("/mod_team_library/MemberInfoActivity")
                                    .withString("userID", memberId)
                                    .navigation()
                            }
                        }

                    // Uses user_id, not member_id. The detail arrives later through the
                    // "performDetail" observer.
                    adapter?.onItemChildClickListener =
                        BaseQuickAdapter.OnItemChildClickListener { _, _, position ->
                            adapter?.data?.get(position)?.apply {
                                if (joined) {
                                    viewModel?.loadMemberPerformDetail(user_id)
                                }
                            }
                        }

                    rvData.adapter = adapter
                } else {
                    // current_page is compared as a string, so only the exact text "1" resets the
                    // list. Any other page is appended.
                    if (it.current_page == "1") {
                        adapter?.setNewData(it.list.toMutableList())
                    } else {
                        adapter?.addData(it.list ?: listOf())
                    }
                }
            }
        })

        // Every detail response opens a new dialog. Missing fields become empty strings, and the
        // tenth constructor argument is always empty.
        observeEvent("performDetail", MemberPerformDetailResponse::class.java).observe(this, Observer {
            activity?.apply {
                // Only shown while the fragment is attached to an activity.
                MemberInfoDialog(this, false).apply {
                    data = SquadronUser(
                            it?.arrive_num ?: "",
                            it?.created_at ?: "",
                            it?.deal_num ?: "",
                            it?.head_pic ?: "",
                            it?.deal_percent ?: "",
                            it?.mobile ?: "",
                            it?.report_num ?: "",
                            it?.role_name ?: "",
                            it?.seniority ?: "",
                            "",
                            it?.name ?: ""
                        )
                    
                    show()
                }
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
