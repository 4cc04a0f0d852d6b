/*
 * Shows a paged, filterable list of cooperation orders. The screen has a two-cell filter grid
 * (cooperation type and cooperating user), a project-name search box, and pull-to-refresh with
 * load-more. Every filter change goes through applyFilter, which stores the parameter in the view
 * model, drops the order adapter and triggers a refresh. Results come back through keyed
 * subscribers registered in dataObserver. Picking a user and cancelling an assist both take two
 * steps: a tap asks the view model for a list, and the matching subscriber then opens a dialog.
 */
package com.mivatro.mod_order.widget

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.mivatro.lib_common.base.BaseDialog
import com.mivatro.lib_common.base.BaseMvvmActivity
import com.mivatro.lib_common.bean.normal.OrderScreenBean
import com.mivatro.lib_common.bean.response.mod_order.CooperationListResponse
import com.mivatro.lib_common.bean.response.mod_team.SinglePickMemberListResponse
import com.mivatro.lib_common.customview.dialog.SinglePickerDialog
import com.mivatro.lib_common.customview.dialog.mod_order.AssistUserListResponse
import com.mivatro.lib_common.customview.dialog.mod_order.CooperationCancleDialog
import com.mivatro.lib_common.helper.LoginStore
import com.mivatro.mod_order.R
import com.mivatro.mod_order.adapter.CooperationScreenAdapter
import com.mivatro.mod_order.adapter.CoopetationAdapter
import com.mivatro.mod_order.viewmodel.CooperationViewModel
import kotlinx.android.synthetic.main.order_cooperation_activity.*

@Route(path = "/mod_order/CooperationActiivty")
class CooperationActivity : BaseMvvmActivity<CooperationViewModel>() {

    // Item 0 holds the cooperation type and item 1 the cooperating user; both pickers write their
    // selection back into these fixed positions.
    private var screenAdapter: CooperationScreenAdapter? = null
    // Null means the next list result must build and bind a fresh adapter instead of updating an
    // existing one.
    private var orderAdapter: CoopetationAdapter? = null

    override fun setLayoutId(): Int = R.layout.order_cooperation_activity

    override fun initView(savedInstanceState: Bundle?) {

        btnBack.text = "协作订单"

        rvOrderList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rvScreen.layoutManager = GridLayoutManager(this, 2)
        screenAdapter = CooperationScreenAdapter(mutableListOf(
                OrderScreenBean("协作方式", "授权订单"),
                OrderScreenBean("协作人", "请选择")
        )).apply {
            // Position 0 opens the local type picker. Any other position asks the view model for
            // the waiter list, and the "orderWaiterList" subscriber then shows that picker.
            setOnItemClickListener { _, _, position ->

                if (position == 0) {
                    showTypeDialog()
                } else {
                    viewModel?.loadWaiterList()
                }
            }
        }

        rvScreen.adapter = screenAdapter
    }

    private fun showTypeDialog() {

        SinglePickerDialog(this).apply {
            data = mutableListOf("授权订单", "协助订单")
            title = "请选择协作方式"
            onSinglePickListener = object : SinglePickerDialog.OnSinglePickListener {
                override fun onPick(dialog: BaseDialog, data: String?, position: Int) {
                    dialog.dismiss()
                    screenAdapter?.getItem(0)?.content = data ?: ""
                    screenAdapter?.notifyItemChanged(0)
                    // Picker positions start at zero but the type parameter starts at one, so the
                    // first option sends "1" and the second sends "2". The cancel button is shown
                    // only while the first type is selected.
                    applyFilter("type", (position + 1).toString())
                    this@CooperationActivity.btnCancleCoop.visibility = if (position != 0) View.GONE else View.VISIBLE
                }
            }
        }.show()
    }

    override fun initEvent() {
        setOnClickListener(btnBack, btnCancleCoop, btnHistory)

        // Only the search action applies the filter; returning false lets other actions keep their
        // default handling.
        etSearch.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                KeyboardUtils.hideSoftInput(v)
                applyFilter("project_name", getText(etSearch))
                true
            } else {
                false
            }
        }
        etSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (!TextUtils.isEmpty(s) && s!!.isNotEmpty()) {
                    ibtnRemove.visibility = View.VISIBLE
                } else {
                    // INVISIBLE keeps the button's layout space, so the search field does not
                    // shift as text comes and goes.
                    ibtnRemove.visibility = View.INVISIBLE
                }
            }

        })
        ibtnRemove.setOnClickListener {
            etSearch.setText("")
            // Clearing the field also applies an empty project_name, so the list returns to
            // unfiltered results.
            applyFilter("project_name", getText(etSearch))
        }

        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                viewModel?.loadPage()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                viewModel?.loadPage(true)
            }
        })
    }

    // Discarding the adapter before autoRefresh makes the next result create and bind a new one,
    // so rows from the previous filter are never mixed with the new results.
    private fun applyFilter(key: String, value: String) {
        viewModel?.putParam(key, value)
        orderAdapter = null
        rvOrderList.adapter = null
        refreshLayout.autoRefresh()
    }

    override fun initData() {
        refreshLayout.autoRefresh()
    }

    override fun onSingleClick(v: View?) {
        when (v?.id) {
            R.id.btnBack -> finish()
            R.id.btnCancleCoop -> {
                viewModel?.loadAssistUserList()
            }
            R.id.btnHistory -> ARouter.getInstance().build("/mod_order/CooperationHistoryActivity").navigation()
        }
    }

    override fun dataObserver() {
        registerSubscriber("orderCooperationList", CooperationListResponse::class.java).observe(this, Observer {
            refreshLayout.finishRefresh()
            val list = it?.list?.size ?: 0
            // A missing list counts as 0. Any page with fewer than 10 rows ends load-more with no
            // more data: 7 rows stops further loading, while exactly 10 keeps it enabled.
            if (list < 10) {
                refreshLayout.finishLoadMoreWithNoMoreData()
            } else {
                refreshLayout.finishLoadMore()
            }

            it?.list?.apply {
                if (orderAdapter == null) {
                    orderAdapter = CoopetationAdapter(this.toMutableList()).apply {
                        setOnItemClickListener { _, _, position ->
                            val orderId = orderAdapter?.getItem(position)?.order_id
                            ARouter.getInstance().build("/mod_order/WaiterOrderDetailsActivity").withString("orderId", orderId).navigation()
                        }
                    }
                    orderAdapter?.bindToRecyclerView(rvOrderList)
                    orderAdapter?.setEmptyView(R.layout.order_empty_view)
                } else {
                    // With an existing adapter, current_page "1" replaces all rows, as on a
                    // refresh; any other page is appended.
                    if (it.current_page == "1") {
                        orderAdapter?.setNewData(this.toMutableList())
                    } else {
                        orderAdapter?.addData(this)
                    }
                }
            }
        })


        registerSubscriber("orderWaiterList", List::class.java).observe(this, Observer {
            val names = mutableListOf("不限")
            val members = it as List<SinglePickMemberListResponse>
            val userIds = arrayListOf<String>()
            for (member in members) {
                // The logged-in user is left out of both names and userIds together, so the two
                // lists stay aligned apart from the leading entry.
                if (member.id != LoginStore.getUserId()) {
                    names.add(member.name)
                    userIds.add(member.id)
                }
            }
            SinglePickerDialog(this@CooperationActivity).apply {
                data = names
                title = "请选择协作人"
                onSinglePickListener = object : SinglePickerDialog.OnSinglePickListener {
                    override fun onPick(dialog: BaseDialog, data: String?, position: Int) {
                        dialog.dismiss()
                        screenAdapter?.getItem(1)?.content = data ?: ""
                        screenAdapter?.notifyItemChanged(1)
                        // The leading entry sends an empty user_id, which clears the
                        // cooperating-user filter.
                        if (position == 0) {
                            applyFilter("user_id", "")
                        } else {
                            // names starts with the "不限" entry, so ids are shifted by one
                            applyFilter("user_id", userIds[position - 1])
                        }
                    }
                }
            }.show()

        })

        registerSubscriber("orderAssistUserList", List::class.java).observe(this, Observer {
            CooperationCancleDialog(this, it as List<AssistUserListResponse>).apply {
                onConfirmListener = object : BaseDialog.OnClickListener {
                    override fun onClick(dialog: BaseDialog) {
                        dialog.dismiss()
                        // The id comes from the dialog's assist_user_id, as set when the user made
                        // a choice in it.
                        viewModel?.cancelAssist(this@apply.assist_user_id)
                    }

                }
            }.show()
        })

        registerSubscriber("userCancleCoopSuccess", Any::class.java).observe(this, Observer {
            ToastUtils.showShort("操作成功")
            // The adapter is kept here, so the refreshed page 1 replaces the existing rows through
            // setNewData.
            refreshLayout.autoRefresh()
        })
    }
}
