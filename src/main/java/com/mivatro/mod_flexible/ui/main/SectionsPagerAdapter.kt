package com.mivatro.mod_flexible.ui.main

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.mivatro.lib_common.base.BaseFragment
import com.mivatro.mod_flexible.R

/**
 * Holds one title per tab, so getPageTitle works only while the list has at most two fragments.
 */
private val TAB_TITLES = arrayOf(R.string.tab_text_1, R.string.tab_text_2)

/**
 *A [FragmentPagerAdapter] that returns a fragment corresponding to
 * one of the sections/tabs/pages.
 */
class SectionsPagerAdapter(
        private val context: Context,
        private val list: List<BaseFragment>,
        fm: FragmentManager
) : FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        // getItem is called to instantiate the fragment for the given page.
        return list[position]
    }

    // Positions beyond TAB_TITLES throw ArrayIndexOutOfBoundsException even when list has more
    // entries.
    override fun getPageTitle(position: Int): CharSequence? {
        return context.resources.getString(TAB_TITLES[position])
    }

    override fun getCount(): Int {
        return list.size
    }
}
