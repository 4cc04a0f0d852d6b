/*
 * Shows a tabbed order list whose tabs depend on the user's role flags. Each tab is an
 * OrderListFragment built with an orderType. currentType holds the selected tab's orderType and
 * decides which fragment may write the shared count and search header, and which filter dialog the
 * screen button opens. A search reaches only the selected tab, while the status filter, fed
 * through the "orderStatusScreenType" subscription, applies to every tab. Every resume after the
 * first refreshes all tabs.
 */
package com.mivatro.mod_order.widget

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.CloneUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.google.android.material.tabs.TabLayout
import com.google.gson.reflect.TypeToken
import com.mivatro.lib_common.base.BaseDialog
import com.mivatro.lib_common.base.BaseFragmentPageAdapter
import com.mivatro.lib_common.base.BaseMvvmActivity
import com.mivatro.lib_common.bean.response.mod_order.StatusScreenTypeResponse
import com.mivatro.lib_common.customview.dialog.mod_order.ArriveOrderScreenDialog
import com.mivatro.lib_common.customview.dialog.mod_order.ScreenOrderDialog
import com.mivatro.lib_common.helper.LoginStore
import com.mivatro.lib_common.helper.UserPermissionStore
import com.mivatro.lib_common.utils.SpanUtils
import com.mivatro.mod_order.R
import com.mivatro.mod_order.fragment.OrderListFragment
import com.mivatro.mod_order.viewmodel.OrderListViewModel
import kotlinx.android.synthetic.main.order_main_activity.*

@Route(path = "/mod_order/OrderActivity")
class OrderListActivity : BaseMvvmActivity<OrderListViewModel>(), View.OnClickListener {
    // Kept in the same order as the titles, so a tab position indexes this list. Every entry is an
    // OrderListFragment, which the casts below rely on.
    private val fragments = ArrayList<Fragment>()
    // Starts at 1 and is set to 2 in setupViewPager when the role's first tab is type 2.
    private var currentType = 1
    // Sent as the second argument of loadStatusScreenTypes and never changed here.
    private var statusType = 1
    // Built on first use and re-shown afterwards, keeping its first listener.
    private var arriveScreenDialog: ArriveOrderScreenDialog? = null
    private var pageAdapter: BaseFragmentPageAdapter? = null
    private var screenOrderDialog: ScreenOrderDialog? = null


    override fun setLayoutId(): Int = R.layout.order_main_activity

    override fun initView(savedInstanceState: Bundle?) {
        btnBack.text = getString(R.string.order_myorder)
        tvTip.text = SpanUtils.imageSpanWithColor(this,
                "提示：  表示点击订单可快速编辑",
                R.mipmap.order_list_is_quick,
                3,
                R.color.orangeF19048)
        setupViewPager()
        if (UserPermissionStore.isSquadron()){
            flBatchComm.visibility = View.VISIBLE
            tvJumpComm.visibility = View.VISIBLE
        }
        if (UserPermissionStore.isAlliance()){
            tvAllianceComm.visibility = View.VISIBLE
        }
        // This check runs last, so for a flexible user it overrides the squadron settings:
        // flBatchComm is shown and tvJumpComm is hidden even if isSquadron showed it.
        if (LoginStore.isFlexible()){
            flBatchComm.visibility = View.VISIBLE
            tvLightComm.text = "我的结算"
            tvJumpComm.visibility = View.GONE
        }
    }

    // A Koji account adds types 2 and 3 in that order, and squadron level adds type 1 after them.
    // With both roles the tabs are [2, 3, 1]; with neither there are no tabs and currentType stays
    // 1.
    private fun setupViewPager(){
        pageAdapter = BaseFragmentPageAdapter(supportFragmentManager)
        val titles = ArrayList<String>()
        if (UserPermissionStore.isKojiAccount()){
            currentType = 2
            fragments.add(createListFragment(2, 1))
            titles.add("我接的单")
            fragments.add(createListFragment(3, 1))
            titles.add("案场订单")
        }
        if (UserPermissionStore.isSquadronLevel()){
            fragments.add(createListFragment(1, 1))
            titles.add(if (LoginStore.isFlexible()) "我的订单" else "我的报备")
        }
        pageAdapter?.titles = titles
        pageAdapter?.fragmentList = fragments
        // Keeps up to three pages on either side retained, which covers every tab built above.
        viewPager.offscreenPageLimit = 3
        viewPager.adapter = pageAdapter
        // Creates the tabs from the adapter titles, so tab positions line up with the fragments
        // indices.
        tabLayout.setupWithViewPager(viewPager)
    }

    override fun initEvent() {
        setOnClickListener(btnBack, btnTitleCommit, ibtnScreen,flBatchComm,tvJumpComm,tvAllianceComm)
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab falls back to position 0.
                currentType = (fragments[tab?.position ?: 0] as OrderListFragment).orderType
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

        })
        etSearch.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH){
                KeyboardUtils.hideSoftInput(v)
                performSearch()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        etSearch.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(editable: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // INVISIBLE rather than GONE keeps the clear button's layout space.
                if(!TextUtils.isEmpty(s) && s?.length ?: 0 > 0){
                    ibtnRemove.visibility = View.VISIBLE
                }else{
                    ibtnRemove.visibility = View.INVISIBLE
                }
            }
        })
        ibtnRemove.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // The empty text hides ibtnRemove through the watcher, then the selected tab
                // reloads with an empty key.
                etSearch.setText("")
                performSearch()
            }
        })
    }
    // Acts only on the selected tab, since selectedTabPosition matches the index in fragments; on
    // none where the role has no tab (-1).
    private fun performSearch(){
        etSearch.clearFocus()
        val list = fragments.getOrNull(tabLayout.selectedTabPosition) as? OrderListFragment ?: return
        list.startDate = getText(etSearch)
        list.refreshOrders()
    }

    override fun initData() {

    }

    // orderType identifies the fragment to the title listener. Only the fragment whose type equals
    // currentType writes the header, so a tab loading in the background cannot overwrite the
    // visible count. Example: with tabs [2, 3, 1] and type 3 selected, a report from type 2 is
    // ignored.
    private fun createListFragment(orderType: Int, mode: Int): OrderListFragment {
        val fragment = OrderListFragment()
        fragment.setTitleListener(object : OrderListFragment.OrderTitleListener{
            override fun onTitleUpdated(orderNum: String, type: Int,searchKey : String) {
                if (currentType == type){
                    tvOrderCount.text = orderNum
                    // Setting the text also runs the TextWatcher, so the clear button follows the
                    // reported key.
                    etSearch.setText(searchKey)
                }
            }

        })
        fragment.orderType = orderType
        fragment.setMode(mode)
        fragment.setCanLazyLoad(true)
        return fragment
    }

    override fun onSingleClick(v: View?) {
        when(v?.id){
            R.id.btnBack ->{
                finish()
            }
            // Type 3 uses the local arrive dialog. Other types ask the view model for status
            // types, whose reply comes back through dataObserver to showScreenDialog.
            R.id.ibtnScreen -> {
                if (currentType == 3){ //案场订单单独处理
                    showArriveScreenDialog()
                }else{
                    viewModel?.loadStatusScreenTypes(currentType.toString(), statusType.toString())
                }
            }
            R.id.flBatchComm ->{
                // Flexible users go to the history screen, and the return skips the other route.
                // The two branches below follow the same pattern.
                if (LoginStore.isFlexible()){
                    ARouter.getInstance().build("/mod_order/BatchCommHistoryActivity").navigation()
                    return
                }
                ARouter.getInstance().build("/mod_order/BatchCommissionActivity").navigation()
            }
            R.id.tvJumpComm ->{
                if (LoginStore.isFlexible()){
                    ARouter.getInstance().build("/mod_order/JumpCommHistoryActivity").navigation()
                    return
                }
                ARouter.getInstance().build("/mod_order/JumpCommissionActivity").navigation()
            }
            R.id.tvAllianceComm ->{
                if (LoginStore.isFlexible()){
                    ARouter.getInstance().build("/mod_order/AllianceCommHistoryActivity").navigation()
                    return
                }
                ARouter.getInstance().build("/mod_order/AllianceCommActivity").navigation()
            }
        }
    }

    private fun showArriveScreenDialog() {
        if (arriveScreenDialog != null){
            arriveScreenDialog?.show()
        }else{
            // The listener reads selectedTabPosition when the dialog confirms, so the filter lands
            // on whichever tab is selected at that moment.
            arriveScreenDialog = ArriveOrderScreenDialog(this@OrderListActivity)
            arriveScreenDialog?.onScreenChangeListener = object : ArriveOrderScreenDialog.OnScreenChangeListener{
                override fun onScreen(projectName: String, agentName: String, mobile: String, time: String) {
                    val listFragment = fragments[tabLayout.selectedTabPosition] as OrderListFragment
                    listFragment.orderNo = time
                    listFragment.endDate = projectName
                    listFragment.phone = agentName
                    listFragment.storeCode = mobile
                    listFragment.refreshOrders()
                }
            }
            arriveScreenDialog?.show()
        }
    }

    // The first onResume is skipped so the first display relies on the fragments' lazy load. Later
    // resumes, such as returning from a routed screen, refresh every tab.
    private var firstResume = true
    override fun onResume() {
        super.onResume()
        if (firstResume){
            firstResume = false
        }else{
            for(fragment in fragments){
                (fragment as OrderListFragment).refreshOrders()
            }
        }
    }


    override fun dataObserver() {
        // The event payload is cast to a list, and its element type is only asserted at the
        // deepClone cast.
        registerSubscriber("orderStatusScreenType", MutableList::class.java).observe(this@OrderListActivity, Observer<Any> {
            showScreenDialog(it as MutableList<*>)
        })
    }
    private fun showScreenDialog(list: MutableList<*>){
        // reuse the existing dialog unless the screen types have changed
        if (screenOrderDialog != null){
            // The dialog is reused only when changed is exactly false. A true value, or a null
            // viewModel (where null == false is false), rebuilds the dialog from the new list.
            if(viewModel?.changed == false){
                screenOrderDialog?.show()
                return
            }
        }
        screenOrderDialog = ScreenOrderDialog(this@OrderListActivity)
        // The dialog gets its own deep copy, so its edits never reach the list the view model
        // delivered.
        screenOrderDialog?.list = CloneUtils.deepClone(list as List<StatusScreenTypeResponse>,object : TypeToken<ArrayList<StatusScreenTypeResponse>>(){}.type)
        screenOrderDialog?.onScreenOrderClickListener = object : ScreenOrderDialog.OnScreenOrderClickListener{
            override fun onReset() {
                // Dropping the cached dialog makes the next open rebuild it. Every tab's orderNo
                // and shopName are cleared.
                screenOrderDialog = null
                for (fragment in fragments){
                    updateFragmentFilter(fragment as OrderListFragment,"","")
                }
            }

            override fun onClick(dialog: BaseDialog, time: String, shopName: String?) {
                // Unlike search, a confirmed filter reaches every tab: time becomes each
                // fragment's orderNo.
                dialog.dismiss()
                for (fragment in fragments){
                    updateFragmentFilter(fragment as OrderListFragment,time,shopName)
                }
            }

        }
        screenOrderDialog?.show()
    }
    // Only these two fields change before the refresh, so any search key already set on the
    // fragment stays in effect.
    private fun updateFragmentFilter(fragment: OrderListFragment,orderNo : String,shopName: String?){
        fragment.orderNo = orderNo
        fragment.shopName = shopName
        fragment.refreshOrders()
    }

    companion object {

    }
}
