/*
 * Shows a paged list of teams with pull-to-refresh, load-more and keyword search, and its labels
 * and info-tap target depend on UserPermissionStore.isAlliance(). initData starts the first load
 * by auto-refreshing the refresh layout, whose onRefresh and onLoadMore listeners ask the view
 * model for a page with the current searchKeyword. Results come back through the "teamList"
 * subscriber in dataObserver, which closes the refresh or load-more state and then creates,
 * replaces or extends the adapter's list. The search action and the clear button only change
 * searchKeyword and trigger another auto-refresh, so all loading goes through the same listener.
 */
package com.mivatro.mod_team.widget

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.KeyboardUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.mivatro.lib_common.base.BaseMvvmActivity
import com.mivatro.lib_common.bean.response.mod_team.SquadronListResponse
import com.mivatro.lib_common.customview.dialog.mod_team.TeamInfoDialog
import com.mivatro.lib_common.customview.itemdecoration.SpaceItemDecoration
import com.mivatro.lib_common.helper.UserPermissionStore
import com.mivatro.mod_team.R
import com.mivatro.mod_team.adapter.TeamManagerAdapter
import com.mivatro.mod_team.viewmodel.TeamManagerViewModel
import kotlinx.android.synthetic.main.team_manager_activity.*

@Route(path = "/mod_team_library/TeamManagerActivity")
class TeamManagerActivity : BaseMvvmActivity<TeamManagerViewModel>() {
    // Stays null until the first response arrives, then setupAdapter creates it once and later
    // responses reuse it.
    private var adapter: TeamManagerAdapter? = null
    private var allianceInfo: SquadronListResponse.AllianceInfo? = null
    // Holds the squadron info from the latest response and stays null until one arrives, so before
    // that the info tap does nothing for non-alliance users.
    private var squadronInfo: SquadronListResponse.SquadronInfo? = null
    // The keyword sent with every load, with null replaced by "" at each call. It changes only on
    // the search action or the clear button, not while typing.
    private var searchKeyword: String? = ""
    override fun setLayoutId(): Int  = R.layout.team_manager_activity

    override fun initView(savedInstanceState: Bundle?) {
        rvData.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvData.addItemDecoration(SpaceItemDecoration(2,5F,true))
        // The same alliance check also decides whether the adapter hides koji and where a tap on
        // tvTeamInfo leads.
        if (UserPermissionStore.isAlliance()) {
            //渠道管理
            btnBack.text = "渠道管理"
            tvTeamInfo.text = "团队组织架构"
            tvkojiTitleTips.visibility = View.VISIBLE
        }else{
            btnBack.text = "团队管理"
            tvTeamInfo.text = "我的团队信息"
        }
    }

    override fun initEvent() {
        setOnClickListener(btnBack,btnAddTeam,tvTeamInfo)
        refreshLayout.setOnRefreshLoadMoreListener(object :OnRefreshLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Load-more passes false and refresh passes true. In dataObserver, only a response
                // whose current_page is "1" replaces the list.
                viewModel?.loadSquadronList(false,searchKeyword?:"")
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                viewModel?.loadSquadronList(true,searchKeyword?:"")
            }
        })
        etSearch.setOnEditorActionListener(object : TextView.OnEditorActionListener{
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the search action is consumed. Returning false leaves other editor actions
                // to their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    KeyboardUtils.hideSoftInput(v!!)
                    etSearch.clearFocus()
                    // The keyword is read when the search is submitted, which is why typing alone
                    // never reloads.
                    searchKeyword = v?.text?.toString()
                    refreshLayout.autoRefresh()
                    return true
                }
                return false
            }
        })
        //添加搜索框监听器
        etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // INVISIBLE rather than GONE keeps the clear button's space, so the field's layout
                // does not shift while typing.
                if (!TextUtils.isEmpty(s) && s!!.isNotEmpty()) {
                    ibtnRemove.visibility = View.VISIBLE
                } else {
                    ibtnRemove.visibility = View.INVISIBLE
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        //添加清空搜索框按钮监听
        ibtnRemove.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                etSearch.setText("")
                etSearch.clearFocus()
                // Reads the field after it has been cleared, so the refresh below loads with an
                // empty keyword.
                searchKeyword = getText(etSearch)
                refreshLayout.autoRefresh()
            }
        })
    }

    override fun initData() {
        // The first load runs through autoRefresh so that it takes the same onRefresh path, and
        // the refresh header, as a user pull. It starts 200 ms after initData.
        refreshLayout.postDelayed(object : Runnable{
            override fun run() {
                refreshLayout.autoRefresh()
            }

        },200)
    }

    override fun onSingleClick(v: View?) {
        when(v?.id){
            R.id.btnBack -> finish()
            R.id.btnAddTeam -> {
               ARouter.getInstance().build("/mod_team_library/AddTeamActivity").navigation()
            }
            R.id.tvTeamInfo -> {
                val teamInfoDialog = TeamInfoDialog(this)
                if(UserPermissionStore.isAlliance()){
                    //渠道
                    ARouter.getInstance().build("/mod_team_library/OrganizationMainActivity").navigation()
                }else {
                    // For non-alliance users, the dialog appears only after a response has
                    // supplied squadronInfo.
                    if (squadronInfo != null) {
                        teamInfoDialog.squadronInfo = squadronInfo!!
                        teamInfoDialog.show()
                    }
                }
            }
        }
    }

    override fun dataObserver() {
        with(registerSubscriber("teamList", SquadronListResponse::class.java)) {
            observe(this@TeamManagerActivity, Observer {

                allianceInfo = it?.alliance_info
                squadronInfo = it?.squadron_info
                // Called for every response, load-more pages included, so the refresh header is
                // always closed.
                refreshLayout.finishRefresh()
                val size = it?.list?.size ?: 0
                // A page with fewer than 10 items counts as the last one. With 7 items load-more
                // is disabled, while exactly 10 keeps it enabled even if the next page returns 0.
                // A null response or list counts as size 0.
                if (size < 10){
                    refreshLayout.finishLoadMoreWithNoMoreData()
                }else {
                    refreshLayout.finishLoadMore()
                }

                // The first response always builds the adapter, whatever its page. After that,
                // page "1" replaces the data and any other page is appended.
                it?.let {  response ->

                    if (adapter == null){
                        setupAdapter(response.list ?: arrayListOf())
                    }else if(response.current_page == "1"){
                        adapter?.setNewData(response.list?.toMutableList())
                    }else{
                        adapter?.addData(response.list?: emptyList())
                    }
                }
            })
        }
    }
    // Item taps open TeamDetailsActivity with the item's id as "team_squadron_id", using "" when
    // the id is missing. The empty-view layout is shown when the list has no items.
    private fun setupAdapter(response: List<SquadronListResponse.DataBean>) {
        adapter = TeamManagerAdapter(response.toMutableList())
        adapter?.setKojiHidden(UserPermissionStore.isAlliance())
        adapter?.bindToRecyclerView(rvData)
        adapter?.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
            val id = adapter?.data?.get(position)?.id ?: ""
            ARouter.getInstance()
                .build("/mod_team_library/TeamDetailsActivity")
                .withString("team_squadron_id",id)
                .navigation()
        }
        adapter?.setEmptyView(R.layout.team_manager_empty_view)
        rvData.adapter = adapter
    }
}
