/*
 * Feeds a fixed list of ShadowOrderListFragment pages to a ViewPager, with tab titles chosen by
 * position and, for the second tab, by pageType. The fragment the pager last marks as primary is
 * kept so callers can reach the visible page through getCurrentFragment.
 */
package com.velletix.quanminsale.client.shadow.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.velletix.quanminsale.client.shadow.fragment.ShadowOrderListFragment;

import java.util.List;

public class ShadowOrderFragAdatper extends FragmentPagerAdapter {

    private List<ShadowOrderListFragment> fragments;
    /**
     * Null until the pager first calls setPrimaryItem.
     */
    private ShadowOrderListFragment currentFragment;
    private int pageType;

    public ShadowOrderFragAdatper(FragmentManager fm, List<ShadowOrderListFragment> list, int pageType) {
        super(fm);
        this.fragments = list;
        this.pageType = pageType;
    }

    public ShadowOrderListFragment getCurrentFragment() {
        return currentFragment;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are fixed per position. Position 1 depends on pageType: 1 and 2 get their own
        // labels, and any other value reuses position 2's label. Positions past 7 get an empty
        // title.
        switch (position) {
            case 0:
                return "全部";
            case 1:
                if (pageType == 1) {
                    return "已报备";
                } else if (pageType == 2) {
                    return "待受理";
                }
                return "已受理";
            case 2:
                return "已受理";
            case 3:
                return "已到访";
            case 4:
                return "已认购";
            case 5:
                return "待结佣";
            case 6:
                return "已结佣";
            case 7:
                return "已失效";
        }
        return "";
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Recorded before the superclass call so getCurrentFragment matches the page the pager
        // treats as current.
        this.currentFragment = (ShadowOrderListFragment) object;
        super.setPrimaryItem(container, position, object);
    }

}
