/*
 * Shows an estate's commission terms, rendered from HTML, and its charge text, both read once from
 * the detail object that setEstateDetail must set before initView runs.
 */
package com.mivatro.mod_home.fragment

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.mivatro.lib_common.base.BaseFragment
import com.mivatro.lib_common.bean.response.mod_home.EstateDetailResponse
import com.mivatro.mod_home.R

class EstatePolicyFragment : BaseFragment() {
    private var estateDetail: EstateDetailResponse? = null

    fun  setEstateDetail(estateDetail: EstateDetailResponse?){
        this.estateDetail = estateDetail
    }

    override fun setLayoutId(): Int = R.layout.home_estate_details_policy_fragment


    override fun initView(savedInstanceState: Bundle?) {
        if (estateDetail != null) {
            // API 24 and later use the overload that takes a mode flag, and older versions use the
            // single-argument form.
            val html = if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N) {
                //判断接口版本,24+使用此方法
                Html.fromHtml(estateDetail?.show_commission,Html.FROM_HTML_MODE_LEGACY)
            } else {
                Html.fromHtml(estateDetail?.show_commission)
            }
            // 为文本设置富文本样式
            requireView().findViewById<TextView>(R.id.tvCommissionContent).setText(
               html
            )

            //收费标准
            if(TextUtils.isEmpty(estateDetail?.charge)){
                requireView().findViewById<TextView>(R.id.tvChargeTips).visibility = View.GONE
            }else{
                requireView().findViewById<TextView>(R.id.tvCharge).text = estateDetail?.charge
            }
        }
    }

    override fun initEvent() {

    }

    override fun initData() {

    }

    override fun onSingleClick(v: View?) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
