/*
 * Holds the first step of a multi-step input form: the estate, the report time, and the user name
 * and phone. A click on the estate field asks the host FastInputActivity for estate data. Chosen
 * values come back through setEstateData, and setStepOneData restores a saved bean. The previous
 * and next buttons are passed on to the same activity. getStepOneData copies the visible field
 * text into the single stepOneBean and returns it.
 */
package com.mivatro.mod_fast_input.ui

import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.TimeUtils
import com.mivatro.lib_common.base.BaseDialog
import com.mivatro.lib_common.base.BaseFragment
import com.mivatro.lib_common.customview.dialog.TimePickerDialog
import com.mivatro.mod_fast_input.FastInputActivity
import com.mivatro.mod_fast_input.R
import com.mivatro.mod_fast_input.bean.FastInputBean
import kotlinx.android.synthetic.main.fragment_fast_one.*
import kotlinx.android.synthetic.main.fragment_fast_one.view.*
import java.text.SimpleDateFormat
import java.util.Locale

class StepOneFragment : BaseFragment() {

    /**
     * This is one instance for the fragment's whole life, and each getStepOneData call returns it
     * again. estateId has no field on screen, so it lives only here.
     */
    val stepOneBean = FastInputBean()

    companion object {
        @JvmStatic
        fun newInstance() = StepOneFragment()
    }

    override fun setLayoutId(): Int = R.layout.fragment_fast_one

    override fun initView(bundle: Bundle?) {

    }

    override fun initEvent() {
        setOnClickListener(etEstateName,etReportTime)
        setOnClickListener(btnNextStep, btnBeforeStep, btnClose)
    }

    override fun initData() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs each time the view is created, so the report time starts as the current time to the
        // minute. It stays that way until the picker or setStepOneData replaces it.
        etReportTime.text = TimeUtils.millis2String(System.currentTimeMillis(),SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()))
    }

    override fun onSingleClick(view: View?) {
        when (view?.id) {
            R.id.etEstateName -> {
                //选择楼盘
                (activity as FastInputActivity).getEstateData()
            }
            R.id.etReportTime -> {
                //报备时间选择
                pickTime()
            }
            // Both buttons go to the activity's own click handler, which tells them apart by view
            // id.
            R.id.btnBeforeStep, R.id.btnNextStep -> {
                (activity as FastInputActivity).onSingleClick(view)
            }
        }
    }


    /**
     * 楼盘数据回写
     */
    fun setEstateData(estateName: String?, id: String) {
        //信息返回
        stepOneBean.estateId = id
        // A null name is still stored in the bean. Only a non-null name is shown, and the safe
        // call on view skips the UI when the view is gone.
        stepOneBean.estateName = estateName
        estateName?.let { view?.etEstateName?.text =  estateName }
    }

    /**
     * 步骤页面数据
     */
    fun getStepOneData(): FastInputBean {
        // The estate name is read back from the field, so it replaces whatever setEstateData
        // stored. estateId is not read from the screen and keeps its last set value.
        stepOneBean.estateName = etEstateName.text.toString()
        stepOneBean.reportTime = etReportTime.text.toString()
        stepOneBean.userName = tvaUserName.text.toString()
        stepOneBean.userTel = tvaUserTel.text.toString()
        return stepOneBean
    }

    /**
     * 数据回写 data  estateName 楼盘名称  estateId  楼盘ID  reportTime 报备时间
     */
    fun setStepOneData(fastInputBean: FastInputBean) {
        // Only estateId goes straight into stepOneBean. The other values go into the views and
        // reach the bean on the next getStepOneData call.
        etEstateName.text = fastInputBean.estateName
        etReportTime.text = fastInputBean.reportTime
        tvaUserName.setText(fastInputBean.userName)
        tvaUserTel.setText(fastInputBean.userTel)
        stepOneBean.estateId = fastInputBean.estateId
    }

    /**
     * 时间拾取
     */
    private fun pickTime() {
        // context!! throws if the fragment is not attached. The chosen string is written into the
        // field just as the dialog returns it.
        val dialog = TimePickerDialog(context!!)
        dialog.title = "请选择时间"
        dialog.isUseOldTime = true
        dialog.isBetween = true
        dialog.onTimePickerListener = (object : TimePickerDialog.OnTimePickerListener {
            override fun picker(dialog: BaseDialog, string: String) {
                etReportTime.text = string
                dialog.dismiss()
            }
        })
        dialog.show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
