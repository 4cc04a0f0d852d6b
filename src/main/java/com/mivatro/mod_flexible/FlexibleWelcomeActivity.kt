/*
 * Hosts a two-page welcome pager of tip fragments and moves to the second page by itself after 5
 * seconds. Any page change through the pager cancels that auto-advance. Such a change can be a
 * swipe or the first page's tap on its image.
 */
package com.mivatro.mod_flexible

import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.mivatro.lib_common.base.BaseActivity
import com.mivatro.lib_common.base.BaseFragment
import com.mivatro.mod_flexible.ui.home.TipsOneFragment
import com.mivatro.mod_flexible.ui.home.TipsTwoFragment
import com.mivatro.mod_flexible.ui.main.SectionsPagerAdapter
import kotlinx.android.synthetic.main.activity_flexible_home.*

@Route(path = "/mod_flexible_library/FlexibleWelcomeActivity")
class FlexibleWelcomeActivity : BaseActivity() {

    // These are built when the activity object is created and are handed to the adapter in pager
    // order, so index 1 is TipsTwoFragment.
    val fragments = listOf<BaseFragment>(
        TipsOneFragment.newInstance(),
        TipsTwoFragment.newInstance()
    )

    // Set by onPageSelected on any page change; the delayed check reads it to skip the
    // auto-advance.
    var isSlideViewPager = false

    override fun setLayoutId() = R.layout.activity_flexible_home

    override fun initView(savedInstanceState: Bundle?) {
        val sectionsPagerAdapter = SectionsPagerAdapter(this, fragments, supportFragmentManager)
        viewPager.adapter = sectionsPagerAdapter

        // Move to the second page automatically unless the user has already swiped
        viewPager.postDelayed({
            if (!isSlideViewPager) {
                setNextViewPager()
            }
        }, 5000)

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(p0: Int) {

            }

            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {

            }

            // A swipe fires this, and so does setting currentItem from code, so the auto-advance
            // also sets the flag.
            override fun onPageSelected(p0: Int) {
                isSlideViewPager = true
            }

        })
    }

    override fun initEvent() {
    }

    override fun initData() {
    }

    override fun onSingleClick(v: View?) {

    }

    // Always targets index 1; if the pager is already on page 1, no page change occurs.
    fun setNextViewPager() {
        viewPager.currentItem = 1
    }
}
