/*
 * Screen for entering a custom query, a start date, an end date and an order number, which are
 * handed back to the calling screen. Both date rows open the same picker, and the view that was
 * tapped decides which text field receives the picked date. Query returns all three values with
 * RESULT_OK and closes, while the back button closes without setting a result.
 */
package com.mivatro.mod_recevice.widget

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ToastUtils
import com.mivatro.lib_common.base.BaseActivity
import com.mivatro.lib_common.base.BaseDialog
import com.mivatro.lib_common.customview.dialog.TimePickerDialog
import com.mivatro.mod_recevice.R
import kotlinx.android.synthetic.main.recevice_record_custom_query_activity.*

@Route(path = "/mod_recevice_library/ReceviceCustomQueryActivity")
class ReceviceCustomQueryActivity : BaseActivity() {

    override fun setLayoutId(): Int {

        return R.layout.recevice_record_custom_query_activity
    }

    override fun initView(bundle: Bundle?) {

        btnBack.text = "自定义查询"
    }

    override fun initEvent() {

        setOnClickListener(
            btnBack,
            llStartTime,
            llEndTime,
            btnQuery
        )
    }

    override fun initData() {

    }

    override fun onSingleClick(view: View?) {

        when (view?.id) {

            R.id.btnBack -> {
                finish()
            }
            // Both rows share one handler; showTimePicker tells them apart by the id of the tapped
            // view.
            R.id.llEndTime,
            R.id.llStartTime -> {
                showTimePicker(view)
            }
            R.id.btnQuery -> {

                // Values are read as shown, so empty fields are returned as they are and the
                // caller must handle them.
                var intent: Intent = Intent()
                intent.putExtra("startTime", getText(tvStartTime))
                intent.putExtra("endTime", getText(tvEndTime))
                intent.putExtra("orderNo", getText(etOrderNo))

                setResult(Activity.RESULT_OK, intent)

                finish()
            }
        }
    }

    /**
     * 显示时间选择框
     */
    private fun showTimePicker(v: View?) {

        var timePickerDialog: TimePickerDialog = TimePickerDialog(this)
        timePickerDialog.showType = 2
        timePickerDialog.isUseOldTime = true
        timePickerDialog.title = "请选择时间"
        timePickerDialog.onTimePickerListener = object : TimePickerDialog.OnTimePickerListener {

            override fun picker(dialog: BaseDialog, string: String) {

                if (v?.id == R.id.llStartTime) {

                    // Picked dates (yyyy-MM-dd) are compared as text. A start later than the
                    // current end is rejected.
                    if (!isTextEmpty(tvEndTime) && getText(tvEndTime) < string) {
                        ToastUtils.showShort("开始时间不能大于结束时间")
                        // Returning before dismiss keeps the picker open so another date can be
                        // chosen.
                        return
                    }

                    tvStartTime.text = string
                } else{

                    // Mirror of the start check: an end date earlier than a set start is refused
                    // and the dialog stays open.
                    if (!isTextEmpty(tvStartTime) && getText(tvStartTime) > string) {
                        ToastUtils.showShort("结束时间不能小于开始时间")
                        return
                    }

                    tvEndTime.text = string
                }

                // Reached only when the picked date was accepted and written to its field.
                dialog.dismiss()
            }
        }
        timePickerDialog.show()
    }
}
