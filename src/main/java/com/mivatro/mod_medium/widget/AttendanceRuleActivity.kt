/*
 * Shows the attendance configuration and sends the user's edits back through the view model.
 * initData asks the view model to load the config, and the "check_info" subscriber hands it to
 * showConfigInfo, which fills the views and builds the weekday flags. The user edits times with a
 * picker, the location through an address screen that returns on request code 102, and weekdays by
 * tapping the list. btnOk writes the views back into configResponse, turns it into a map with a
 * weeks string and sends it; the "check_update_info" result closes the screen.
 */
package com.mivatro.mod_medium.widget

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.ToastUtils
import com.mivatro.lib_common.base.BaseDialog
import com.mivatro.lib_common.base.BaseMvvmActivity
import com.mivatro.lib_common.bean.normal.StoreAddressBean
import com.mivatro.lib_common.bean.response.mod_medium.CheckConfigResponse
import com.mivatro.lib_common.customview.dialog.TimePickerDialog
import com.mivatro.mod_medium.R
import com.mivatro.mod_medium.adapter.AttendanceConfigAdapter
import com.mivatro.mod_medium.viewmodel.WorkManagerViewModel
import kotlinx.android.synthetic.main.medium_work_rule_activity.*

@Route(path = "/mod_mediun_library/AttendanceRuleActivity")
class AttendanceRuleActivity : BaseMvvmActivity<WorkManagerViewModel>() {

    companion object {}

    // Created in initView with no data; initEvent and showConfigInfo use it, so they rely on
    // initView having run first.
    lateinit var adapter: AttendanceConfigAdapter
    // One "1"/"0" flag per weekday, Monday first
    var weekFlags = mutableListOf<String>()
    // showConfigInfo sets the loaded config; btnOk overwrites its fields before sending it, and
    // onActivityResult writes lat and lng into it.
    lateinit var configResponse: CheckConfigResponse

    override fun setLayoutId(): Int {
        return R.layout.medium_work_rule_activity
    }

    override fun initView(bundle: Bundle?) {
        btnBack.text = "考勤设置"
        btnAttendance.visibility = View.VISIBLE

        adapter = AttendanceConfigAdapter(null)
        list_week.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        list_week.adapter = adapter
    }

    override fun initEvent() {
        setOnClickListener(btnBack, btnAttendance, btnChangeLocation, btnOk, btnStartTime, btnEndTime)
        // Flips the tapped flag in place by removing and re-inserting at the same index, so the
        // list keeps its seven entries in order; for example, tapping position 5 of
        // [1,1,1,1,1,0,0] gives [1,1,1,1,1,1,0].
        adapter.setOnItemClickListener { adapter, _, position ->
            if (weekFlags[position] == "1") {
                weekFlags.removeAt(position)
                weekFlags.add(position, "0")
            } else {
                weekFlags.removeAt(position)
                weekFlags.add(position, "1")
            }

            adapter.setNewData(weekFlags)
        }
    }

    override fun initData() {
        // The result arrives later through the "check_info" subscriber registered in dataObserver.
        viewModel?.loadCheckInfo()
    }

    override fun onSingleClick(view: View?) {
        when (view?.id) {
            R.id.btnBack -> finish()
            R.id.btnStartTime -> {
                showTimePicker(1)
            }
            R.id.btnEndTime -> {
                showTimePicker(2)
            }
            R.id.btnOk -> {
                // configResponse is lateinit and is set only by showConfigInfo, so this branch
                // needs the loaded config; before that it reports an error.
                if (!::configResponse.isInitialized) {
                    ToastUtils.showLong("数据出错，请重试")
                    return
                }
                configResponse.also {
                    it.started_at = btnStartTime.text.toString()
                    it.ended_at = btnEndTime.text.toString()
                    it.address = tvLocation.text.toString()
                    it.hour_delay = extLateTime.text.toString()
                    it.fb_per_time = extLingTime.text.toString()
                    it.distance = extDistance.text.toString()
                    it.regulation = extRule.text.toString()
                }
                // Every property that fastjson serialises from configResponse becomes a map key,
                // and null values are sent as empty strings.
                val map = mutableMapOf<String, Any?>()
                (JSON.toJSON(configResponse) as JSONObject).forEach { data ->
                    map[data.key] = data.value ?: ""
                }

                // Replaces any "weeks" value taken from the bean with the string built from the
                // current flags, such as "[1, 3, 7]".
                map["weeks"] = getSelectedWeeks()
                viewModel?.requestUpdateInfo(map)
            }
            R.id.btnAttendance -> {
                ARouter.getInstance().build("/mod_mediun_library/AttendanceListActivity").navigation()
            }
            R.id.btnChangeLocation -> {
                // Request code 102 is the one onActivityResult checks for before it reads the
                // chosen address.
                ARouter.getInstance()
                    .build("/mod_team_library/AddressSelectActivity")
                    .withString("selectAddressTitle","选择位置")
                    .navigation(this, 102)
            }
        }
    }

    override fun dataObserver() {
        registerSubscriber("check_info", CheckConfigResponse::class.java).observe(this, Observer { showConfigInfo(it) })
        registerSubscriber("check_update_info", String::class.java).observe(this, Observer { showUpdateResult(it) })
    }

    @SuppressLint("SetTextI18n")
    private fun showConfigInfo(bean: CheckConfigResponse?) {
        // A null bean leaves configResponse unset, so btnOk and a returned address keep showing
        // the error toast.
        if (bean == null) {
            ToastUtils.showLong("数据出错，请重试")
            return
        }

        configResponse = bean
        btnStartTime.text = bean.started_at
        btnEndTime.text = bean.ended_at
        tvLocation.text = bean.address
        extLateTime.setText(bean.hour_delay)
        extLingTime.setText(bean.fb_per_time)
        extDistance.setText(bean.distance)
        extRule.setText(bean.regulation)
        // Rebuilt from the server's weekday numbers, and the new list object is passed to the
        // adapter below.
        weekFlags = toWeekFlags(bean.weeks)

        adapter.setNewData(weekFlags)
    }

    // type 1 sets the start time, anything else the end time
    private fun showTimePicker(type: Int) {
        val timePickerDialog = TimePickerDialog(this).also {
            it.showType = 3
            it.title = "选择时间"
        }
        timePickerDialog.onTimePickerListener = object : TimePickerDialog.OnTimePickerListener {
            // The picked string goes straight into the button text, which btnOk later reads back
            // as started_at or ended_at.
            override fun picker(dialog: BaseDialog, string: String) {
                if (type == 1) {
                    btnStartTime.text = string
                } else {
                    btnEndTime.text = string
                }

                timePickerDialog.dismiss()
            }
        }
        timePickerDialog.show()
    }

    private fun showUpdateResult(data: String?) {
        if (data == null) {
            ToastUtils.showLong("数据出错，请重试")
            return
        }

        // Any non-null string counts as success; the screen closes right away.
        ToastUtils.showLong("更新成功")
        finish()
    }

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null intent, for example when the address screen is left without a result, changes
        // nothing.
        if (data == null) {
            return
        }

        if (resultCode == Activity.RESULT_OK && requestCode == 102) {
            val bean = data.getSerializableExtra("team_store_address") as StoreAddressBean
            // If the config has not loaded, the chosen address is dropped and the views stay as
            // they were.
            if (!::configResponse.isInitialized) {
                ToastUtils.showLong("数据出错，请重试")
                return
            }
            // Only the shown text and the coordinates change here; the address field itself is
            // filled from tvLocation when btnOk is pressed.
            tvLocation.text = bean.map_address
            configResponse.lat = bean.map_lat.toString()
            configResponse.lng = bean.map_lng.toString()
        }
    }

    // Index i is "1" exactly when weeks holds the string of i+1, so ["1","3","7"] becomes
    // [1,0,1,0,0,0,1]. Duplicates and values outside "1" to "7" are ignored, and an empty list
    // gives seven "0" flags.
    fun toWeekFlags(weeks: List<String>): MutableList<String> {
        val list = mutableListOf<String>()
        list.add(if (weeks.contains("1")) "1" else "0")
        list.add(if (weeks.contains("2")) "1" else "0")
        list.add(if (weeks.contains("3")) "1" else "0")
        list.add(if (weeks.contains("4")) "1" else "0")
        list.add(if (weeks.contains("5")) "1" else "0")
        list.add(if (weeks.contains("6")) "1" else "0")
        list.add(if (weeks.contains("7")) "1" else "0")

        return list
    }

    // Weekday numbers (1-7) of the set flags, as a list string
    fun getSelectedWeeks(): String {
        // Reads indices 0 to 6, so weekFlags must hold seven entries; btnOk only reaches this
        // after showConfigInfo has built them.
        val weekList = mutableListOf<String>()
        if (weekFlags[0] == "1") {
            weekList.add("1")
        }
        if (weekFlags[1] == "1") {
            weekList.add("2")
        }
        if (weekFlags[2] == "1") {
            weekList.add("3")
        }
        if (weekFlags[3] == "1") {
            weekList.add("4")
        }
        if (weekFlags[4] == "1") {
            weekList.add("5")
        }
        if (weekFlags[5] == "1") {
            weekList.add("6")
        }
        if (weekFlags[6] == "1") {
            weekList.add("7")
        }
        // The list's toString joins the numbers as "[1, 3, 7]", and no selected days give "[]".
        return weekList.toString()
    }
}
