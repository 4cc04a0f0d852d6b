/*
 * Shows a paged list of services and makes the user accept a service agreement before calling a
 * provider. Pull-to-refresh and load-more ask the view model for pages. Results return through the
 * keyed subscribers in dataObserver and land in deliverList, which builds the adapter on the first
 * delivery and later replaces or appends rows. Agreement text arrives in deliverAgreement and
 * opens the tips panel. Confirming with the checkbox ticked stores a per-class flag in LoginStore,
 * which initData and item clicks read to decide whether to show the agreement again. An item with
 * status "1" opens a dialog that dials its number once CALL_PHONE is granted.
 */
package com.mivatro.mod_wallet.widget

import android.Manifest
import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.PhoneUtils
import com.blankj.utilcode.util.ToastUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.mivatro.lib_common.base.BaseDialog
import com.mivatro.lib_common.base.BaseMvvmActivity
import com.mivatro.lib_common.bean.response.mod_wallet.AgreementResponse
import com.mivatro.lib_common.bean.response.mod_wallet.SlowServiceListResponse
import com.mivatro.lib_common.customview.dialog.TipsDialog
import com.mivatro.lib_common.customview.itemdecoration.SpaceItemDecoration
import com.mivatro.lib_common.helper.LoginStore
import com.mivatro.lib_common.helper.PermissionHelper
import com.mivatro.lib_common.utils.ViewAnimHelper
import com.mivatro.mod_wallet.R
import com.mivatro.mod_wallet.adapter.SlowServiceListAdapter
import com.mivatro.mod_wallet.viewmodel.SlowServiceListViewModel
import kotlinx.android.synthetic.main.wallet_store_slow_service_activity.*

@Route(path = "/mod_wallet/SlowServiceListActivity")
class SlowServiceListActivity : BaseMvvmActivity<SlowServiceListViewModel>() {
    // Stays null until the first non-null list response builds it, and is reused for every later
    // response.
    private var adapter: SlowServiceListAdapter? = null

    override fun setLayoutId() = R.layout.wallet_store_slow_service_activity

    override fun initView(savedInstanceState: Bundle?) {
        btnBack.text = "慢佣服务"
        rvData.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvData.addItemDecoration(SpaceItemDecoration(2, 10f))
    }

    override fun initEvent() {
        // rlSlowServiceTips has no branch in onSingleClick, so a click on the panel itself passes
        // through the when with no effect.
        setOnClickListener(btnOwnerService, btnBack, ibtnClose, btnConfirm, rlSlowServiceTips)
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Refresh passes true and load-more passes false. In deliverList, the response's
                // current_page decides whether the rows replace or append.
                viewModel?.loadList(true)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                viewModel?.loadList(false)
            }
        })
    }

    override fun initData() {
        // The class flag records that the agreement was accepted. Until then, each visit fetches
        // the agreement again (here, once the view model exists).
        if(!LoginStore.getClassFlag(SlowServiceListActivity::class.java))
            viewModel?.loadAgreement()
        // autoRefresh fires onRefresh, so the first page loads through the same listener as a
        // manual pull.
        refreshLayout.autoRefresh()
    }

    override fun onSingleClick(v: View?) {
        when (v?.id) {
            R.id.btnBack -> finish()
            R.id.btnOwnerService -> {
                ARouter.getInstance().build("/mod_wallet/MySlowServiceListActivity").navigation()
            }
            // Closing with this button hides the panel without setting the flag, so the agreement
            // is offered again on the next visit and on item clicks.
            R.id.ibtnClose -> {
                rlSlowServiceTips.visibility = View.GONE
                rlSlowServiceTips.animation = ViewAnimHelper.createFadeAnimation(false)
            }
            R.id.btnConfirm -> {
                // With the checkbox unticked, a toast is shown and the panel stays open.
                if(!cbCheck.isChecked){
                    ToastUtils.showShort("请详细阅读服务协议后并勾选同意按钮")
                    return
                }
                // Once the flag is set, initData skips loadAgreement and item clicks go straight
                // to the status check.
                LoginStore.setClassFlag(SlowServiceListActivity::class.java, true)
                rlSlowServiceTips.visibility = View.GONE
                rlSlowServiceTips.animation = ViewAnimHelper.createFadeAnimation(false)
            }
        }
    }

    override fun dataObserver() {
        // Each key is paired with the class its payload is read as. Observing with this activity
        // as owner stops delivery once the activity is destroyed.
        registerSubscriber("slowServiceList", SlowServiceListResponse::class.java)
                .observe(this, Observer {response ->
                    deliverList(response)
                })

        registerSubscriber("slowServiceAgreement", AgreementResponse::class.java)
                .observe(this, Observer {response ->
                    deliverAgreement(response)
                })
    }


    private fun deliverList(response: SlowServiceListResponse?){
        // Both indicators are closed on every delivery, including a null response, so neither
        // spinner is left running.
        refreshLayout.finishRefresh()
        var lsize = response?.list?.size ?: 0
        // Fewer than 10 rows counts as the last page. For example, 7 rows, or a null response
        // counted as 0, disables further load-more, while exactly 10 rows leaves it enabled.
        if(lsize < 10){
            refreshLayout.finishLoadMoreWithNoMoreData()
        }else{
            refreshLayout.finishLoadMore()
        }

        if(response != null && response.list != null){
            // The item click listener is attached only here, once, when the first non-null list
            // builds the adapter.
            if(adapter == null){
                adapter = SlowServiceListAdapter(response.list!!.toMutableList())
                adapter?.setOnItemChildClickListener { _, _, position ->
                    // 协议尚未确认时先展示协议
                    if(!LoginStore.getClassFlag(SlowServiceListActivity::class.java)){
                        // The agreement is requested again only when the view model already holds
                        // non-empty agreement text. If that text is null or empty, the click falls
                        // through to the status check and may dial.
                        viewModel?.agreement?.agreement?.let {
                            if(it.isNotEmpty()){
                                viewModel?.loadAgreement()
                                return@setOnItemChildClickListener
                            }
                        }
                    }
                    // A position with no item, or an item that is not a DataList, ends the click
                    // without doing anything.
                    val it = adapter?.getItem(position) as SlowServiceListResponse.DataList? ?: return@setOnItemChildClickListener
                    if(it.status == "1")
                        showCallDialog(it.service_mobile)
                }
                rvData.adapter = adapter
            }else{
                // current_page is compared as a string. Page "1" replaces all rows, and any other
                // value appends them.
                if(response.current_page == "1"){
                    adapter?.setNewData(response.list!!.toMutableList<Any>())
                }else{
                    adapter?.addData(response.list ?: emptyList())
                }
            }
        }
    }

    private fun deliverAgreement(response: AgreementResponse?){
        // A null response or empty agreement text leaves the panel as it is.
        if(response != null && !TextUtils.isEmpty(response.agreement)){
            rlSlowServiceTips.visibility = View.VISIBLE
            rlSlowServiceTips.animation = ViewAnimHelper.createFadeAnimation(true)
            tvContent.text = response.agreement
        }
    }

    private fun showCallDialog(phone:String){
        var dialog = TipsDialog(this)
        dialog.comfirmText = "拨打电话"
        dialog.content = "是否拨打手机号为 $phone 的电话?"
        dialog.onComfirmListener = object : BaseDialog.OnClickListener{
            override fun onClick(baseDialog: BaseDialog) {
                // The tips dialog is dismissed first, so it is already gone when the permission
                // prompt appears.
                baseDialog.dismiss()
                PermissionHelper.requestPermissions(this@SlowServiceListActivity,
                        object : PermissionHelper.PermissionListener {
                            // The lint check is suppressed because the call runs only from
                            // onGranted, after CALL_PHONE has been granted.
                            @SuppressLint("MissingPermission")
                            override fun onGranted() {
                                PhoneUtils.call(phone)
                            }
                            // On denial nothing happens: no call is placed and no message is
                            // shown.
                            override fun onDenied() { }
                        }, Manifest.permission.CALL_PHONE)
            }
        }
        dialog.show()
    }
}
