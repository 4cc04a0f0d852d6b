/*
 * Lets the user pick alliances or projects as a filter range and hands the picks back to the
 * caller as an activity result. The intent extra "rangeIsOnlyAlliance" and the super-admin check
 * decide which tabs exist and which view-model search runs. Results come back through the
 * "rangeDataAlliance" and "rangeDataProject" subscribers, which update the tab counts and fill one
 * shared adapter that holds the selection. When a super admin switches tabs while items are
 * selected, a dialog asks first, and the suppressTabSelect flag lets the cancel path move the tab
 * back without reloading.
 */
package com.mivatro.mod_statistic.widget

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.KeyboardUtils
import com.google.android.material.tabs.TabLayout
import com.mivatro.lib_common.base.BaseDialog
import com.mivatro.lib_common.base.BaseMvvmActivity
import com.mivatro.lib_common.bean.response.mod_statistic.ScreenListResponse
import com.mivatro.lib_common.customview.dialog.TipsDialog
import com.mivatro.lib_common.customview.itemdecoration.GridItemDecoration
import com.mivatro.lib_common.helper.UserPermissionStore
import com.mivatro.mod_statistic.R
import com.mivatro.mod_statistic.adapter.ScreenRangeAdapter
import com.mivatro.mod_statistic.viewmodel.ScreenRangeViewModel
import kotlinx.android.synthetic.main.statistic_screen_range_activity.*
import java.io.Serializable

@Route(path = "/mod_statistic_library/ScreenRangeActivity")
class ScreenRangeActivity : BaseMvvmActivity<ScreenRangeViewModel>() {
    /**
     * Created lazily on the first data delivery and reused after that, so the button handlers use
     * safe calls and do nothing until some data has arrived.
     */
    private var adapter: ScreenRangeAdapter? = null
    /**
     * When true, only the alliance tab exists, and both search and confirm take the alliance path
     * whatever the user's role.
     */
    private var onlyAlliance = false
    /**
     * One-shot flag. The dialog's cancel path sets it just before selecting a tab in code, and
     * onTabSelected clears it and skips its usual handling.
     */
    private var suppressTabSelect = false

    override fun setLayoutId() = R.layout.statistic_screen_range_activity

    override fun initView(bundle: Bundle?) {
        btnBack.text = "筛选范围"
        onlyAlliance = intent.getBooleanExtra("rangeIsOnlyAlliance", false)

        // A super admin starts on tab 0, the alliance tab, so the alliance hint fits the first
        // view.
        if (UserPermissionStore.isSuperAdmin() || onlyAlliance) {
            etSearch.hint = "联盟名称/盟主手机"
        } else {
            etSearch.hint = "楼盘名称"
        }

        // Three layouts: onlyAlliance gives one alliance tab, a super admin gets alliance at 0 and
        // project at 1, and everyone else gets one project tab. Position 0 therefore means
        // different things, which is why other methods check role and position together. Counts
        // start at 0 and are set by the observers.
        if (onlyAlliance) {
            tabLayout.addTab(tabLayout.newTab().setText("按联盟(0个)"))
        } else if (UserPermissionStore.isSuperAdmin()) {
            tabLayout.addTab(tabLayout.newTab().setText("按联盟(0个)"))
            tabLayout.addTab(tabLayout.newTab().setText("按楼盘(0个)"))
        } else {
            tabLayout.addTab(tabLayout.newTab().setText("按楼盘(0个)"))
        }
        rvScreen.layoutManager = GridLayoutManager(this@ScreenRangeActivity, 2)
        rvScreen.addItemDecoration(
            GridItemDecoration.Builder(this@ScreenRangeActivity)
                .setColorResource(R.color.tran)
                .setSpan(R.dimen.dp_5)
                .build()
        )
    }

    override fun initEvent() {
        setOnClickListener(
            btnBack,
            btnSelectAll,
            btnToggleAll,
            btnReset,
            btnComfirm
        )
        // Chooses the search by the same rule confirm uses for rangeType: a super admin on tab 0,
        // or onlyAlliance, searches alliances, and anything else searches projects. Returning true
        // consumes only the search action; other actions are passed on.
        etSearch.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardUtils.hideSoftInput(v)
                etSearch.clearFocus()
                val text = getText(etSearch)
                if (UserPermissionStore.isSuperAdmin() && tabLayout.selectedTabPosition == 0) {
                    viewModel?.searchAlliance(text)
                } else if (onlyAlliance) {
                    viewModel?.searchAlliance(text)
                } else {
                    viewModel?.searchProject(text)
                }
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        etSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // TextUtils.isEmpty already covers null, so s!! is reached only with a non-null value.
            // The clear button shows only while there is text.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                ibtnRemove.visibility =
                    if (TextUtils.isEmpty(s) || s!!.isEmpty()) View.INVISIBLE else View.VISIBLE
            }
        })
        // Clears the query and reruns the current tab's search with no argument, using the same
        // tab rule as the search action.
        ibtnRemove.setOnClickListener {
            etSearch.setText("")
            etSearch.clearFocus()
            if (UserPermissionStore.isSuperAdmin() && tabLayout.selectedTabPosition == 0) {
                viewModel?.searchAlliance()
            } else if (onlyAlliance) {
                viewModel?.searchAlliance()
            } else {
                viewModel?.searchProject()
            }
        }

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            // Only super admins have two tabs, so only they react here. If anything is selected,
            // the dialog is shown instead of reloading; for example, with 3 alliances picked on
            // tab 0, tapping tab 1 opens the dialog with position 1.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (suppressTabSelect) {
                    suppressTabSelect = false
                    return
                }
                if (UserPermissionStore.isSuperAdmin()) {
                    val selectedCount = adapter?.selectedItems?.size ?: 0
                    if (selectedCount > 0) {
                        showClearConfirmDialog(tab?.position ?: 0)
                    } else {
                        if (tab?.position == 0) {
                            etSearch.hint = "联盟名称/盟主手机"
                            viewModel?.searchAlliance()
                        } else {
                            etSearch.hint = "楼盘名称"
                            viewModel?.searchProject()
                        }
                    }
                }
            }
        })
    }

    override fun dataObserver() {
        // Alliance results always set tab 0's count and replace the list; for example, 5 items
        // give "按联盟(5个)". The raw List is cast to MutableList<ScreenListResponse>.
        registerSubscriber("rangeDataAlliance", List::class.java).observe(this, Observer {
            if (it != null) {
                tabLayout.getTabAt(0)?.text = "按联盟(${it.size}个)"
                updateRangeList(it as MutableList<ScreenListResponse>)
            }
        })
        // For a super admin on tab 0 only tab 1's count changes, so the alliance list stays on
        // screen. On tab 1 both the count and the list change. Other users have their single
        // project tab at position 0.
        registerSubscriber("rangeDataProject", List::class.java).observe(this, Observer {
            if (it != null) {
                if (UserPermissionStore.isSuperAdmin() && tabLayout.selectedTabPosition == 0) {
                    tabLayout.getTabAt(1)?.text = "按楼盘(${it.size}个)"
                } else if (UserPermissionStore.isSuperAdmin() && tabLayout.selectedTabPosition == 1) {
                    tabLayout.getTabAt(1)?.text = "按楼盘(${it.size}个)"
                    updateRangeList(it as MutableList<ScreenListResponse>)
                } else {
                    tabLayout.getTabAt(0)?.text = "按楼盘(${it.size}个)"
                    updateRangeList(it as MutableList<ScreenListResponse>)
                }
            }
        })
    }

    /**
     * A super admin fetches both lists so that both tab counts fill in. The order they arrive in
     * does not matter, because project results leave the list alone while tab 0 is selected.
     */
    override fun initData() {
        if (onlyAlliance) {
            viewModel?.searchAlliance()
        } else {
            if (UserPermissionStore.isSuperAdmin()) {
                viewModel?.searchAlliance()
                viewModel?.searchProject()
            } else {
                viewModel?.searchProject()
            }
        }
    }

    /**
     * After the first call the adapter just gets new data. On the first call it is created and its
     * count listener is wired to tvCheckCount; for example, a count of 2 shows "已选2个".
     */
    private fun updateRangeList(rangeList: MutableList<ScreenListResponse>) {
        if (adapter != null) {
            adapter?.setNewData(rangeList)
        } else {
            adapter = ScreenRangeAdapter(rangeList)
            adapter?.countListener = object : ScreenRangeAdapter.OnCountChangedListener {
                override fun onCountChanged(count: Int) {
                    tvCheckCount.text = "已选$count"+"个"
                }
            }
            rvScreen.adapter = adapter
        }

    }

    override fun onSingleClick(v: View?) {
        when (v?.id) {
            R.id.btnBack ->
                finish()
            R.id.btnSelectAll ->
                adapter?.selectAll()
            R.id.btnToggleAll ->
                adapter?.toggleAll()
            R.id.btnReset ->
                adapter?.deselectAll()
            // rangeType follows the search rule. With no adapter yet, an empty list is returned.
            // The caller gets RESULT_OK with "rangeBean" and "rangeType".
            R.id.btnComfirm -> {
                var rangeType = "project_ids"
                if (UserPermissionStore.isSuperAdmin() && tabLayout.selectedTabPosition == 0) {
                    rangeType = "alliance_ids"
                } else if (onlyAlliance) {
                    rangeType = "alliance_ids"
                }

                var selectList = adapter?.selectedItems ?: mutableListOf()
                val intent = Intent()
                intent.putExtra("rangeBean", selectList as Serializable)
                intent.putExtra("rangeType", rangeType)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    /**
     * 弹出清除确认dialog
     */
    private fun showClearConfirmDialog(currentPosition: Int) {
        // By the time this shows, the tab has already moved to currentPosition, so confirming only
        // loads that tab's list.
        val dialog = TipsDialog(this).apply {
            content = "不能同时按联盟和按楼盘进行筛选，是否清除已选中的筛选条件?"
            onComfirmListener = object : BaseDialog.OnClickListener {
                override fun onClick(baseDialog: BaseDialog) {
                    if (currentPosition == 0) {
                        viewModel?.searchAlliance()
                    } else {
                        viewModel?.searchProject()
                    }
                    baseDialog.dismiss()
                }
            }
            // Moves back to the tab the user left. suppressTabSelect is set before select() so the
            // listener skips its handling and the current selection is kept.
            onCancleListener = object : BaseDialog.OnClickListener {
                override fun onClick(baseDialog: BaseDialog) {
                    if (this@ScreenRangeActivity.tabLayout.tabCount > 1) {
                        if (currentPosition == 0) {
                            suppressTabSelect = true
                            this@ScreenRangeActivity.tabLayout.getTabAt(1)?.select()
                            this@ScreenRangeActivity.etSearch.hint = "联盟名称/盟主手机"
                        } else {
                            suppressTabSelect = true
                            this@ScreenRangeActivity.tabLayout.getTabAt(0)?.select()
                            this@ScreenRangeActivity.etSearch.hint = "楼盘名称"
                        }
                        baseDialog.dismiss()
                    }
                }

            }
        }
        dialog.show()
    }
}
