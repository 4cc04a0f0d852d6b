/*
 * First welcome page, shown in FlexibleWelcomeActivity's pager. Tapping its welcome image asks the
 * host activity to jump to the second page.
 */
package com.mivatro.mod_flexible.ui.home

import android.os.Bundle
import android.view.View
import com.mivatro.lib_common.base.BaseFragment
import com.mivatro.mod_flexible.FlexibleWelcomeActivity
import com.mivatro.mod_flexible.R
import kotlinx.android.synthetic.main.fragment_tips_one.*

class TipsOneFragment : BaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance() = TipsOneFragment()
    }

    override fun setLayoutId(): Int = R.layout.fragment_tips_one

    override fun initView(savedInstanceState: Bundle?) {
    }

    override fun initEvent() {
        setOnClickListener(ivWelcome)
    }

    override fun initData() {
    }

    override fun onSingleClick(v: View?) {
        when (v?.id) {
            R.id.ivWelcome -> {
                (activity as FlexibleWelcomeActivity).setNextViewPager()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
