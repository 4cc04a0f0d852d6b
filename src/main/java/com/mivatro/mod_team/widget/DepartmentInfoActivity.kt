/*
 * Shows the name, director and higher department of the department named by the TEAM_DEPARTMENT_ID
 * extra. initData asks the view model to load that id. The result comes back through the
 * "departmentInfo" subscription registered in dataObserver, which fills three text views.
 */
package com.mivatro.mod_team.widget

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.mivatro.lib_common.base.BaseMvvmActivity
import com.mivatro.lib_common.bean.response.mod_team.DepartmentInfoResponse
import com.mivatro.mod_team.R
import com.mivatro.mod_team.viewmodel.DepartmentInfoViewModel

@Route(path = "/mod_team_library/DepartmentInfoActivity")
class DepartmentInfoActivity: BaseMvvmActivity<DepartmentInfoViewModel>() {

    override fun setLayoutId(): Int  = R.layout.team_department_info_activity

    override fun initView(bundle: Bundle?) {
        findViewById<Button>(R.id.btnBack).text = "部门详情"
    }

    override fun initEvent() {
        setOnClickListener(findViewById<Button>(R.id.btnBack))
    }

    override fun initData() {
        // If the extra is missing, null is passed to loadDepartmentInfo.
        viewModel?.loadDepartmentInfo(intent.getStringExtra("TEAM_DEPARTMENT_ID"))
    }

    override fun onSingleClick(view: View?) {
        when (view?.id) {
            R.id.btnBack -> {
                finish()
            }
        }
    }

    override fun dataObserver() {

        // A null response sets all three fields to null text, which leaves them empty.
        registerSubscriber("departmentInfo", DepartmentInfoResponse::class.java).observe(this, Observer {
            fun showDepartmentInfo(response: DepartmentInfoResponse?) {
                findViewById<TextView>(R.id.tvName).text = response?.class_name
                findViewById<TextView>(R.id.tvDirector).text = response?.director_member
                findViewById<TextView>(R.id.tvHight).text = response?.higher_department
            }

            showDepartmentInfo(it)
        })

    }
}
