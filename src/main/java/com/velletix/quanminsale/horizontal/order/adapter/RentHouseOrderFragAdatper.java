/*
 * Feeds a list of rent house order fragments to a ViewPager with fixed tab titles for the first
 * five positions. It also remembers the page the pager marks as primary so getCurrentFragment can
 * return the visible fragment.
 */
package com.velletix.quanminsale.horizontal.order.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.velletix.quanminsale.horizontal.order.fragment.RentHouseOrderListFragment;

import java.util.List;

public class RentHouseOrderFragAdatper extends FragmentPagerAdapter {

    private List<RentHouseOrderListFragment> fragments;

    /**
     * Null until setPrimaryItem first runs.
     */
    private RentHouseOrderListFragment currentFragment;

    private int pageType;


    public RentHouseOrderFragAdatper(FragmentManager fm, List<RentHouseOrderListFragment> fragments, int pageType) {
        super(fm);
        this.fragments = fragments;
        this.pageType = pageType;
    }

    public RentHouseOrderListFragment getCurrentFragment() {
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
        // Positions 0 to 4 map to all, booked, viewed, leased and invalid customer; any other
        // position returns an empty string, so pages past the fifth get blank tabs.
        switch (position) {
            case 0:
                return "全部";
            case 1:
                return "已预约";
            case 2:
                return "已看房";
            case 3:
                return "已租赁";
            case 4:
                return "无效客";

            default:
                break;
        }
        return "";
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The cast holds because getItem only returns elements of the RentHouseOrderListFragment
        // list.
        currentFragment = (RentHouseOrderListFragment) object;
        super.setPrimaryItem(container, position, object);
    }

}
