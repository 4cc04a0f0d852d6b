/*
 * Collects an alliance name, leader name and mobile number and submits them through
 * CreateAllianceViewModel. initEvent wires the close and confirm buttons to onSingleClick. Confirm
 * checks the fields in form order and submits only when emptyToast returns false for all three. On
 * success CreateAllianceSubscriber finishes the top activity.
 */
package com.mivatro.mod_login.widget

import android.os.Bundle
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.mivatro.lib_common.base.BaseMvvmActivity
import com.mivatro.mod_login.R
import com.mivatro.mod_login.viewmodel.CreateAllianceViewModel

@Route(path = "/mod_login/CreateAllianceActivity")
class CreateAllianceActivity : BaseMvvmActivity<CreateAllianceViewModel>() {
    override fun initData() {
    }

    override fun initEvent() {
        val views = arrayOf<View>(findViewById(R.id.tvClose),findViewById(R.id.btnComfirm))
        setOnClickListener(*views)
    }

    override fun initView(savedInstanceState: Bundle?) {
    }

    override fun setLayoutId(): Int {
        return R.layout.login_create_alliance_activity
    }

    override fun dataObserver() {
    }

    override fun onSingleClick(view: View?) {
        when(view?.id){
            R.id.tvClose->{
                finish()
            }
            R.id.btnComfirm->{
                // Each check returns at the first emptyToast hit, so later fields are not checked
                // during that tap.
                if (emptyToast(findViewById(R.id.etAllianceName),"请输入联盟名称")) return
                if (emptyToast(findViewById(R.id.etLeaderName),"请输入盟主名称")) return
                if (emptyToast(findViewById(R.id.etMobile),"请输入盟主号码")) return
                    // viewModel may be null, in which case the tap does nothing.
                    viewModel?.submitAlliance(getText(findViewById(R.id.etAllianceName)),getText(findViewById(R.id.etLeaderName)),getText(findViewById(R.id.etMobile)))
            }
        }
    }
}
