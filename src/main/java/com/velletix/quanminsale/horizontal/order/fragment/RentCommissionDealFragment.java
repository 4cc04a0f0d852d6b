/*
 * Hosts seven rent-commission order lists in a ViewPager, each a RentCommissionDealListFragment
 * created for one order status, and keeps a radio-button tab row in step with the pager both ways.
 * Tapping a tab moves the pager. A page change checks the matching tab and marks only that child
 * visible, which makes it refresh and report its total back through setOrderCount. Children also
 * push badge counts through updateRedDots, and searchCurrentPage forwards a keyword to the page on
 * screen.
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
import com.velletix.quanminsale.horizontal.order.adapter.RentCommissionDealFragAdapter;

import java.util.ArrayList;
import java.util.List;

public class RentCommissionDealFragment extends BaseFragment {

    private UniversalRadioGroup tabGroup;
    private RadioButton allTab, applyTab, dataTab, firstCheckTab, secondCheckTab, checkTab, okTab;
    protected ViewPager viewPager;

    public static final String orderTypeKey = "order_type";

    /**
     * Indexed by pager position; positions 0 to 6 follow the same order as selectTab.
     */
    private List<RentCommissionDealListFragment> listFragments;
    private RentCommissionDealFragAdapter pagerAdapter;

    private TextView orderCountView, checkBadge, firstCheckBadge;

    /**
     * Creates the pages, then wires the pager and the tabs. Page 0 is marked visible at once, but
     * while its view does not exist its refreshLayout is null and it skips the refresh. The call
     * delayed by 300 ms repeats it if page 0 is still current.
     */
    private void setupViewPager() {
        listFragments = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            listFragments.add(createListFragment(i));
        }

        pagerAdapter = new RentCommissionDealFragAdapter(getChildFragmentManager(), listFragments);
        viewPager.setAdapter(pagerAdapter);

        listFragments.get(0).setPageVisible(true);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);

                // Every page is hidden first, so only the selected one keeps pageVisible true and
                // writes to the shared count.
                for (int i = 0; i < listFragments.size(); i++) {
                    listFragments.get(i).setPageVisible(false);
                }
                listFragments.get(position).setPageVisible(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabGroup.setOnCheckedChangeListener(new UniversalRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(UniversalRadioGroup universalRadioGroup, int checkId) {
                ClickTracker.getInstance().onOtherClick();
                // Tab ids map to pager positions, not to the button order: rb_check goes to
                // position 2 and rb_data to position 3. The page change that follows calls
                // selectTab for that position.
                switch (checkId) {
                    case R.id.rb_all:
                        viewPager.setCurrentItem(0);
                        break;
                    case R.id.rb_apply:
                        viewPager.setCurrentItem(1);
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
                    case R.id.rb_check:
                        viewPager.setCurrentItem(2);
                        break;
                    case R.id.rb_ok:
                        viewPager.setCurrentItem(6);
                        break;
                }
            }
        });
        // Checks the first tab to match the pager's starting page.
        selectTab(0);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (viewPager.getCurrentItem() == 0) {
                    listFragments.get(0).setPageVisible(true);
                }
            }
        }, 300);
    }

    /**
     * Turns a pager position into the status value the list sends to the server. Position 0 gives
     * -1, and positions 1 to 6 give 0, 10, 20, 30, 40 and 50; for example, position 3 yields "20".
     * Any other position passes through unchanged.
     */
    private RentCommissionDealListFragment createListFragment(int type) {

        // 标签序号转为订单状态值
        int outType = type;
        switch (type) {
            case 0:
                outType = -1;
                break;
            case 1:
                outType = 0;
                break;
            case 2:
                outType = 10;
                break;
            case 3:
                outType = 20;
                break;
            case 4:
                outType = 30;
                break;
            case 5:
                outType = 40;
                break;
            case 6:
                outType = 50;
                break;
        }

        RentCommissionDealListFragment fragment = new RentCommissionDealListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(RentCommissionDealListFragment.keyType, String.valueOf(outType));
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Reverse of the tab listener's mapping: it checks the button for a pager position, and
     * positions outside 0..6 change nothing.
     */
    public void selectTab(int index) {
        RadioButton rb = null;
        switch (index) {
            case 0:
                rb = allTab;
                break;
            case 1:
                rb = applyTab;
                break;
            case 2:
                rb = checkTab;
                break;
            case 3:
                rb = dataTab;
                break;
            case 4:
                rb = firstCheckTab;
                break;
            case 5:
                rb = secondCheckTab;
                break;
            case 6:
                rb = okTab;
                break;
        }

        if (rb != null)
            rb.setChecked(true);
    }

    /**
     * Each badge is hidden when its count is empty or "0" and otherwise shows the count text.
     * wait_check feeds the first-check badge and wait_examine the check badge.
     */
    public void updateRedDots(RentCommissionBean.Data.RedDot dots) {
        if (TextUtils.isEmpty(dots.getWait_check()) || "0".equals(dots.getWait_check())) {
            firstCheckBadge.setVisibility(View.GONE);
        } else {
            firstCheckBadge.setVisibility(View.VISIBLE);
            firstCheckBadge.setText(dots.getWait_check());
        }
        if (TextUtils.isEmpty(dots.getWait_examine()) || "0".equals(dots.getWait_examine())) {
            checkBadge.setVisibility(View.GONE);
        } else {
            checkBadge.setVisibility(View.VISIBLE);
            checkBadge.setText(dots.getWait_examine());
        }
    }

    /**
     * An empty or null total leaves the previous count on screen; otherwise, for example, "15" is
     * shown as "15个".
     */
    public void setOrderCount(String totalNum) {
        if (!TextUtils.isEmpty(totalNum)) {
            orderCountView.setText(String.format("%s个", totalNum));
        }
    }

    /**
     * Forwards the keyword only to the page on screen; the other pages keep their own keyword.
     */
    public void searchCurrentPage(String keyword) {
        if (listFragments != null && listFragments.get(viewPager.getCurrentItem()) != null) {
            listFragments.get(viewPager.getCurrentItem()).setSearchKeyword(keyword);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.h_frag_rent_commisson_deal_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        orderCountView = (TextView) view.findViewById(R.id.tv_order_num);
        tabGroup = (UniversalRadioGroup) view.findViewById(R.id.rg_tab);
        allTab = (RadioButton) view.findViewById(R.id.rb_all);
        applyTab = (RadioButton) view.findViewById(R.id.rb_apply);
        checkTab = (RadioButton) view.findViewById(R.id.rb_check);
        dataTab = (RadioButton) view.findViewById(R.id.rb_data);
        firstCheckTab = (RadioButton) view.findViewById(R.id.rb_first_check);
        secondCheckTab = (RadioButton) view.findViewById(R.id.rb_rb_second_check);
        okTab = (RadioButton) view.findViewById(R.id.rb_ok);

        viewPager = (ViewPager) view.findViewById(R.id.vp_order_list);

        checkBadge = (TextView) view.findViewById(R.id.tv_point_check);
        firstCheckBadge = (TextView) view.findViewById(R.id.tv_point_first_check);

        // Runs after every view is looked up, because the listeners and selectTab use them.
        setupViewPager();
    }
}
