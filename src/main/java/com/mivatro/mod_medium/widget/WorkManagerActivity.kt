/*
 * Runs the attendance clock-in screen: `onResume` asks the view model to reload today's attendance
 * info and restart its countdown, and `dataObserver` listens on three event keys whose results
 * fill the views. The `btnWorkCard.tag` field is shared state between observers: 0 means the
 * normal button style, 1 means an abnormal style. Each info load resets the tag to 0, the
 * countdown observer switches it to 1 once the clock-in time is missed, and the abnormal-status
 * observer also sets it to 1. Tapping the clock-in button starts or stops trace collection, then
 * submits a check with `check_type` "0". The abnormal-status observer opens a remark dialog whose
 * result is submitted again.
 */
package com.mivatro.mod_medium.widget

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ToastUtils
import com.mivatro.lib_common.base.BaseMvvmActivity
import com.mivatro.lib_common.bean.response.mod_medium.CheckLog
import com.mivatro.lib_common.bean.response.mod_medium.WorkManagerResponse
import com.mivatro.lib_common.helper.UserPermissionStore
import com.mivatro.lib_common.customview.dialog.mod_medium.TipsDialog
import com.mivatro.lib_common.platform.baidu.BaiduTraceUtils
import com.mivatro.mod_medium.R
import com.mivatro.mod_medium.viewmodel.WorkManagerViewModel
import kotlinx.android.synthetic.main.medium_work_manager_activity.*

@Route(path = "/mod_mediun_library/WorkManagerActivity")
class WorkManagerActivity : BaseMvvmActivity<WorkManagerViewModel>() {

    override fun setLayoutId() = R.layout.medium_work_manager_activity

    override fun initView(savedInstanceState: Bundle?) {
        btnBack.text = "考勤"

        btnAttendance.visibility = View.VISIBLE
        // The work-time change entry shows only for squadron, squadron member or alliance roles.
        // For any other role it is `GONE`, so it also takes no layout space.
        btnWorkTimeChange.visibility = if (UserPermissionStore.isSquadron() || UserPermissionStore.isSquadronMember() || UserPermissionStore.isAlliance()) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    override fun initEvent() {
        // All five buttons are routed to `onSingleClick` below.
        setOnClickListener(btnBack, btnWorkTimeChange, btnRule, btnWorkCard, btnAttendance)
    }

    override fun initData() {}

    override fun onResume() {
        super.onResume()
        // Calling both here, rather than in `initData`, refreshes the info and restarts the
        // countdown every time the screen comes back to the foreground.
        viewModel?.loadCurrentDateInfo()

        viewModel?.startCountDown()
    }

    override fun onSingleClick(v: View?) {
        when (v?.id) {
            R.id.btnBack -> finish()
            R.id.btnRule -> showRegulationDialog()
            R.id.btnWorkTimeChange -> ARouter.getInstance().build("/mod_mediun_library/AttendanceRuleActivity").navigation()
            R.id.btnAttendance -> ARouter.getInstance().build("/mod_mediun_library/AttendanceListActivity").navigation()
            R.id.btnWorkCard -> {
                // 根据当前打卡状态开启或停止轨迹服务：上班卡未打时这次是上班打卡，开启轨迹；否则停止采集
                if (viewModel?.workInfo?.check_logs?.firstOrNull()?.status == "0") {
                    // If `workInfo` is not loaded or has no logs, the status is null and the
                    // `else` branch stops gathering.
                    BaiduTraceUtils.lazyInstance.startTracking()
                } else {
                    BaiduTraceUtils.lazyInstance.stopGathering()
                }

                // The submit runs whichever tracking branch was taken.
                viewModel?.submitAttendance(mapOf(
                    "check_type" to "0"
                ))
            }
        }
    }

    override fun dataObserver() {
        // 当前考勤信息
        registerSubscriber("check_current_date_info", WorkManagerResponse::class.java)
            .observe(this, Observer {
                // On a null result the views and the button tag keep their previous values.
                if (it == null) {
                    ToastUtils.showShort("获取信息失败，请重新打开页面")
                    return@Observer
                } else {
                    tvWorkTime.text = it.started_at + "~" + it.ended_at
                    tvToday.text = it.date + " " + it.week
                    tvUserName.text = it.user.name
                    btnUserTitle.text = it.user.role_text

                    // Both cards are filled only when there are at least two logs: index 0 is
                    // clock-in and index 1 is clock-out. With fewer logs the old texts stay on
                    // screen.
                    if (it.check_logs.size > 1) {
                        val logUp: CheckLog = it.check_logs[0]
                        val logDown: CheckLog = it.check_logs[1]
                        // 上班卡部分
                        tvToWorkTime.text = logUp.type_text + " " + logUp.checking_time
                        iconToWorkCheck.setBackgroundResource(mapStatusToIcon(logUp.status))  // 根据状态显示对应icon
                        tvToWorkContent.text = logUp.checked_at + " " + logUp.status_text

                        // 下班卡部分
                        tvOffWorkTime.text = logDown.type_text + " " + logDown.checking_time
                        iconOffWorkCheck.setBackgroundResource(mapStatusToIcon(logDown.status))  // 根据状态显示对应icon
                        tvOffWorkContent.text = logDown.checked_at + " " + logDown.status_text
                    }

                    tvWorkCardTitle.text = it.will_check.check_text.toString()

                    // Resetting the tag to 0 re-arms the one-time late switch in the countdown
                    // observer. For example, load gives tag 0, a missed tick gives tag 1, and
                    // later ticks skip the switch until the next load.
                    btnWorkCard.tag = 0
                    btnWorkCard.background = getDrawable(R.drawable.medium_normal_car_btn_bg_shape)
                }
            })

        registerSubscriber("checkCountDown", String::class.java).observe(this, Observer {
            // 倒计时刷新
            tvWorkCardTime.text = it

            // 错过打卡时间后切换为迟到打卡样式，只切换一次
            if (viewModel?.isMissedClock() == true && btnWorkCard.tag != null && btnWorkCard.tag == 0) {
                // Setting the tag to 1 makes the condition above false on every later tick, so the
                // style and title change only once.
                btnWorkCard.tag = 1
                btnWorkCard.background = getDrawable(R.drawable.medium_unnormal_car_btn_bg_shape)
                tvWorkCardTitle.text = "迟到打卡"
            }
        })

        registerSubscriber("check_attendance_abnormal", String::class.java).observe(this, Observer {
            // 当前考勤高亮文本，根据类型显示
            if (it == "1") {
                // Codes "1", "2" and "3" map to late, early-leave and field check. Each passes the
                // code itself as the dialog's third argument, and submits the remark data the
                // dialog returns.
                btnWorkCard.tag = 1
                btnWorkCard.background = getDrawable(R.drawable.medium_unnormal_car_btn_bg_shape)
                tvWorkCardTitle.text = "迟到打卡"
                AbnormalCheckDialog.show(
                    this,
                    "迟到打卡备注",
                    it,
                    "迟到打卡"
                ) { remarkData ->
                    viewModel?.submitAttendance(remarkData)
                }
            } else if (it == "2") {
                btnWorkCard.tag = 1
                btnWorkCard.background = getDrawable(R.drawable.medium_unnormal_car_btn_bg_shape)
                tvWorkCardTitle.text = "早退打卡"
                AbnormalCheckDialog.show(
                    this,
                    "早退打卡备注",
                    it,
                    "早退打卡"
                ) { remarkData ->
                    viewModel?.submitAttendance(remarkData)
                }
            } else if (it == "3") {
                btnWorkCard.tag = 1
                btnWorkCard.background = getDrawable(R.drawable.medium_unnormal_car_btn_bg_shape)
                tvWorkCardTitle.text = "外勤打卡"
                AbnormalCheckDialog.show(
                    this,
                    "外勤打卡备注",
                    it,
                    "外勤打卡"
                ) { remarkData ->
                    viewModel?.submitAttendance(remarkData)
                }
            } else {
                // Unlike the three branches above, this fallback sets the tag to 1 but keeps the
                // current button background.
                btnWorkCard.tag = 1
                tvWorkCardTitle.text = "打卡"
                AbnormalCheckDialog.show(
                    this,
                    "打卡备注",
                    it,
                    "打卡"
                ) { remarkData ->
                    viewModel?.submitAttendance(remarkData)
                }
            }
        })
    }

    // 状态映射为图标资源
    private fun mapStatusToIcon(status: String): Int {
        // Codes "10" to "40" each map to their own icon. "0" and any unknown code give 0, and
        // `setBackgroundResource(0)` clears the icon's background.
        return when(status) {
            "10" -> R.mipmap.medium_status_10
            "20" -> R.mipmap.medium_status_20
            "30" -> R.mipmap.medium_status_30
            "40" -> R.mipmap.medium_status_40
            "0" -> 0
            else -> 0
        }
    }

    private fun showRegulationDialog() {
        // The regulation text is null until `workInfo` has loaded. The dialog's callback does
        // nothing.
        TipsDialog.show(this, "关闭", "", viewModel?.workInfo?.regulation) {}
    }

}
