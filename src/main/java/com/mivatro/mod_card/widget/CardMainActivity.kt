/*
 * Hosts the card package home page: a back button and a tab layout bound to a view pager with two
 * fragments, the user's cards and the coupon centre, titled in the same order.
 */
package com.mivatro.mod_card.widget

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.mivatro.lib_common.base.BaseActivity
import com.mivatro.lib_common.base.BaseFragmentPageAdapter
import com.mivatro.mod_card.R
import com.mivatro.mod_card.fragment.CardCenterFragment
import com.mivatro.mod_card.fragment.MineCardFragment
import kotlinx.android.synthetic.main.card_main_activity.*

/**
 * @Description 卡包主页评览
 */
@Route(path = "/mod_card_library/CardMainActivity")
class CardMainActivity : BaseActivity() {

    // List order is the page order, and the titles list below follows the same order.
    private val fragments = ArrayList<Fragment>()

    override fun setLayoutId(): Int = R.layout.card_main_activity

    override fun initView(savedInstanceState: Bundle?) {
        btnBack.text = "卡包"
        val mineCardFragment = MineCardFragment()
        mineCardFragment.setCanLazyLoad(true)
        fragments.add(mineCardFragment)
        val cardCenterFragment = CardCenterFragment()
        mineCardFragment.setCanLazyLoad(true)
        fragments.add(cardCenterFragment)

        val adapter = BaseFragmentPageAdapter(supportFragmentManager).apply {
            this.fragmentList = fragments
            this.titles = listOf("我的卡券", "领券中心")
        }
        // With two pages, a limit of 2 keeps both fragments attached, so switching tabs does not
        // recreate either one.
        viewPager.offscreenPageLimit = 2
        viewPager.adapter = adapter
        // The tabs are bound after the adapter is set, so they take their labels from the
        // adapter's titles.
        tabLayout.setupWithViewPager(viewPager)
    }

    override fun initEvent() {
        setOnClickListener(btnBack)
    }

    override fun initData() {

    }

    override public fun onSingleClick(v: View?) {
        when (v?.id) {
            // Back only finishes this activity and returns no result.
            R.id.btnBack -> finish()
        }
    }
}
