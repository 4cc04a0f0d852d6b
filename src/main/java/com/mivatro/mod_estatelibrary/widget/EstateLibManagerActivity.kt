/*
 * Shows two swipeable pages, the public listings page first and the internal listings page second,
 * and stores which one is selected in projectType. initData builds the pages, tabs and a page
 * listener that rewrites projectType on every page change. onSingleClick reads projectType to
 * either refuse filtering with a toast or open the status filter dialog, whose choice goes to the
 * internal page. onResume reloads both pages, so it relies on initData having already assigned the
 * lateinit fragment fields, or accessing them throws.
 */
package com.mivatro.mod_estatelibrary.widget

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.mivatro.lib_common.base.BaseActivity
import com.mivatro.lib_common.base.BaseDialog
import com.mivatro.lib_common.base.BaseFragmentPageAdapter
import com.mivatro.lib_common.bean.response.mod_order.StatusScreenTypeResponse
import com.mivatro.lib_common.customview.dialog.mod_estatelibrary.ScreenEstateHangDishDialog
import com.mivatro.lib_common.utils.TabLayoutUtils
import com.mivatro.mod_estatelibrary.R
import com.mivatro.mod_estatelibrary.fragment.EstatePrivateLibFragment
import com.mivatro.mod_estatelibrary.fragment.EstatePublicLibFragment
import kotlinx.android.synthetic.main.estate_lib_manager_activity.*

/**
 * @Desc   楼盘表管理界面
 */
@Route(path = "/mod_estate_library/EstateLibManagerActivity")
class EstateLibManagerActivity : BaseActivity() {

    // Insertion order fixes the page index: 0 is the public page and 1 the internal page, which
    // onPageSelected assumes.
    private val fragments = ArrayList<Fragment>()
    private lateinit var estatePublicLibFragment: EstatePublicLibFragment
    private lateinit var estatePrivateLibFragment: EstatePrivateLibFragment
    // "2": 公共盘源, "1": 内部盘源
    private var projectType = "2"
    // Created on the first filter click and then reused, so its options and listener are set up
    // once.
    private var screenDialog: ScreenEstateHangDishDialog? = null

    override fun setLayoutId(): Int {
        return R.layout.estate_lib_manager_activity
    }
    
    override fun initView(bundle: Bundle?) {
        btnBack.text = getString(R.string.estate_manager_title)
        btnTitleCommit.text = getString(R.string.estate_hang_dish)
    }

    override fun initEvent() {
        setOnClickListener(btnBack,btnTitleCommit,ibtnScreen)
    }

    override fun initData() {
        estatePublicLibFragment = EstatePublicLibFragment().apply { setCanLazyLoad(true) }
        fragments.add(estatePublicLibFragment)
        estatePrivateLibFragment = EstatePrivateLibFragment().apply { setCanLazyLoad(true) }
        fragments.add(estatePrivateLibFragment)
        val mAdapter = BaseFragmentPageAdapter(supportFragmentManager)
        mAdapter.fragmentList = fragments
        val titles = arrayListOf("公共盘源", "内部盘源")
        mAdapter.titles = titles
        viewPager.adapter = mAdapter
        // With only two pages, a limit of 2 keeps both alive, so switching tabs does not recreate
        // them or drop their loaded data.
        viewPager.offscreenPageLimit = 2
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            // Any position other than 0 maps to "1"; this mapping must stay in step with the order
            // of the fragments list.
            override fun onPageSelected(position: Int) {
                if (position == 0) {
                    projectType = "2"
                } else {
                    projectType = "1"
                }
            }

        })
        // Runs after the adapter is set, so the tabs take their titles from the adapter's titles
        // list.
        tabLayout.setupWithViewPager(viewPager)
        TabLayoutUtils.setTabSpacing(tabLayout, 10f)
    }

    override fun onSingleClick(v: View?) {
        when (v?.id) {
            R.id.btnBack -> finish()
            R.id.btnTitleCommit -> ARouter.getInstance().build("/mod_estate_library/EstateHangDishActivity").navigation()
            R.id.ibtnScreen -> {
                // Filtering is offered only on the internal page; the public page ("2") gets a
                // toast instead.
                if (projectType == "2") {
                    ToastUtils.showShort("公共盘源无法进行筛选")
                } else {
                    showScreenDialog()
                }
            }
        }
    }

    // The projectType parameter shadows the field, so the label follows the caller's value, not
    // the selected tab; for example ("12", "2") shows the shared text with 12.
    fun updateCountTips(count: String, projectType: String) {
         if (projectType == "2") {
             tvCountTips.text = "联盟共享楼盘   ${count}个"
         } else {
             tvCountTips.text = "已上架楼盘   ${count}个"
         }
    }

     // The first call builds the dialog with five status options and a listener and shows it;
     // later calls only re-show the same instance. A null status reaches the internal page as an
     // empty string.
     private fun showScreenDialog() {
         if (screenDialog != null) {
             screenDialog?.show()
         } else {
             screenDialog = ScreenEstateHangDishDialog(this).apply {
                 val list = arrayListOf<StatusScreenTypeResponse>(
                         StatusScreenTypeResponse("待审核", "0"),
                         StatusScreenTypeResponse("审核失败", "10"),
                         StatusScreenTypeResponse("已上架", "20"),
                         StatusScreenTypeResponse("已撤回", "100"),
                         StatusScreenTypeResponse("已过期", "30")
                 )
                 this.list = list
                 onScreenOrderClickListener = object :ScreenEstateHangDishDialog.OnScreenOrderClickListener {
                     override fun onClick(dialog: BaseDialog, status: String?) {
                         estatePrivateLibFragment.refreshByStatus(status.orEmpty())
                         dialog.dismiss()
                     }
                 }
                 show()
             }
         }
     }

    // Runs on every return to the foreground, for example after coming back from the hang-dish
    // screen, so both lists reflect changes made there.
    override fun onResume() {
        super.onResume()
        //刷新公共盘源和内部盘源数据
        estatePublicLibFragment.refreshIfAttached()
        estatePrivateLibFragment.refreshData()
    }
}
