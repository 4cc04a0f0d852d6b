/*
 * Hands a caller-supplied list of rent commission order fragments to a ViewPager, with one page
 * per element in list order and no tab titles.
 */
package com.velletix.quanminsale.horizontal.order.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.velletix.quanminsale.horizontal.order.fragment.RentCommissionOrderListFragment;

import java.util.List;

public class RentCommissionOrderFragAdapter extends FragmentPagerAdapter {

    /**
     * Kept as given, so the list's size whenever getCount runs decides how many pages exist.
     */
    private List<RentCommissionOrderListFragment> fragments;


    public RentCommissionOrderFragAdapter(FragmentManager fm, List<RentCommissionOrderListFragment> fragments) {
        super(fm);
        this.fragments = fragments;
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
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Only delegates to the base class; the visible page is not tracked.
        super.setPrimaryItem(container, position, object);
    }

}
