/*
 * Shows a security-center screen where the back button closes the activity and the fingerprint
 * entry opens the fingerprint settings route.
 */
package com.mivatro.mod_setting.widget

import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.mivatro.lib_common.base.BaseActivity
import com.mivatro.lib_common.helper.RouterHelper
import com.mivatro.mod_setting.R
import kotlinx.android.synthetic.main.setting_safe_manager_activity.*

@Route(path = "/mod_setting/SefeManagerActivity")
class SafeManagerActivity : BaseActivity(){

    override fun setLayoutId(): Int {
        return R.layout.setting_safe_manager_activity
    }

    override fun initView(savedInstanceState: Bundle?) {
        btnBack.text = "安全中心"
    }

    override fun initEvent() {
        // Registers both views through the inherited setOnClickListener, and onSingleClick then
        // branches on the tapped view's id.
        setOnClickListener(*arrayOf<View>(btnBack, btnFinger))
    }

    override fun initData() {

    }

    override fun onSingleClick(v: View?) {
        // A null view or any other id matches no branch, so nothing happens.
        when(v?.id){
            R.id.btnBack -> finish()
            R.id.btnFinger -> RouterHelper.navigate("/mod_setting/FingerSettingActivity")
        }
    }
}
