/*
 * Collects a customer report for the project or estate passed in the intent, checks the inputs and
 * hands a parameter map to ReportViewModel. The text watchers and the time picker set three flags
 * that updateReportButton combines to enable or disable the submit button. The range seek bar
 * copies its values into the min and max fields, which submitReport later parses to build the
 * budget. An emission on the "Report" subscription closes the screen, and leaving by back goes
 * through a confirmation dialog.
 */
package com.mivatro.mod_home.widget

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.RadioButton
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ToastUtils
import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar
import com.mivatro.lib_common.base.BaseDialog
import com.mivatro.lib_common.base.BaseMvvmActivity
import com.mivatro.lib_common.bean.db.ProjectBean
import com.mivatro.lib_common.bean.response.mod_home.EstateDetailResponse
import com.mivatro.lib_common.customview.CustomToast
import com.mivatro.lib_common.customview.dialog.TimePickerDialog
import com.mivatro.lib_common.customview.dialog.TipsDialog
import com.mivatro.mod_home.R
import com.mivatro.mod_home.viewmodel.ReportViewModel
import kotlinx.android.synthetic.main.home_report_activity.*

@Route(path = "/mod_home/ReportActivity")
class ReportActivity : BaseMvvmActivity<ReportViewModel>(), View.OnClickListener {

    override fun setLayoutId(): Int {
        return R.layout.home_report_activity
    }

    // Set to true only by the time picker callback and never reset, so clearing other fields does
    // not undo it.
    private var timeSelected = false

    private var nameValid = false

    private var phoneValid = false

    // An empty string means no radio button has been checked yet, and submitReport then leaves the
    // field out of the request.
    private var houseType = ""

    private var doorModel = ""

    override fun initView(savedInstanceState: Bundle?) {
        btnBack.text = "报备"

        rangeSeekBar.setValue(0f, 2000f)

        // The "bean" extra may be either an EstateDetailResponse or a ProjectBean; any other type
        // leaves tvIntention unchanged.
        intent.getSerializableExtra("bean")?.let {
            when (it) {
                is EstateDetailResponse -> {
                    tvIntention.text = it.name
                }
                is ProjectBean -> {
                    tvIntention.text = it.name
                }
            }
        }

    }

    override fun initEvent() {
        rangeSeekBar.setOnRangeChangedListener(object : OnRangeChangedListener {
            override fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {

            }

            override fun onRangeChanged(
                view: RangeSeekBar?,
                leftValue: Float,
                rightValue: Float,
                isFromUser: Boolean
            ) {
                // Math.round on a Float yields an Int, so a thumb at 1499.6 shows as "1500". These
                // strings are what submitReport reads as the budget bounds.
                etMinRange.setText(Math.round(leftValue).toString())
                etMaxRange.setText(Math.round(rightValue).toString())
            }

            override fun onStopTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {

            }
        })

        // Stores the label text of the checked button, and that label is sent as the value.
        rbtnHouseType.setOnCheckedChangeListener { group, checkedId ->
            houseType = group?.findViewById<RadioButton>(checkedId)?.text.toString()
        }

        rbtnRoomType.setOnCheckedChangeListener { group, checkedId ->
            doorModel = group?.findViewById<RadioButton>(checkedId)?.text.toString()
        }

        etUserName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Any non-empty text counts as a valid name, including text made only of spaces.
                nameValid = s?.length!! > 0
                updateReportButton()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The clear button is shown only while the field holds text.
                btnUserNameClaer.visibility =
                    if (TextUtils.isEmpty(s) || (s?.length ?: 0) <= 0) View.GONE else View.VISIBLE
            }

        })

        etPhoneNum.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Only the length is checked: exactly 11 characters enables the flag, so 10
                // characters keeps the button disabled even if every other field is filled.
                phoneValid = (s != null && s.length == 11)
                updateReportButton()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                btnPhoneNumClaer.visibility =
                    if (TextUtils.isEmpty(s) || (s?.length ?: 0) <= 0) View.GONE else View.VISIBLE
            }

        })

        // Clicks on these views are dispatched to onSingleClick below.
        setOnClickListener(
            btnReport,
            btnBack,
            llComeTime,
            btnUserNameClaer,
            btnPhoneNumClaer
        )

    }

    override fun initData() {

    }

    override fun onSingleClick(v: View?) {
        when (v?.id) {
            R.id.llComeTime -> {
                showTimePicker()
            }
            R.id.btnBack -> {
                onBackPressed()
            }
            R.id.btnReport -> {
                submitReport()
            }
            R.id.btnUserNameClaer -> {
                etUserName.setText("")
            }
            R.id.btnPhoneNumClaer -> {
                etPhoneNum.setText("")
            }
        }
    }

    private fun submitReport() {

        // The checks run in order and return at the first empty field, so only one toast is shown
        // per attempt.
        if (emptyToast(tvComeTime, "请选择预约时间"))
            return

        if (emptyToast(etUserName, "请填写客户姓名"))
            return

        if (emptyToast(etPhoneNum, "请填写客户手机号"))
            return

        // The range is rejected only when both bounds are "0", so a range of 0-500 passes.
        if ("0" == etMinRange.text.toString() && "0" == etMaxRange.text.toString()) {
            ToastUtils.showShort("请选择正确的预算区间")
            return
        }

        HashMap<String, Any?>().apply {
            this["customer_name"] = etUserName.text.toString()
            this["customer_mobile"] = etPhoneNum.text.toString()
            // Appends seconds to the picker's time string.
            this["arrive_time"] = tvComeTime.text.toString() + ":00"

            // Coordinates and project_id are added only when a bean extra is present, and the
            // coordinates are read under the keys exactly as written.
            intent.getSerializableExtra("bean")?.let {
                this["lat"] = intent.getStringExtra("Lat")
                this["lng"] = intent.getStringExtra("lng")
                when (it) {
                    is EstateDetailResponse -> {
                        this["project_id"] = it.id
                    }
                    is ProjectBean -> {
                        this["project_id"] = it.id
                    }
                }
            }

            if (!TextUtils.isEmpty(doorModel)) this["door_model"] = doorModel

            if (!TextUtils.isEmpty(houseType)) this["house_type"] = houseType

            if (!isTextEmpty(etNote)) this["customer_note"] = getText(etNote)

            // Budget is sent as "min-max" in ascending order, or as a single value at the upper limit
            if (!isTextEmpty(etMinRange) && !isTextEmpty(etMaxRange)) {
                // For example, bounds of 2000 and 2000 send "2000", bounds of 800 and 300 are
                // swapped to "300-800", and bounds of 0 and 2000 send "0-2000".
                if ("2000" == getText(etMinRange) && "2000" == getText(etMaxRange))
                    this["budget"] = getText(etMaxRange)
                else
                    if (getText(etMinRange).toInt() > getText(etMaxRange).toInt()) this["budget"] =
                        "${getText(etMaxRange)}-${getText(etMinRange)}"
                    else
                        this["budget"] = "${getText(etMinRange)}-${getText(etMaxRange)}"
            }
        }.run {
            // When viewModel is null nothing is submitted.
            viewModel?.submitReport(this)
        }
    }

    private fun showTimePicker() {
        // The chosen time string goes straight into tvComeTime, and submitReport later appends
        // ":00" to it.
        TimePickerDialog(this).apply {
            onTimePickerListener = (object : TimePickerDialog.OnTimePickerListener {
                override fun picker(dialog: BaseDialog, string: String) {
                    this@ReportActivity.tvComeTime.text = string
                    timeSelected = true
                    updateReportButton()
                    dialog.dismiss()
                }
            })
        }.show()
    }

    override fun dataObserver() {
        // Any value on this subscription counts as success: the screen finishes and then a toast
        // is shown.
        registerSubscriber("Report", Any::class.java).observe(this, Observer {
            finish()
            CustomToast.show(this, "报备提交成功")

        })
    }

    private fun updateReportButton() {
        val valid = phoneValid && nameValid && timeSelected

        // Turning off isClickable blocks submission, while the background and text colour only
        // show the state.
        btnReport.isClickable = valid

        btnReport.setBackgroundResource(if (valid) R.drawable.home_report_rbtn_check_shape else R.drawable.home_report_btn_uncheck_shape)

        val color = ColorUtils.getColor(if (valid) R.color.white else R.color.grayCFCFCF)

        btnReport.setTextColor(color)
    }

    // Both the system back key and btnBack come here, and the screen closes only when the user
    // confirms in the dialog.
    override fun onBackPressed() {
        TipsDialog(this).apply {
            content = "是否取消此次编辑？"
            onComfirmListener = (object : BaseDialog.OnClickListener {
                override fun onClick(dialog: BaseDialog) {
                    dialog.dismiss()
                    finish()
                }
            })
        }.show()

    }

}
