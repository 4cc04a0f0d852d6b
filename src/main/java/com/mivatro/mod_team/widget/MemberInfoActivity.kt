/*
 * Shows one team member's details. initData asks the view model to load the member named by the
 * "userID" intent extra. When the "memberInfo" subscription emits a MemberInfoResponse,
 * dataObserver copies its fields into the text views. The back button only closes the screen.
 */
package com.mivatro.mod_team.widget

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.mivatro.lib_common.base.BaseMvvmActivity
import com.mivatro.lib_common.bean.response.mod_team.MemberInfoResponse
import com.mivatro.mod_team.R
import com.mivatro.mod_team.viewmodel.MemberInfoViewModel
import kotlinx.android.synthetic.main.team_member_info_activity.*

@Route(path = "/mod_team_library/MemberInfoActivity")
class MemberInfoActivity : BaseMvvmActivity<MemberInfoViewModel>() {

    override fun setLayoutId() = R.layout.team_member_info_activity

    override fun initView(bundle: Bundle?) {
        btnBack.text = "成员信息"
    }

    override fun initEvent() {
        setOnClickListener(btnBack)
    }

    override fun initData() {
        viewModel?.apply {
            // The "!!" throws if the screen was opened without a "userID" string extra; an empty
            // string still passes.
            loadMemberInfo(intent.getStringExtra("userID")!!)
        }
    }

    override fun onSingleClick(view: View?) {
        when (view?.id) {
            R.id.btnBack ->finish()
        }
    }

    override fun dataObserver() {
        registerSubscriber("memberInfo", MemberInfoResponse::class.java).observe(this, Observer {
            tvName.text = it?.name
            tvPhone.text = it?.mobile
            tvRoleName.text = it?.role_name
            tvDepartment.text = it?.department_name
            tvUserId.text = it?.user_id
            tvTime.text = it?.created_at
            // Only status "1" shows tvOnWork; any other value, or a null response, shows tvUnWork
            // instead.
            if (it?.status == "1") {
                tvOnWork.visibility = View.VISIBLE
            } else {
                tvUnWork.visibility = View.VISIBLE
            }
        })
    }
}
