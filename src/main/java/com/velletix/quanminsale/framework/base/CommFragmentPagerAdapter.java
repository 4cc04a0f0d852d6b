/*
 * Pager adapter that serves a fixed list of fragments by position. A null list becomes an empty
 * one, so getCount returns 0. The given list is kept by reference, so later changes to it show
 * through.
 */
package com.velletix.quanminsale.framework.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Description   框架中Fragment页滑动适配器
 *
 */

public class CommFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public CommFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
        if(this.fragments == null){
            this.fragments = new ArrayList<Fragment>();
        }
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Position must lie between 0 and getCount()-1, or List.get throws.
        return fragments.get(position);
    }
}
