/*
 * Builds a settings menu as a six-column grid of entries, each holding an icon, a label and a
 * route. The list built in initData is both the adapter's data and the lookup table for
 * navigation, so a tap on a cell opens the route at that cell's position.
 */
package com.mivatro.mod_setting.widget

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.mivatro.lib_common.base.BaseActivity
import com.mivatro.lib_common.bean.normal.SettingManagerBean
import com.mivatro.lib_common.customview.itemdecoration.GridItemDecoration
import com.mivatro.lib_common.helper.RouterHelper
import com.mivatro.mod_setting.R
import com.mivatro.mod_setting.adapter.SettingManagerAdapter
import kotlinx.android.synthetic.main.setting_manager_activity.*

@Route(path = "/mod_setting/SetManagerActivity")
class SettingManagerActivity : BaseActivity(){

    override fun setLayoutId(): Int {
       return R.layout.setting_manager_activity
    }

    override fun initView(savedInstanceState: Bundle?) {
        btnBack.text = "设置"

        // Each item takes one of the six spans because no span size lookup is set, so the two
        // entries share the first row.
        rvData.layoutManager = GridLayoutManager(this,6)
        rvData.addItemDecoration(GridItemDecoration.Builder(this).
                setSpan(R.dimen.dp_15).setHadBorder(true).build())
    }

    override fun initEvent() {
        setOnClickListener(*arrayOf<View>(btnBack))
    }

    override fun initData() {
        val list = ArrayList<SettingManagerBean>()
        // This route string has to match the @Route path on SafeManagerActivity exactly, including
        // its spelling, for navigation to reach that screen.
        list.add(SettingManagerBean(R.mipmap.setting_manager_safe,"安全管理","/mod_setting/SefeManagerActivity"))
        list.add(SettingManagerBean(R.mipmap.setting_manager_msg,"消息通知","/mod_setting/MsgSettingActivity"))

        val adapter = SettingManagerAdapter(list)
        // The position indexes the same list the adapter shows, so the order of the add calls
        // decides which route each cell opens.
        adapter.setOnItemClickListener { adapter, view, position ->
            RouterHelper.navigate(list[position].router)
        }
        rvData.adapter = adapter
    }

    override fun onSingleClick(v: View?) {
        when(v?.id){
            R.id.btnBack -> finish()
        }
    }
}
