/*
 * Hosts seven order-list pages in a ViewPager and keeps them in step with a row of seven radio
 * tabs. Swiping to a page checks its tab, and checking a tab scrolls the pager to its page. Each
 * page is a RentCommissionOrderListFragment built with a status filter. Only one page at a time is
 * marked active, which lets it refresh itself and write its total to this fragment's count label.
 * The list pages call back into setOrderCount and showRedDots with server data, and search
 * forwards a keyword to whichever page is current. The views must be found in onViewCreated before
 * setupPages runs, since the listeners and selectTab use them.
 */
package com.velletix.quanminsale.horizontal.order.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.order.model.RentCommissionBean;
import com.velletix.quanminsale.framework.base.BaseFragment;
import com.velletix.quanminsale.framework.view.UniversalRadioGroup;
import com.velletix.quanminsale.horizontal.order.adapter.RentCommissionOrderFragAdapter;

import java.util.ArrayList;
import java.util.List;

public class RentCommissionOrderFragment extends BaseFragment {
    private RadioButton allRadio;
    private RadioButton applyRadio;
    private RadioButton checkRadio;
    private RadioButton dataRadio;
    private RadioButton firstCheckRadio;
    private RadioButton secondCheckRadio;
    private RadioButton okRadio;

    protected ViewPager viewPager;

    private TextView applyDot;
    private TextView dataDot;

    /**
     * Indexed by pager position 0 to 6, in the same order as the tabs. It is null until setupPages
     * runs, and search checks for that.
     */
    private List<RentCommissionOrderListFragment> fragments;

    private RentCommissionOrderFragAdapter adapter;
    private final Handler handler = new Handler();
    /**
     * Posted once from setupPages; onDestroyView removes it so it cannot run after the view is
     * torn down.
     */
    private Runnable activateFirstPage;
    private TextView orderNumText;
    private UniversalRadioGroup tabGroup;
    public static final String ORDER_TYPE = "order_type";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.h_frag_rent_commisson_order_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        orderNumText = (TextView) view.findViewById(R.id.tv_order_num);
        tabGroup = (UniversalRadioGroup) view.findViewById(R.id.rg_tab);
        allRadio = (RadioButton) view.findViewById(R.id.rb_all);
        applyRadio = (RadioButton) view.findViewById(R.id.rb_apply);
        checkRadio = (RadioButton) view.findViewById(R.id.rb_check);
        dataRadio = (RadioButton) view.findViewById(R.id.rb_data);
        firstCheckRadio = (RadioButton) view.findViewById(R.id.rb_first_check);
        secondCheckRadio = (RadioButton) view.findViewById(R.id.rb_rb_second_check);
        okRadio = (RadioButton) view.findViewById(R.id.rb_ok);
        viewPager = (ViewPager) view.findViewById(R.id.vp_order_list);
        applyDot = (TextView) view.findViewById(R.id.tv_point_apply);
        dataDot = (TextView) view.findViewById(R.id.tv_point_data);

        setupPages();
    }

    private void setupPages() {
        fragments = new ArrayList<>();
        // One page per tab. The count has to match the seven cases in the tab listener and in
        // selectTab, or some tabs would reach no page.
        for (int i = 0; i < 7; i++) {
            fragments.add(createFragment(i));
        }
        adapter = new RentCommissionOrderFragAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);

        // Page 0 shows first and onPageSelected is not called for the initial page, so it is
        // marked active here by hand.
        fragments.get(0).setActive(true);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Checking the tab fires the tab listener, which calls setCurrentItem with this
                // same position. The pager is already on that position, so the cycle stops there.
                selectTab(position);
                // Every page is cleared before the new one is marked, so only the visible page
                // refreshes on activation and writes its total to the count label.
                for (int i = 0; i < fragments.size(); i++) {
                    fragments.get(i).setActive(false);
                }
                fragments.get(position).setActive(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tabGroup.setOnCheckedChangeListener(new UniversalRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(UniversalRadioGroup group, int checkedId) {
                ClickTracker.getInstance().onOtherClick();
                // Each tab id maps to the pager position with the same index used in setupPages.
                // An id not listed here leaves the pager where it is.
                switch (checkedId) {
                    case R.id.rb_all:
                        viewPager.setCurrentItem(0);
                        break;
                    case R.id.rb_apply:
                        viewPager.setCurrentItem(1);
                        break;
                    case R.id.rb_check:
                        viewPager.setCurrentItem(2);
                        break;
                    case R.id.rb_data:
                        viewPager.setCurrentItem(3);
                        break;
                    case R.id.rb_first_check:
                        viewPager.setCurrentItem(4);
                        break;
                    case R.id.rb_rb_second_check:
                        viewPager.setCurrentItem(5);
                        break;
                    case R.id.rb_ok:
                        viewPager.setCurrentItem(6);
                        break;
                }
            }
        });

        // Checks the first tab to match page 0. This also fires the tab listener, which asks for
        // position 0, and that page is already current.
        selectTab(0);
        // If page 0's view did not exist yet, the setActive call above only recorded the flag,
        // because the refresh and the count update need its views. Repeating the call 300 ms later
        // lets them run, unless the user has already moved to another page.
        activateFirstPage = new Runnable() {
            @Override
            public void run() {
                if (viewPager.getCurrentItem() == 0) {
                    fragments.get(0).setActive(true);
                }
            }
        };
        handler.postDelayed(activateFirstPage, 300);
    }

    @Override
    public void onDestroyView() {
        handler.removeCallbacks(activateFirstPage);
        super.onDestroyView();
    }

    // Maps the tab position to the order status code used as the list filter
    private RentCommissionOrderListFragment createFragment(int page) {
        // For example, page 2 becomes status 10 and reaches the list page as the string "10",
        // while page 0 becomes -1. A value outside 0 to 6 would pass through unchanged.
        switch (page) {
            case 0:
                page = -1;
                break;
            case 1:
                page = 0;
                break;
            case 2:
                page = 10;
                break;
            case 3:
                page = 20;
                break;
            case 4:
                page = 30;
                break;
            case 5:
                page = 40;
                break;
            case 6:
                page = 50;
                break;
        }
        RentCommissionOrderListFragment f = new RentCommissionOrderListFragment();
        Bundle b = new Bundle();
        // Stored as a string because the list page reads it with getString and sends it as the
        // status request parameter.
        b.putString(RentCommissionOrderListFragment.KEY_TYPE, String.valueOf(page));
        f.setArguments(b);
        return f;
    }

    /**
     * A position outside 0 to 6 leaves rb null and changes nothing. Checking the button runs the
     * group listener, which also moves the pager.
     */
    public void selectTab(int position) {
        RadioButton rb = null;
        switch (position) {
            case 0:
                rb = allRadio;
                break;
            case 1:
                rb = applyRadio;
                break;
            case 2:
                rb = checkRadio;
                break;
            case 3:
                rb = dataRadio;
                break;
            case 4:
                rb = firstCheckRadio;
                break;
            case 5:
                rb = secondCheckRadio;
                break;
            case 6:
                rb = okRadio;
                break;
        }
        if (rb != null)
            rb.setChecked(true);
    }

    public void showRedDots(RentCommissionBean.Data.RedDot red_dot) {
        // A missing count or "0" hides the dot. Any other value is shown as it is, so "3" makes
        // the dot visible with 3.
        if (TextUtils.isEmpty(red_dot.getWait_apply()) || "0".equals(red_dot.getWait_apply())) {
            applyDot.setVisibility(View.GONE);
        } else {
            applyDot.setVisibility(View.VISIBLE);
            applyDot.setText(red_dot.getWait_apply());
        }
        if (TextUtils.isEmpty(red_dot.getWait_data()) || "0".equals(red_dot.getWait_data())) {
            dataDot.setVisibility(View.GONE);
        } else {
            dataDot.setVisibility(View.VISIBLE);
            dataDot.setText(red_dot.getWait_data());
        }
    }

    public void setOrderCount(String count) {
        // A null or empty count keeps the previous label. A list page that has not loaded yet
        // passes a null total, so the label keeps the old number.
        if (!TextUtils.isEmpty(count)) {
            orderNumText.setText(String.format("%s个", count));
        }
    }

    public void search(String keyword) {
        if (fragments == null) {
            return;
        }
        // Only the visible page gets the keyword. Each other page keeps its own keyword until it
        // is searched itself.
        if (fragments.get(viewPager.getCurrentItem()) == null) {
            return;
        }
        fragments.get(viewPager.getCurrentItem()).search(keyword);
    }
}
