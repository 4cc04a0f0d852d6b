/*
 * Shows one team member's monthly attendance: a calendar with days colored by check status, a
 * detail area for the selected day, and a count for each status. initData reads the member, the
 * month and an optional member list from the intent extras, then asks the view model to load
 * details. Each response arrives through the subscriber registered in dataObserver, and
 * handleDetails stores it, marks the calendar again and refreshes the selected day. Picking
 * another month or member reloads through the same view model call. Tapping a calendar day only
 * re-reads the stored response, so day taps do nothing until a response has arrived.
 */
package com.mivatro.mod_medium.widget

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.TimeUtils
import com.google.gson.Gson
import com.haibin.calendarview.CalendarView
import com.haibin.calendarview.Calendar
import com.mivatro.lib_common.base.BaseDialog
import com.mivatro.lib_common.base.BaseMvvmActivity
import com.mivatro.lib_common.bean.response.mod_medium.AttendanceDetalisResponse
import com.mivatro.lib_common.bean.response.mod_medium.AttendanceUser
import com.mivatro.lib_common.bean.response.mod_medium.DateArr
import com.mivatro.lib_common.customview.dialog.SinglePickerDialog
import com.mivatro.lib_common.customview.dialog.TimePickerDialog
import com.mivatro.lib_common.customview.itemdecoration.SpaceItemDecoration
import com.mivatro.mod_medium.R
import com.mivatro.mod_medium.adapter.AttendanceDetailCardAdapter
import com.mivatro.mod_medium.viewmodel.WorkManagerViewModel
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.HashMap
import java.util.Locale

/**
 * 名称：考勤详情
 */
@Route(path = "/mod_mediun_library/AttendanceDetailsActivity")
class AttendanceDetailsActivity : BaseMvvmActivity<WorkManagerViewModel>() {

    /**
     * Filled with the chosen day's check_logs by updateDayDetail; it starts with no data.
     */
    lateinit var adapter: AttendanceDetailCardAdapter
    /**
     * Holds the latest loaded response; null until the first one arrives, which makes calendar
     * taps do nothing until then.
     */
    var attendanceDetails: AttendanceDetalisResponse? = null

    /**
     * Parsed from the "users" extra; stays null when that extra is absent, and then the member
     * picker gets no names.
     */
    var users: List<AttendanceUser>? = null
        private set
    /**
     * These are the member and month sent to loadAttendanceDetail; the pickers overwrite them
     * before each reload, and markCalendar splits date on "-" to get the year and month.
     */
    var userId: String = ""
    var date: String = ""

    override fun setLayoutId(): Int {
        return R.layout.medium_work_detail_activity
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<Button>(R.id.btnBack).text = "考勤详情"
        // Shows the current month in "yyyy-MM" form; initData also writes the date extra into this
        // view.
        findViewById<TextView>(R.id.btnTime).text = TimeUtils.getNowString(SimpleDateFormat("yyyy-MM", Locale.getDefault()))

        adapter = AttendanceDetailCardAdapter(null)
        findViewById<RecyclerView>(R.id.workCard).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.workCard).addItemDecoration(
            SpaceItemDecoration(2, 5f)
        )
        findViewById<RecyclerView>(R.id.workCard).adapter = adapter

        findViewById<CalendarView>(R.id.calendarView).setOnCalendarSelectListener(object :
            CalendarView.OnCalendarSelectListener {
            override fun onCalendarOutOfRange(calendar: Calendar?) {

            }

            // Pads month and day to two digits so the key can be compared as text with
            // DateArr.date; for example, month 3 and day 7 become "03" and "07".
            override fun onCalendarSelect(calendar: Calendar?, isClick: Boolean) {
                if (attendanceDetails != null && calendar != null) {
                    val df = DecimalFormat("00")
                    val formatDate = "${calendar.year}-${df.format(calendar.month)}-${df.format(calendar.day)}"
                    updateDayDetail(formatDate, attendanceDetails!!)
                }
            }
        })
    }

    override fun initEvent() {
        setOnClickListener(
            findViewById(R.id.btnBack),
            findViewById(R.id.btnTime),
            findViewById(R.id.btnUser)
        )
    }

    override fun initData() {
        // Both extras are required: !! throws if either is missing.
        userId = intent.getStringExtra("user_id")!!
        date = intent.getStringExtra("date")!!
        val userString = intent.getStringExtra("users")
        findViewById<TextView>(R.id.btnUser).text = intent.getStringExtra("user_name")
        findViewById<TextView>(R.id.btnTime).text = date

        if (userString != null) {
            // The TypeToken subclass keeps the generic element type, so Gson builds AttendanceUser
            // objects instead of untyped maps.
            val type = AttendanceUserListTypeToken().type
            val users = Gson().fromJson<List<AttendanceUser>>(userString, type)
            this.users = users
        }

        viewModel?.loadAttendanceDetail(date, userId)
    }

    override fun onSingleClick(v: View?) {
        when (v?.id) {
            R.id.btnBack -> finish()
            R.id.btnTime -> showTimePicker()
            R.id.btnUser -> showUserPicker()
        }
    }

    /**
     * Every response posted under this key, whether from the first load or from a picker reload,
     * goes to handleDetails, which ignores null.
     */
    override fun dataObserver() {
        registerSubscriber(
            "check_attendance_statistic_detail",
            AttendanceDetalisResponse::class.java
        ).observe(this, Observer {
            handleDetails(it)
        })
    }

    private fun handleDetails(attendance: AttendanceDetalisResponse?) {
        if (attendance != null) {
            this.attendanceDetails = attendance

            markCalendar(attendance.date_arr)

            val df = DecimalFormat("00")
            // Uses the calendar view's current selection, formatted the same way as in
            // onCalendarSelect.
            val calendar = findViewById<CalendarView>(R.id.calendarView).selectedCalendar
            val formatDate = "${calendar.year}-${df.format(calendar.month)}-${df.format(calendar.day)}"
            updateDayDetail(formatDate, attendanceDetails!!)
            findViewById<TextView>(R.id.tvStatus_0).text = "缺勤(${attendance.user_statistic.un_check})"
            findViewById<TextView>(R.id.tvStatus_10).text = "正常(${attendance.user_statistic.normal_check})"
            findViewById<TextView>(R.id.tvStatus_20).text = "迟到(${attendance.user_statistic.late_check})"
            findViewById<TextView>(R.id.tvStatus_30).text = "休息(${attendance.user_statistic.leave_check})"
            findViewById<TextView>(R.id.tvStatus_40).text = "早退(${attendance.user_statistic.rest_check})"
        }
    }

    private fun showTimePicker() {
        val picker = TimePickerDialog(this)
        picker.showType = 1
        picker.isUseOldTime = true
        picker.title = "选择时间"
        picker.onTimePickerListener = object : TimePickerDialog.OnTimePickerListener {
            override fun picker(dialog: BaseDialog, date: String) {
                // The qualified name is needed because the callback parameter date shadows the
                // field; the reload then uses the updated field together with the current userId.
                this@AttendanceDetailsActivity.date = date
                findViewById<TextView>(R.id.btnTime).text = date
                viewModel?.loadAttendanceDetail(this@AttendanceDetailsActivity.date, userId)
                picker.dismiss()
            }
        }
        picker.show()
    }

    private fun showUserPicker() {
        // Only the names go to the picker; this local shadows the field, which onPick reaches
        // through the qualified name.
        val users = users?.map {
            it.name
        }
        val picker = SinglePickerDialog(this)
        picker.title = "选择队员"
        picker.data = users
        picker.onSinglePickListener = object : SinglePickerDialog.OnSinglePickListener {
            override fun onPick(dialog: BaseDialog, data: String?, position: Int) {
                // Maps the picked name back to a member by equality; when names are duplicated,
                // the first match is used.
                val item = this@AttendanceDetailsActivity.users?.filter {
                    it.name == data
                }
                // If users is null, item is null and userId becomes an empty string; if no name
                // matches, nothing changes and the dialog stays open.
                if (item == null || item.isNotEmpty()) {
                    userId = item?.get(0)?.qmmf_user_id ?: ""
                    findViewById<TextView>(R.id.btnUser).text = data
                    viewModel?.loadAttendanceDetail(this@AttendanceDetailsActivity.date, userId)
                    picker.dismiss()
                }
            }
        }
        picker.show()

    }

    /**
     * Only the first date_arr entry whose date equals the key is used; when none matches, the
     * views keep what the previous day showed.
     */
    private fun updateDayDetail(date: String, attendance: AttendanceDetalisResponse) {
        val items = attendance.date_arr.filter {
            it.date == date
        }
        if (items.isNotEmpty()) {
            val item = items[0]
            // Statuses "0" and "3" each show the image card with its own background and hide the
            // list; any other status shows the day's check_logs.
            if (item.check_status == "0") {
                findViewById<View>(R.id.retsCard).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.workCard).visibility = View.GONE
                findViewById<View>(R.id.retsCard).setBackgroundResource(R.mipmap.medium_rest)
            } else if (item.check_status == "3") {
                findViewById<View>(R.id.retsCard).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.workCard).visibility = View.GONE
                findViewById<View>(R.id.retsCard).setBackgroundResource(R.mipmap.medium_no_card)
            } else {
                findViewById<View>(R.id.retsCard).visibility = View.GONE
                findViewById<RecyclerView>(R.id.workCard).visibility = View.VISIBLE
                adapter.setNewData(item.check_logs)
            }
        }
    }

    private fun markCalendar(days: List<DateArr>) {
        // Clears the marks from the previous response before the new ones are set.
        findViewById<CalendarView>(R.id.calendarView).clearSchemeDate()

        // The date field must contain numeric year and month parts separated by "-", or the
        // indexing or toInt throws; the view scrolls to day 15 of that month.
        val dates = date.split("-")
        findViewById<CalendarView>(R.id.calendarView).scrollToCalendar(dates[0].toInt(), dates[1].toInt(), 15)

        val map = HashMap<String, Calendar>()
        days.forEach {
            // Status "0" days get no mark; a date that does not split into three parts is skipped,
            // and all three parts must be numeric.
            if (it.check_status != "0") {
                val timer = it.date.split("-")
                if (timer.size == 3) {
                    // Status "1" is blue and "2" is orange; any other status except "0" is still
                    // marked, but with color 0.
                    val color = when (it.check_status) {
                        "1" -> Color.parseColor("#2D8DF1")
                        "2" -> Color.parseColor("#F18F47")
                        else -> 0
                    }
                    getSchemeCalendar(timer[0].toInt(), timer[1].toInt(), timer[2].toInt(), color, "").run {
                        // Entries are keyed by the Calendar's text, so entries with equal text
                        // replace one another and the last one stays.
                        map[this.toString()] = this
                    }
                }
            }
        }

        findViewById<CalendarView>(R.id.calendarView).setSchemeDate(map)
    }

    /**
     * Builds one scheme marker for the calendar view; markCalendar always passes empty text.
     */
    private fun getSchemeCalendar(year: Int, month: Int, day: Int, color: Int, text: String): Calendar {
        val calendar = Calendar()
        calendar.year = year
        calendar.month = month
        calendar.day = day
        calendar.schemeColor = color
        calendar.scheme = text
        return calendar
    }
}
