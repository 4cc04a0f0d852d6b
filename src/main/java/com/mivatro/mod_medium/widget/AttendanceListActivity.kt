/*
 * Shows one month's attendance statistics as a vertical list of users and opens a detail screen
 * for a tapped user. initData asks the view model for the current month, and responses published
 * under the "check_attendance_statistic" key, observed in dataObserver, reach showStatistics,
 * which swaps the empty view and list header and replaces the adapter data. Picking a month in the
 * time picker requests that month and relabels btnTime. The date field is shared by showStatistics
 * and the item click handler, so detail navigation uses the month of the last response received,
 * not the last month picked.
 */
package com.mivatro.mod_medium.widget

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.base.BaseDialog
import com.mivatro.lib_common.base.BaseMvvmActivity
import com.mivatro.lib_common.bean.response.mod_medium.AttendanceListResponse
import com.mivatro.lib_common.bean.response.mod_medium.AttendanceUser
import com.mivatro.lib_common.customview.dialog.TimePickerDialog
import com.mivatro.lib_common.customview.itemdecoration.SpaceItemDecoration
import com.mivatro.mod_medium.R
import com.mivatro.mod_medium.adapter.AttendanceListAdapter
import com.mivatro.mod_medium.viewmodel.WorkManagerViewModel
import androidx.lifecycle.Observer
import kotlinx.android.synthetic.main.medium_work_list_activity.*
import java.text.SimpleDateFormat
import java.util.Locale

@Route(path = "/mod_mediun_library/AttendanceListActivity")
class AttendanceListActivity : BaseMvvmActivity<WorkManagerViewModel>() {

    /**
     * Created in initView with no data; rows arrive only through setNewData in showStatistics.
     */
    lateinit var adapter: AttendanceListAdapter

    /**
     * Starts as the current month in "yyyy-MM" form so a click before any response still sends a
     * month; showStatistics overwrites it with each response's date.
     */
    var date: String = TimeUtils.getNowString(SimpleDateFormat("yyyy-MM", Locale.getDefault()))

    override fun setLayoutId(): Int  = R.layout.medium_work_list_activity


    override fun initView(savedInstanceState: Bundle?) {
        findViewById<Button>(R.id.btnBack).text = "考勤统计"
        findViewById<TextView>(R.id.btnTime).text =
            TimeUtils.getNowString(SimpleDateFormat("yyyy-MM", Locale.getDefault()))
        // A null list gives an empty adapter until the first response.
        adapter = AttendanceListAdapter(null)
        list.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        list.addItemDecoration(SpaceItemDecoration(2, 5f))
        list.adapter = adapter

        // Items are cast to AttendanceUser, and the full current list is serialized to JSON with
        // fastjson and passed as "users", so the detail screen gets every listed user, not just
        // the tapped one.
        adapter.setOnItemClickListener { baseQuickAdapter: BaseQuickAdapter<Any, BaseViewHolder>, _: View, i: Int ->
            val user = baseQuickAdapter.data[i] as AttendanceUser
            ARouter.getInstance().build("/mod_mediun_library/AttendanceDetailsActivity")
                .withString("date", date)
                .withString("user_id", user.qmmf_user_id)
                .withString("user_name", user.name)
                .withString("users", com.alibaba.fastjson.JSON.toJSON(baseQuickAdapter.data).toString())
                .navigation()
        }
    }

    override fun initEvent() {
        setOnClickListener(
            btnBack,
            btnTime
        )
    }

    /**
     * Builds the current month again in the same pattern as date, so the first request and the
     * date field's starting value agree.
     */
    override fun initData() {
        viewModel?.apply {
            val month = TimeUtils.getNowString(SimpleDateFormat("yyyy-MM", Locale.getDefault()))
            loadAttendanceStatistic(month)
        }
    }

    override fun onSingleClick(v: View?) {
        when(v?.id){
            R.id.btnBack -> finish()
            R.id.btnTime -> showTimePicker()
        }
    }

    override fun dataObserver() {
        // Observing with this activity as owner ties delivery to its lifecycle.
        registerSubscriber("check_attendance_statistic", AttendanceListResponse::class.java).observe(this, Observer {
            showStatistics(it)
        })
    }

    /**
     * An empty users list shows empty_view and hides listTile; any other list does the reverse.
     */
    private fun showStatistics(it: AttendanceListResponse) {
        if (it.users.isEmpty()) {
            empty_view.visibility = View.VISIBLE
            listTile.visibility = View.GONE
            listTile.visibility = View.GONE
        } else {
            empty_view.visibility = View.GONE
            listTile.visibility = View.VISIBLE
            listTile.visibility = View.VISIBLE
        }
        // Runs even for an empty list, so date always follows the latest response.
        date = it.date
        adapter.setNewData(it.users)
    }

    private fun showTimePicker() {
        val timePicker = TimePickerDialog(this).apply {
            showType = 1
            isUseOldTime = true
            title = "选择时间"
            onTimePickerListener = object : TimePickerDialog.OnTimePickerListener {
                // The picked string goes straight to the request and the label; date changes only
                // once the response arrives.
                override fun picker(dialog: BaseDialog, time: String) {
                    viewModel?.apply {
                        loadAttendanceStatistic(time)
                    }
                    this@AttendanceListActivity.findViewById<TextView>(R.id.btnTime).text =
                        time
                    // Dismissed only after the request is issued and the label updated.
                    dismiss()
                }
            }
        }
        timePicker.show()
    }
}
