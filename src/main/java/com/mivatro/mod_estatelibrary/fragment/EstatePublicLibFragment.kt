/*
 * Shows a paged list of projects for type "2" in a RecyclerView wrapped in a refresh layout, where
 * pull-to-refresh and load-more both ask the view model to load projects. The results come back
 * through the "estateProjectList" event: the first page builds a new adapter, and later pages are
 * appended to it. Toggling a row's share switch records that row's position, and the "estateShare"
 * event then flips that row's is_share flag. The two question rows request text that is shown in a
 * TipsDialog, and becoming visible or calling refreshIfAttached sets type "2" and schedules a
 * refresh.
 */
package com.mivatro.mod_estatelibrary.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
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
import kotlinx.android.synthetic.main.estate_public_estatelibrary_fragment.*

class EstatePublicLibFragment : BaseMvvmFragment<EstateLibViewModel>() {

    private var adapter : EstateLibManagerAdapter? = null
    // A value of -1 means no share change is pending; the share listener sets it, and the
    // "estateShare" observer reads it.
    private var selectedPosition: Int = -1
    // Stays true until initData runs, so a visibility change before the first load does not start
    // a second refresh.
    private var isFirstLoad = true

    override fun setLayoutId(): Int {
        return R.layout.estate_public_estatelibrary_fragment
    }

    override fun initView(bundle: Bundle?) {
        rvData.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        rvData.addItemDecoration(SpaceItemDecoration(2, 5f))
    }

    override fun initEvent() {
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Clearing the adapter makes the next "estateProjectList" response rebuild the
                // list through setProjects instead of appending to the old rows.
                adapter = null
                rvData.adapter = null
                viewModel?.loadProjects(true)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                viewModel?.loadProjects()
            }
        })

        setOnClickListener(rlSaleComm,rlAllianceComm)

    }

    override fun initData() {
        isFirstLoad = false
        viewModel?.let {
            // The type is set before autoRefresh so that the refresh-triggered load uses it.
            it.type = "2"
        }
        refreshLayout.autoRefresh()
    }

    override fun onSingleClick(view: View?) {
        when(view?.id) {
            R.id.rlSaleComm -> {
                viewModel?.askQuestion("question_sale_commission")
            }
            R.id.rlAllianceComm -> {
                viewModel?.askQuestion("question_alliance_commission")
            }
        }
    }

    override fun dataObserver() {
        observeEvent("estateProjectList", ProjectListResponse::class.java).observe(this, Observer {
            // Both loading states are ended because the response may answer either a refresh or a
            // load-more.
            refreshLayout.finishLoadMore()
            refreshLayout.finishRefresh()
            activity?.let { activity ->
                if (activity is EstateLibManagerActivity) {
                    activity.updateCountTips(it?.total ?: "0", "2")
                }
            }
            // Appends to the same list object, so data.size already includes the new rows; for
            // example, with 10 rows and 10 more arriving, preCount is 10 and
            // notifyItemRangeInserted(10, 10) runs, while an empty list (preCount 0) gets a full
            // notify instead.
            if (adapter == null) setProjects(it)
            else {
                adapter?.data?.let { data ->
                    val preCount = data.size
                    adapter?.data?.addAll(it?.list ?: arrayListOf())
                    if (preCount == 0) adapter?.notifyDataSetChanged()
                    else adapter?.notifyItemRangeInserted(preCount, data.size - preCount)
                }
            }
        })
        observeEvent("estateShare",Any::class.java).observe(this, Observer {
            // The event payload is ignored; the stored row's "1" becomes "0", and any other value
            // becomes "1".
            if (selectedPosition != -1) {
               val share = adapter?.data?.get(selectedPosition)?.is_share
                if (share == "1") adapter?.data?.get(selectedPosition)?.is_share = "0"
                else adapter?.data?.get(selectedPosition)?.is_share = "1"
                adapter?.notifyItemChanged(selectedPosition)
            }
        })
        observeEvent("estateQuestion",QuestionResponse::class.java).observe(this, Observer {
            activity?.let { activity ->
                val tipsDialog = TipsDialog(activity)
                // If the response or its content is null, the observer returns before the dialog
                // is shown.
                tipsDialog.content = it?.content ?: return@Observer
                tipsDialog.show()
            }
        })
    }

    private fun setProjects(response: ProjectListResponse?) {
        // Copied to a mutable list so that later pages can be added to it with addAll.
        adapter = EstateLibManagerAdapter(response?.list?.toMutableList()).apply {
            bindToRecyclerView(rvData)
            setEmptyView(R.layout.estate_empty_view)
            mode = "2"
            listener = object : EstateLibManagerAdapter.ShareListener{
                override fun onShareChanged(isChecked: Boolean, position: Int) {
                    // Remembered so that the "estateShare" response can update this row once the
                    // change is confirmed.
                    selectedPosition = position
                    val itemData = adapter?.data?.get(position)
                    viewModel?.let { model ->
                        itemData?.koji_project_id?.let { itemData ->
                            model.changeShare(itemData,isChecked)
                        }
                    }
                }
            }
            // Opens the detail screen with the row's project id, type "2" and status.
            setOnItemClickListener { _, _, position ->
                val itemData = this@EstatePublicLibFragment.adapter?.data?.get(position)
                ARouter.getInstance().build("/mod_estate_library/EstateLibDetailActivity")
                        .withString("estateId", itemData?.koji_project_id)
                        .withString("estateType", "2")
                        .withString("estateStatus",itemData?.status)
                        .navigation()
            }
        }
        rvData.adapter = adapter
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Each time the fragment becomes visible after initData, type "2" is restored and a
        // refresh runs 200 ms later, posted through rvData.
        if (isVisibleToUser && !isFirstLoad) {
            viewModel?.type = "2"
            rvData.postDelayed({
                refreshLayout.autoRefresh()
            }, 200)
        }
    }

    fun refreshIfAttached() {
        // The synthetic view lookup gives null when the fragment's view does not exist, so nothing
        // is scheduled then.
        if (refreshLayout == null) return
        viewModel?.type = "2"
        rvData.postDelayed({
            refreshLayout.autoRefresh()
        }, 200)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
