/*
 * Serves a fixed list of fragments to a ViewPager, one page per entry. Each page title is just its
 * index as text, for example "0" or "1".
 */
package com.mivatro.mod_fast_input.adapter

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.mivatro.lib_common.base.BaseFragment

class SectionsPagerAdapter(
    private val context: Context,
    private val list: List<BaseFragment>,
    fm: FragmentManager
) :
    FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        return list[position]
    }

    override fun getPageTitle(position: Int): CharSequence {
        return "$position"
    }

    override fun getCount(): Int {
        return list.size
    }
}
