/*
 * Shows a screen that manages which apps appear in a six-slot top row and which are listed in the
 * user's groups and the store. Each resume hides the scroll view and asks the view model to load
 * data. The first response on the "homeAppStore" subscription builds the adapters, and later
 * responses only replace their data. The edit button toggles dragging, per-item buttons and group
 * expansion together, and leaving edit mode sends the top row's ids to the view model for sorting.
 */
package com.mivatro.mod_home.widget

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.CloneUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.mivatro.lib_common.base.BaseMvvmActivity
import com.mivatro.lib_common.bean.response.mod_home.AppStoreDataResponse
import com.mivatro.lib_common.customview.MaxRecyclerView
import com.mivatro.lib_common.helper.RouterHelper
import com.mivatro.mod_home.R
import com.mivatro.mod_home.adapter.AppStoreAdapter
import com.mivatro.mod_home.adapter.AppStoreAdapter.AppItemTouchCallback
import com.mivatro.mod_home.adapter.AppStoreAdapter.ApplicationChildAdapter
import com.mivatro.mod_home.viewmodel.AppManagerViewModel

@Route(path = "/mod_home/AppManagerActivity")
class AppManagerActivity : BaseMvvmActivity<AppManagerViewModel>() {

    override fun setLayoutId(): Int = R.layout.home_app_manager_activity

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<Button>(R.id.btnBack).text = "应用管理"
        findViewById<MaxRecyclerView>(R.id.rvHadApp).layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<MaxRecyclerView>(R.id.rvAppStore).layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rvTop).layoutManager = GridLayoutManager(this, 6)
    }

    override fun initEvent() {
        setOnClickListener(findViewById<Button>(R.id.btnBack), findViewById<Button>(R.id.btnEdit))
    }

    /**
     * These stay null until the first data response arrives, and later responses use them to tell
     * whether to build adapters or only refresh their data.
     */
    private var hadAppAdapter: AppStoreAdapter? = null
    private var appStoreAdapter: AppStoreAdapter? = null
    private var topAdapter: ApplicationChildAdapter? = null
    /**
     * The drag callback is attached to the top row, and the edit toggle switches it on and off.
     */
    private var touchCallback: AppItemTouchCallback? = null

    override fun initData() {
    }

    override fun onSingleClick(v: View?) {
        when (v?.id) {
            R.id.btnBack -> finish()
            R.id.btnEdit -> {
                // Finding the completion label means the screen is in edit mode, so this click
                // leaves it, and every call below receives the negated flag.
                val isEdit = getText(findViewById<Button>(R.id.btnEdit)) == "完成"
                touchCallback?.setDragEnabled(!isEdit)
                topAdapter?.setAllBtnShow(!isEdit)
                hadAppAdapter?.setExpanded(!isEdit)
                findViewById<Button>(R.id.btnEdit).text = if (isEdit) "编辑" else "完成"
                // Ids are joined in the top row's current order with no trailing comma, so items
                // with ids 3, 7 and 9 send "3,7,9".
                if (isEdit) {
                    val sb = StringBuilder()
                    // If there is no top adapter, the method returns before sorting, but the
                    // button label has already changed.
                    val data = topAdapter?.data ?: return
                    data.forEach {
                        if (sb.isNotEmpty()) {
                            sb.append(",")
                        }
                        sb.append(it.id)
                    }
                    viewModel?.sortApps(sb.toString())
                }
            }
        }
    }

    override fun dataObserver() {
        registerSubscriber("homeAppStore", AppStoreDataResponse::class.java).observe(this, Observer<AppStoreDataResponse> { data ->
            findViewById<NestedScrollView>(R.id.scrollView).visibility = View.VISIBLE;
            // The top row is built from the first group's list, and the remaining groups feed the
            // list below it.
            if (hadAppAdapter == null) {
                // The first group holds the apps shown in the top row, the remaining groups are listed below it
                topAdapter = ApplicationChildAdapter(
                        data?.my_apps?.getOrNull(0)?.list,
                        false,
                        object : ApplicationChildAdapter.ChildActionListener {
                            override fun onChildAction(position: Int, adapter: ApplicationChildAdapter) {
                                // The item is deep-cloned before it is removed from the top row,
                                // so the group list receives its own copy and not the row's
                                // object.
                                val temp = CloneUtils.deepClone(topAdapter?.data?.get(position), AppStoreDataResponse.DataBean.ListBean::class.java)
                                hadAppAdapter?.let { it.moveItem(temp ?: return) }
                                topAdapter?.let { it.data?.removeAt(position) }
                                adapter.notifyItemRemoved(position)
                            }
                        }
                )
                topAdapter?.let {
                    it.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                            val item = topAdapter?.getItem(position)
                            item?.android_route?.let { route -> RouterHelper.navigate(route) }
                        }
                    })
                }
                // The top row starts with add mode off, and its per-item buttons only appear once
                // edit mode calls setAllBtnShow.
                topAdapter?.let { it.setAddMode(false) }
                findViewById<RecyclerView>(R.id.rvTop).adapter = topAdapter
                // The drag callback operates on the top adapter, so only the top row can be
                // reordered by dragging.
                touchCallback = AppItemTouchCallback(topAdapter ?: return@Observer)
                ItemTouchHelper(touchCallback!!).attachToRecyclerView(findViewById<RecyclerView>(R.id.rvTop))

                // An empty my_apps list leaves the group and store adapters unbuilt, so the next
                // response runs this first-time branch again.
                if (data?.my_apps?.size == 0) {
                    return@Observer
                }

                // subList(1, size) skips the first group, so four groups give the group list three
                // entries.
                hadAppAdapter = AppStoreAdapter(data?.my_apps?.subList(1, data.my_apps.size), false)
                hadAppAdapter?.let {
                    it.listener = (object : AppStoreAdapter.CategoryListener {
                        override fun onItemAction(pos: Int, childPosition: Int) {
                            val item = hadAppAdapter?.getItem(pos)
                            item?.let {
                                it.list?.get(childPosition)?.android_route?.let { route -> RouterHelper.navigate(route) }
                            }
                        }

                        override fun onChildAction(pos: Int, adapter: ApplicationChildAdapter) {
                            val size = topAdapter?.data?.size ?: 0
                            // The top row holds at most six apps, and a seventh add shows a toast
                            // and changes nothing.
                            if (size >= 6) {
                                ToastUtils.showShort("首页最多显示6个应用")
                                return
                            }

                            // The clone is appended to the top row, and the original is removed
                            // from its group, which moves the app between lists.
                            val n = CloneUtils.deepClone(adapter.data[pos], AppStoreDataResponse.DataBean.ListBean::class.java)
                            topAdapter?.addData(n)
                            adapter.data.removeAt(pos)
                            adapter.notifyItemRemoved(pos)
                        }
                    })
                }
                findViewById<MaxRecyclerView>(R.id.rvHadApp).adapter = hadAppAdapter
            } else {
                // Later responses keep the same split: the first group refills the top row, and
                // the rest refill the group list.
                hadAppAdapter?.let { it.setNewData(data?.my_apps?.subList(1, data.my_apps.size)) }
                topAdapter?.let { it.setNewData(data?.my_apps?.get(0)?.list) }
            }

            if (appStoreAdapter == null) {
                // The second argument differs from the group list's false, and item taps here open
                // the detail screen instead of following a route.
                appStoreAdapter = AppStoreAdapter(data?.apps, true)
                appStoreAdapter?.let {
                    it.listener = (object : AppStoreAdapter.CategoryListener {
                        override fun onItemAction(pos: Int, childPosition: Int) {
                            val item = appStoreAdapter?.getItem(pos)
                            ARouter.getInstance()
                                    .build("/mod_home/AppDetailActivity")
                                    .withInt("id", item?.list?.get(childPosition)?.id ?: 0)
                                    .navigation()
                        }

                        override fun onChildAction(pos: Int, adapter: ApplicationChildAdapter) {

                        }
                    })
                }
                findViewById<MaxRecyclerView>(R.id.rvAppStore).adapter = appStoreAdapter
            } else {
                appStoreAdapter?.let { it.setNewData(data?.apps) }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // The view resets to the top and stays hidden until the observer above makes it visible
        // when new data arrives.
        findViewById<NestedScrollView>(R.id.scrollView).scrollTo(0, 0)
        findViewById<NestedScrollView>(R.id.scrollView).visibility = View.GONE;
        viewModel?.loadStoreData()
    }
}
