/*
 * Shows a team's members on two swipeable tabs, each backed by its own AllMemberListFragment: one
 * built with joined true, the other with joined false, and both given the teamName extra from the
 * launching intent. initView builds the fragments and the pager before attaching the tabs, and the
 * back button closes the screen.
 */
package com.mivatro.mod_team.widget

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.tabs.TabLayout
import com.mivatro.lib_common.base.BaseActivity
import com.mivatro.lib_common.base.BaseFragmentPageAdapter
import com.mivatro.mod_team.R
import com.mivatro.mod_team.fragment.AllMemberListFragment

@Route(path = "/mod_team_library/AllMemberActivity")
class AllMemberActivity: BaseActivity() {

    private val fragments: MutableList<Fragment> = mutableListOf()

    override fun setLayoutId(): Int = R.layout.team_organization_all_member

    override fun initView(bundle: Bundle?) {
        findViewById<Button>(R.id.btnBack).text = "全部成员"

        // Order matters here: the joined-true fragment pairs with the first title and the
        // joined-false fragment with the second.
        fragments.add(AllMemberListFragment().apply {
            joined = true
            teamName = this@AllMemberActivity.intent.getStringExtra("teamName")
        })
        fragments.add(AllMemberListFragment().apply {
            joined = false
            teamName = this@AllMemberActivity.intent.getStringExtra("teamName")
        })

        val pageAdapter = BaseFragmentPageAdapter(supportFragmentManager).apply {
            fragmentList = fragments
            titles = listOf("在职成员", "离职成员")
        }

        findViewById<ViewPager>(R.id.viewPager).apply {
            // The limit equals the page count, so the pager keeps both fragments alive instead of
            // rebuilding one when the user switches tabs.
            offscreenPageLimit = fragments.size
            adapter = pageAdapter
        }

        findViewById<TabLayout>(R.id.tlMemberStatus).setupWithViewPager(findViewById<ViewPager>(R.id.viewPager))
    }

    override fun initEvent() {
        setOnClickListener(findViewById(R.id.btnBack))
    }

    override fun initData() {

    }

    override fun onSingleClick(view: View?) {
        when (view?.id) {
            R.id.btnBack -> {
                finish()
            }
        }
    }

}
