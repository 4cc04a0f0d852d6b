/*
 * Lists message notification settings and switches one on or off when a child view in a row is
 * clicked. The "settingMsgList" subscriber builds the adapter and its click listener on the first
 * emission and afterwards only replaces the data with setNewData. A click sends updateMsgConfig
 * with the row's type and the flipped status. Nothing here edits the row locally, so the display
 * changes only when a new list arrives through the subscriber.
 */
package com.mivatro.mod_setting.widget

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.mivatro.lib_common.base.BaseMvvmActivity
import com.mivatro.lib_common.bean.response.mod_setting.MsgSettingResponse
import com.mivatro.lib_common.customview.itemdecoration.SpaceItemDecoration
import com.mivatro.mod_setting.R
import com.mivatro.mod_setting.adapter.MsgSettingAdapter
import com.mivatro.mod_setting.viewmodel.MsgSettingViewModel

/**
 * desc:消息设置
 */
@Route(path = "/mod_setting/MsgSettingActivity")
class MsgSettingActivity : BaseMvvmActivity<MsgSettingViewModel>() {

    /**
     * Null until the first list arrives; whether it is null decides between creating the adapter
     * and replacing its data.
     */
    private var settingAdapter: MsgSettingAdapter? = null

    override fun setLayoutId() = R.layout.setting_msg_manager_activity

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<Button>(R.id.btnBack).text = "消息设置"
        findViewById<RecyclerView>(R.id.rvData).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rvData).addItemDecoration(SpaceItemDecoration(2, 5f))
    }

    override fun initEvent() {
        setOnClickListener(findViewById(R.id.btnBack))
    }

    override fun initData() {
    }

    override fun onSingleClick(v: View?) {
        if (v?.id == R.id.btnBack) finish()
    }

    override fun dataObserver() {
        registerSubscriber("settingMsgList", List::class.java).observe(this, Observer {
            if (settingAdapter == null) {
                settingAdapter = MsgSettingAdapter(it as MutableList<MsgSettingResponse>?)
                settingAdapter?.setOnItemChildClickListener { adapter, view, position ->
                    settingAdapter?.data?.get(position)?.let { response ->
                        viewModel?.updateMsgConfig(response.type, if (response.status == "1") "0" else "1")
                    }
                }
                findViewById<RecyclerView>(R.id.rvData).adapter = settingAdapter
            } else {
                // Keeps the same adapter and click listener and swaps in only the new rows.
                settingAdapter?.setNewData(it as MutableList<MsgSettingResponse>?)
            }
        })
    }
}
