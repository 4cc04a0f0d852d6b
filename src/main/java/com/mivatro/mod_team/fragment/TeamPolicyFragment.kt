/*
 * Shows a team policy screen with two tabs: a paged, pull-to-refresh policy history list and a
 * settings panel of switches and editable count targets. User actions go to TeamPolicyViewModel
 * through loadPolicyHistory and updatePolicySetting. Results come back as the "policySetting" and
 * "policyHistory" events observed in dataObserver, which hand them to showSetting and showHistory.
 * The settings adapters are rebuilt on every settings event, while the history adapter is kept in
 * a field so later pages can be appended to it, and it is dropped when the view is destroyed.
 */
package com.mivatro.mod_team.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.GsonUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.tabs.TabLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.mivatro.lib_common.base.BaseMvvmFragment
import com.mivatro.lib_common.bean.normal.TeamPolicySettingBean
import com.mivatro.lib_common.bean.response.mod_team.PolicyHistoryResponse
import com.mivatro.lib_common.bean.response.mod_team.PolicySettingResponse
import com.mivatro.lib_common.customview.itemdecoration.SpaceItemDecoration
import com.mivatro.mod_team.R
import com.mivatro.mod_team.adapter.PolicyHistoryAdapter
import com.mivatro.mod_team.adapter.TeamPolicyEditAdapter
import com.mivatro.mod_team.adapter.TeamPolicyOCAdapter
import com.mivatro.mod_team.viewmodel.TeamPolicyViewModel
import kotlinx.android.synthetic.main.team_policy_fragment.*

/**
 * 功能作用：团队-政策
 */
class TeamPolicyFragment : BaseMvvmFragment<TeamPolicyViewModel>() {

    // Created by the first history event and bound to rvData, then reused for later pages;
    // onDestroyView clears it.
    private var historyAdapter: PolicyHistoryAdapter? = null

    override fun setLayoutId(): Int = R.layout.team_policy_fragment

    override fun initView(savedInstanceState: Bundle?) {

        rvOpenClose.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        // Edit targets are laid out three per row.
        rvEdit.layoutManager = GridLayoutManager(activity, 3)
        rvData.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        rvData.addItemDecoration(SpaceItemDecoration(2, 5f))
    }

    override fun initData() {
    }

    override fun initEvent() {
        setOnClickListener(btnAddPolicy)
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            // A null tab counts as position 0. Tab 0 shows the history list and hides the settings
            // scroll view, and any other tab does the reverse.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val position = tab?.position ?: 0
                svSetting.visibility = if (position == 0) View.GONE else View.VISIBLE
                refreshLayout.visibility = if (position != 0) View.GONE else View.VISIBLE
            }

        })
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Refresh passes true, while load-more relies on the method's default argument.
                viewModel?.loadPolicyHistory(true)

            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                viewModel?.loadPolicyHistory()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Fires onRefresh each time the fragment resumes, so the history reloads after coming back
        // from the add or update screen.
        refreshLayout.autoRefresh()
    }

    override fun onSingleClick(view: View?) {
        when (view?.id) {
            R.id.btnAddPolicy -> {
                ARouter.getInstance().build("/mod_team_library/PolicyAddOrUpdateActivity").navigation()
            }
        }
    }

    override fun dataObserver() {
        // Both events may deliver null, and the show methods cope with that.
        observeEvent("policySetting", PolicySettingResponse::class.java).observe(this, Observer {
            showSetting(it)
        })
        observeEvent("policyHistory", PolicyHistoryResponse::class.java).observe(this, Observer {
            showHistory(it)
        })
    }

    /**
     * 开关、编辑设置
     */
    private fun showSetting(response: PolicySettingResponse?) {
        //开关
        val openCloseList = listOf(
                TeamPolicySettingBean("是否开启排行榜", "is_ranking", response?.is_ranking == "1"),
                TeamPolicySettingBean("排行榜变化通知", "is_ranking_change", response?.is_ranking_change == "1"),
                TeamPolicySettingBean("业绩达标通知", "is_performance_standards", response?.is_performance_standards == "1"),
                TeamPolicySettingBean("业绩未达标通知", "is_performance_unstandards", response?.is_performance_unstandards == "1")
        )
        // A switch is on only when its field is exactly "1", so a null response leaves every
        // switch off. A toggle sends the item's updataParams key with "1" or "0".
        val openCloseOCAdapter = TeamPolicyOCAdapter(openCloseList, object : TeamPolicyOCAdapter.OnPolicyToggleListener {
            override fun onPolicyToggled(isChecked: Boolean, position: Int) {
                viewModel?.updatePolicySetting(openCloseList[position].updataParams, if (isChecked) "1" else "0")
            }
        })
        rvOpenClose.adapter = openCloseOCAdapter
        //编辑状态
        val editList = listOf(
                TeamPolicySettingBean("报备数", "report_obj", response?.report_obj?.status == "1", response?.report_obj?.num
                        ?: "0"),
                TeamPolicySettingBean("到访数", "arrive_obj", response?.arrive_obj?.status == "1", response?.arrive_obj?.num
                        ?: "0"),
                TeamPolicySettingBean("认购数", "buy_obj", response?.buy_obj?.status == "1", response?.buy_obj?.num
                        ?: "0"),
                TeamPolicySettingBean("成交数", "deal_obj", response?.deal_obj?.status == "1", response?.deal_obj?.num
                        ?: "0"),
                TeamPolicySettingBean("成交佣金(元)", "commission_obj", response?.commission_obj?.status == "1", response?.commission_obj?.num
                        ?: "0")

        )
        // A missing count falls back to "0". An edit sends the updataParams key with the JSON of
        // SettingBean(num, status) as the value; for example, a checked item with count "5" sends
        // SettingBean("5", "1") serialized.
        val editOCAdapter = TeamPolicyEditAdapter(editList, object : TeamPolicyEditAdapter.OnPolicyEditListener {
            override fun onPolicyEdited(isChecked: Boolean, num: String, position: Int) {
                viewModel?.updatePolicySetting(editList[position].updataParams, GsonUtils.toJson(PolicySettingResponse.SettingBean(num, if (isChecked) "1" else "0")))
            }
        })
        rvEdit.adapter = editOCAdapter
    }

    /**
     * 政策历史、数据
     */
    private fun showHistory(response: PolicyHistoryResponse?) {
        // The refresh spinner is stopped for every history event, whether it came from a refresh
        // or a load-more.
        refreshLayout.finishRefresh()
        val size = response?.list?.size ?: 0
        // Fewer than 10 items marks the end of the list. With 7 items load-more is turned off, and
        // with 10 it stays available; a null response counts as 0 items.
        if (size < 10)
            refreshLayout.finishLoadMoreWithNoMoreData()
        else
            refreshLayout.finishLoadMore()
        response?.let { history ->
            if (historyAdapter == null) {
                // The first event builds the adapter from its list whatever its page number; only
                // later events look at current_page.
                historyAdapter = PolicyHistoryAdapter(history.list.toMutableList())
                historyAdapter?.onItemClickListener = @Suppress("RedundantSamConstructor")
                BaseQuickAdapter.OnItemClickListener { _, _, position ->
                    val postcard = ARouter.getInstance().build("/mod_team_library/PolicyAddOrUpdateActivity")
                    // Reads the clicked item from the adapter's current data and opens the same
                    // route as the add button, with the bean attached as "teamBean".
                    historyAdapter?.data?.get(position)?.let { bean ->
                        postcard.withSerializable("teamBean", bean).navigation()
                    }
                }
                historyAdapter?.bindToRecyclerView(rvData)
                // Shown by the adapter whenever its list is empty.
                val emptyView = layoutInflater.inflate(R.layout.team_order_empty_view, null)
                emptyView.findViewById<TextView>(R.id.tvEmptyView).text = "暂无更多数据"
                historyAdapter?.setEmptyView(emptyView)
            } else {
                // Page 1 replaces the whole list, as after a refresh, and any other page is
                // appended. A null current_page leaves the adapter unchanged.
                history.current_page?.let { currentPage ->
                    if (currentPage == 1) {
                        historyAdapter?.setNewData(history.list.toMutableList())
                    } else {
                        historyAdapter?.addData(history.list)
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter is bound to the destroyed rvData. Clearing it makes the next history event
        // build and bind a new adapter to the new view.
        historyAdapter = null
    }
}
