/*
 * Shows an app-info screen, reachable at the router path /mod_login/AppInfoActivity, with a close
 * button and a button that shares a download page. initEvent registers both views, and
 * onSingleClick handles their clicks.
 */
package com.mivatro.mod_login.widget

import android.os.Bundle
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.mivatro.lib_common.api.Api
import com.mivatro.lib_common.base.BaseActivity
import com.mivatro.lib_common.platform.init.PlatformInitializer
import com.mivatro.mod_login.R

@Route(path = "/mod_login/AppInfoActivity")
class AppInfoActivity: BaseActivity(){
    override fun initData() {
    }

    override fun initEvent() {
        val views = arrayOf<View>(findViewById(R.id.btnShareToWechart),findViewById(R.id.tvClose))
        setOnClickListener(*views)
    }

    override fun initView(savedInstanceState: Bundle?) {
    }

    override fun onSingleClick(view: View?) {
        when (view?.id){
            R.id.tvClose->{
                finish()
            }
            R.id.btnShareToWechart->{
                // Builds a web-page share whose URL is the global base URL plus the membership
                // download page, with fixed title and description text.
                PlatformInitializer.newShareBuilder().setTitle("Hi,快来加入示例平台大家庭吧！")
                    .setDescription("我一直在用示例平台，精准高效，受理接到手软,赚钱赚到盆满。")
                    .setUrl(Api.INSTANCE.GLOBAL_BASE_URL +"membership/download.html")
                    .shareWebpage()
            }
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.login_app_info_activity
    }
}
