/*
 * Supplies save-house order list fragments to a ViewPager and records the one shown as primary, so
 * getCurrentFragment can return it. Every tab title is empty.
 */
package com.velletix.quanminsale.horizontal.order.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.velletix.quanminsale.horizontal.order.fragment.SaveHouseOrderListFragment;

import java.util.List;

public class SaveOrderFragAdatper extends FragmentPagerAdapter {

    private List<SaveHouseOrderListFragment> fragments;

    /**
     * Null before the first setPrimaryItem call.
     */
    private SaveHouseOrderListFragment currentFragment;


    public SaveOrderFragAdatper(FragmentManager fm, List<SaveHouseOrderListFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    public SaveHouseOrderListFragment getCurrentFragment() {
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
        // The same empty title is returned for every position, so tabs carry no text.
        return "";
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The cast holds because getItem only returns elements of the SaveHouseOrderListFragment
        // list.
        currentFragment = (SaveHouseOrderListFragment) object;
        super.setPrimaryItem(container, position, object);
    }

}
