/*
 * Shows a paged, pull-to-refresh list of estate projects in rvData, backed by EstateLibViewModel
 * with its type set to "1". A refresh drops the adapter, so the next "estateProjectList" event
 * builds a new one, while load-more adds rows to the existing adapter. Toggling a row's share
 * switch stores that row's position, and the "estateShare" event then flips that row's is_share
 * flag. The two help rows request question text, which is shown in a TipsDialog when
 * "estateQuestion" arrives. Becoming visible, refreshData and refreshByStatus each trigger a
 * delayed auto-refresh.
 */
package com.mivatro.mod_estatelibrary.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.mivatro.lib_common.base.BaseMvvmFragment
import com.mivatro.lib_common.bean.response.mod_estatelibrary.ProjectListResponse
import com.mivatro.lib_common.bean.response.mod_estatelibrary.QuestionResponse
import com.mivatro.lib_common.customview.dialog.TipsDialog
import com.mivatro.lib_common.customview.itemdecoration.SpaceItemDecoration
import com.mivatro.mod_estatelibrary.R
import com.mivatro.mod_estatelibrary.adapter.EstateLibManagerAdapter
import com.mivatro.mod_estatelibrary.viewmodel.EstateLibViewModel
import com.mivatro.mod_estatelibrary.widget.EstateLibManagerActivity
import kotlinx.android.synthetic.main.estate_private_estatelibrary_fragment.*

class EstatePrivateLibFragment: BaseMvvmFragment<EstateLibViewModel>() {

    private var adapter: EstateLibManagerAdapter? = null
    // Holds -1 until a share toggle passes the status check in onShareChanged; the estateShare
    // observer does nothing while it is -1.
    private var selectedPosition = -1
    // Stays true until initData has started the first refresh, so setUserVisibleHint cannot start
    // a second refresh before that.
    private var isInitialLoad = true

    override fun setLayoutId(): Int = R.layout.estate_private_estatelibrary_fragment

    override fun initView(savedInstanceState: Bundle?) {
        rvData.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        rvData.addItemDecoration(SpaceItemDecoration(2, 5F))
    }

    override fun initEvent() {

        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // With adapter null, the next updateList goes to setupAdapter and builds the rows
                // from the new first page instead of appending to the old ones.
                adapter = null
                rvData.adapter = null
                viewModel?.loadProjects(true)
            }
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                viewModel?.loadProjects()
            }
        })

        setOnClickListener(rlSaleComm, rlShareHelper)

    }

    override fun initData() {
        viewModel?.type = "1"
        refreshLayout.autoRefresh()
        // Cleared only after autoRefresh has been called, so from here on, becoming visible
        // triggers a refresh.
        isInitialLoad = false
    }

    override fun onSingleClick(v: View?) {
        when(v?.id) {

            R.id.rlSaleComm -> {
                viewModel?.askQuestion("question_sale_commission")
            }

            R.id.rlShareHelper -> {
                viewModel?.askQuestion("question_share_to_public_library")
            }


        }
    }

    override fun dataObserver() {

        observeEvent("estateProjectList", ProjectListResponse::class.java).observe(this, Observer {
            updateList(it)
        })

       observeEvent("estateShare", Any::class.java).observe(this, Observer {
           // Flips the stored flag of the remembered row: "1" becomes "0", and any other value,
           // null included, becomes "1". Only that row is redrawn.
           if (selectedPosition != -1) {
               val status = adapter?.data?.get(selectedPosition)?.is_share
               if (status == "1") {
                   adapter?.data?.get(selectedPosition)?.is_share = "0"
               } else {
                   adapter?.data?.get(selectedPosition)?.is_share = "1"
               }
               adapter?.notifyItemChanged(selectedPosition)
           }
       })

        observeEvent("estateQuestion", QuestionResponse::class.java).observe(this, Observer {
            showQuestion(it)
        })

    }

    private fun updateList(response: ProjectListResponse?) {

        // Both indicators are finished because this one callback serves both refresh and load-more
        // results.
        refreshLayout.finishLoadMore()
        refreshLayout.finishRefresh()

        // Passes the total, or "0" when the response or its total is null, to the host activity's
        // count display.
        if (activity != null && activity is EstateLibManagerActivity) {
            (activity as EstateLibManagerActivity).updateCountTips(response?.total ?: "0", "1")
        }

        if (adapter == null) {
            setupAdapter(response)
        } else {
            // For example, with 20 rows shown and 10 more arriving, this calls
            // notifyItemRangeInserted(20, 10). If the list was empty, the whole data set is
            // redrawn instead.
            val currentSize = adapter?.data?.size
            adapter?.data?.addAll(response?.list ?: ArrayList())
            if (currentSize != null) {
                if (currentSize == 0) {
                    adapter?.notifyDataSetChanged()
                } else {
                    adapter?.notifyItemRangeInserted(currentSize, response?.list?.size ?: 0)
                }
            }
        }
    }

    private fun setupAdapter(response: ProjectListResponse?) {
        adapter = EstateLibManagerAdapter(response?.list?.toMutableList())
        adapter?.bindToRecyclerView(rvData)
        adapter?.setEmptyView(R.layout.estate_empty_view)

        adapter?.listener = object : EstateLibManagerAdapter.ShareListener{

            override fun onShareChanged(ischecked: Boolean, position: Int) {

                val item = adapter?.data?.get(position)

                // Rows with status "30", "10" or "100" show a toast and return, so
                // selectedPosition is not changed and no share request is sent.
                if (item?.status == "30"|| item?.status == "10"|| item?.status == "100") {
                    ToastUtils.showShort("当前状态不可操作")
                    return
                }

                // Stored so that the estateShare observer knows which row to flip when its event
                // arrives.
                this@EstatePrivateLibFragment.selectedPosition = position

                item?.koji_project_id?.let { viewModel?.changeShare(it, ischecked) }

            }

        }

        adapter?.setOnItemClickListener { adapter, view, position ->
            val item = this@EstatePrivateLibFragment.adapter?.data?.get(position)

            // Status "100" or "10" opens the hang-dish screen with only the id. Every other status
            // opens the detail screen with the id, the type "1" and the status.
            if (item?.status == "100" || item?.status == "10") {
                ARouter.getInstance().build("/mod_estate_library/EstateHangDishActivity")
                        .withString("estateId", item?.koji_project_id)
                        .navigation()
            } else {
                ARouter.getInstance().build("/mod_estate_library/EstateLibDetailActivity")
                        .withString("estateId", item?.koji_project_id)
                        .withString("estateType", "1")
                        .withString("estateStatus", item?.status)
                        .navigation()
            }
        }

        rvData.adapter = adapter

    }

    private fun showQuestion(response: QuestionResponse?) {

        val tipsDialog = if (activity != null) TipsDialog(activity as Context) else null

        // If the response or its content is null, the elvis operator returns early and no dialog
        // is shown. tipsDialog is also null when the fragment has no activity.
        tipsDialog?.content = response?.content ?: return
        tipsDialog?.show()

    }

    fun refreshByStatus(status: String) {
        viewModel?.status = status
        // The status is set on the view model at once, but the refresh itself runs 200 ms later
        // through rvData's postDelayed.
        rvData.postDelayed({
            refreshLayout.autoRefresh()
        }, 200)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Refreshes only after initData has run, and resets the view model type to "1" before
        // doing so.
        if (isVisibleToUser && !isInitialLoad) {
            viewModel?.type = "1"
            rvData.postDelayed({
                refreshLayout.autoRefresh()
            }, 200)
        }
    }

    fun refreshData() {
        // Skips the refresh when refreshLayout cannot be found, so nothing happens while the
        // fragment has no view.
        if (refreshLayout != null) {
            viewModel?.type = "1"
            rvData.postDelayed({
                refreshLayout.autoRefresh()
            }, 200)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
