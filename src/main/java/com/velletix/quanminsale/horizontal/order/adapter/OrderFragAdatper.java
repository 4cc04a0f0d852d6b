/*
 * Supplies a fixed list of new-house order list fragments to a ViewPager and titles its tabs by
 * position, with the second tab's title chosen by pageType. setPrimaryItem records whichever
 * fragment the pager currently shows, so callers can reach the visible page through
 * getCurrentFragment.
 */
package com.velletix.quanminsale.horizontal.order.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.velletix.quanminsale.horizontal.order.fragment.NewHouseOrderListFragment;

import java.util.List;

public class OrderFragAdatper extends FragmentPagerAdapter {

    private List<NewHouseOrderListFragment> fragments;

    /**
     * Null until the pager first calls setPrimaryItem.
     */
    private NewHouseOrderListFragment currentFragment;

    private int pageType;


    public OrderFragAdatper(FragmentManager fm, List<NewHouseOrderListFragment> fragments, int pageType) {
        super(fm);
        this.fragments = fragments;
        this.pageType = pageType;
    }

    public NewHouseOrderListFragment getCurrentFragment() {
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
        // Titles depend on the index alone, not on the list size; any position past 7 gets an
        // empty title.
        switch (position) {
            case 0:
                return "全部";
            case 1:
                // A pageType other than 1 or 2 returns nothing here and falls through to case 2,
                // so position 1 is then titled 已受理.
                if (pageType == 1) {
                    return "已报备";
                }
                if (pageType == 2) {
                    return "待受理";
                }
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
            default:
                break;
        }
        return "";
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The cast holds because every page object comes from getItem, which returns only elements
        // of the NewHouseOrderListFragment list.
        currentFragment = (NewHouseOrderListFragment) object;
        super.setPrimaryItem(container, position, object);
    }

}
