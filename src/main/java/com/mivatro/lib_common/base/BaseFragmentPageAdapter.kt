/*
 * Serves a fragment list and titles, set by the caller, to a ViewPager. Both must be assigned
 * before the pager first asks, and titles must be at least as long as fragmentList.
 */
package com.mivatro.lib_common.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.PagerAdapter

class BaseFragmentPageAdapter(manager: FragmentManager) : FragmentPagerAdapter(manager) {

    lateinit var fragmentList: List<Fragment>
    lateinit var titles: List<String>

    override fun getItem(position: Int): Fragment = fragmentList[position]

    override fun getCount(): Int = fragmentList.size

    override fun getPageTitle(position: Int): CharSequence? = titles[position]

    /**
     * Ids come from fragment identity, not position, so a replaced list gives new fragments
     * instead of the ones cached at the same slots.
     */
    override fun getItemId(position: Int): Long = fragmentList[position].hashCode().toLong()

    override fun getItemPosition(`object`: Any): Int = if (fragmentList.contains(`object`)) fragmentList.indexOf(`object`) else PagerAdapter.POSITION_NONE
}
