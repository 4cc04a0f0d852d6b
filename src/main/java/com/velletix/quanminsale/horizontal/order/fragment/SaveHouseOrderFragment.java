/*
 * Hosts six order-list pages in a ViewPager behind a row of radio tabs and keeps the pager, the
 * tabs and the list pages in step. A tab check moves the pager and logs an analytics event, and a
 * page change checks the matching tab. A page change also marks exactly one list page as visible,
 * which makes that page refresh and report its total back through setOrderCount. The start tab and
 * the order type come from the fragment arguments and are copied into each child page's arguments
 * when the pages are built. The host activity can call filterByKeyword, which sends a search
 * keyword to the current page only.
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

import com.umeng.analytics.MobclickAgent;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.main.model.RedPointData;
import com.velletix.quanminsale.framework.analytics.Analytics;
import com.velletix.quanminsale.framework.base.BaseFragment;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.view.UniversalRadioGroup;
import com.velletix.quanminsale.horizontal.order.activity.NewHouseOrderActivity;
import com.velletix.quanminsale.horizontal.order.adapter.SaveOrderFragAdatper;

import java.util.ArrayList;
import java.util.List;

public class SaveHouseOrderFragment extends BaseFragment {

    /**
     * Pages in tab order: tab index i shows the list for the i-th status value passed to
     * createListFragment, so tab 0 maps to -1, 1 to 0, 2 to 20, 3 to 40, 4 to 50 and 5 to 100;
     * selectTab, the tab listener and filterByKeyword all rely on this index match.
     */
    private List<SaveHouseOrderListFragment> listFragments;

    private SaveOrderFragAdatper pagerAdapter;

    private TextView orderCountView;
    private RadioButton allTab;
    private RadioButton cunfangTab;
    private RadioButton daofangTab;
    private RadioButton pingguTab;
    private RadioButton qianyueTab;
    private RadioButton wuxiaofangTab;
    private TextView pointAllView;

    protected ViewPager pager;
    private UniversalRadioGroup tabGroup;

    private int orderType;// 1:我的房源订单
    /**
     * Start page index, overwritten from the arguments in setupPages and later read by the delayed
     * runnable that marks the start page visible.
     */
    private int selectedIndex = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.h_frag_save_house_order_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        orderCountView = (TextView) view.findViewById(R.id.tv_order_num);
        tabGroup = (UniversalRadioGroup) view.findViewById(R.id.rg_tab);
        allTab = (RadioButton) view.findViewById(R.id.rb_all);
        cunfangTab = (RadioButton) view.findViewById(R.id.rb_cunfang);
        daofangTab = (RadioButton) view.findViewById(R.id.rb_daofang);
        pingguTab = (RadioButton) view.findViewById(R.id.rb_pinggu);
        qianyueTab = (RadioButton) view.findViewById(R.id.rb_qianyue);
        wuxiaofangTab = (RadioButton) view.findViewById(R.id.rb_wuxiaofang);
        pointAllView = (TextView) view.findViewById(R.id.tv_point_all);

        pager = (ViewPager) view.findViewById(R.id.vp_order_list);
        setupPages();
    }

    /**
     * 设置分页数据
     */
    private void setupPages() {
        // The start index must be 0 to 5, because the delayed runnable below calls
        // listFragments.get with it.
        selectedIndex = getArguments().getInt("KEY_ORDER_ITEM_INT", 0);
        // The order type is read before any page is created because createListFragment copies it
        // into each child's arguments; if it were read later, every page would get 0.
        orderType = getArguments().getInt("order_type");

        listFragments = new ArrayList<>();
        listFragments.add(createListFragment(-1));
        listFragments.add(createListFragment(0));
        listFragments.add(createListFragment(20));
        listFragments.add(createListFragment(40));
        listFragments.add(createListFragment(50));
        listFragments.add(createListFragment(100));

        // The pages are built with the child fragment manager, and each list page casts
        // getParentFragment() to this class to report its count.
        pagerAdapter = new SaveOrderFragAdatper(getChildFragmentManager(), listFragments);
        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the radio tabs in step when the user swipes instead of tapping a tab.
                selectTab(i);
                // Every page is cleared and then only the selected one is set, so at most one page
                // is visible; only that page auto-refreshes and pushes its total into the header.
                for (int pos = 0; pos < listFragments.size(); pos++) {
                    listFragments.get(pos).setVisibleToUser(false);
                }
                listFragments.get(i).setVisibleToUser(true);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        tabGroup.setOnCheckedChangeListener(
                new UniversalRadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(UniversalRadioGroup radioGroup, int checkId) {
                        // The click is recorded before the id check, so it is counted even for an
                        // id that maps to no tab.
                        ClickTracker.getInstance().onOtherClick();
                        // -1 marks an id outside the six tabs; for such an id the pager does not
                        // move and no event is sent.
                        int tabIndex = -1;
                        switch (checkId) {
                            case R.id.rb_all:
                                tabIndex = 0;
                                break;
                            case R.id.rb_cunfang:
                                tabIndex = 1;
                                break;
                            case R.id.rb_daofang:
                                tabIndex = 2;
                                break;
                            case R.id.rb_pinggu:
                                tabIndex = 3;
                                break;
                            case R.id.rb_qianyue:
                                tabIndex = 4;
                                break;
                            case R.id.rb_wuxiaofang:
                                tabIndex = 5;
                                break;
                        }


                        if (-1 != tabIndex) {
                            pager.setCurrentItem(tabIndex);
                        }

                        if (tabIndex != -1) {
                            // The event name is a prefix plus the tab index. For example,
                            // orderType 1 with tab 3 gives "OrderDepositMyOrder3", and any other
                            // order type with tab 3 gives "OrderDepositBrokersOrder3".
                            String eventValue = (orderType == 1 ? "OrderDepositMyOrder" : "OrderDepositBrokersOrder") + tabIndex;
                            Analytics.onEvent(eventValue);
                        }
                    }
                }
        );

        // Only the radio button is checked here; moving the pager to the start page depends on the
        // tab group's checked-change listener set above.
        selectTab(selectedIndex);
        /*
         *  先转换到相应的Fragment ，再设置可见
         */
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Marks the start page visible even when no page-selected callback fires for it,
                // for example when the start index is 0 and the pager is already on that page.
                listFragments.get(selectedIndex).setVisibleToUser(true);
            }
        }, 300);
    }

    private void loadRedPoints() {
        RequestParams params = new RequestParams();
        params.put("type", "0");
        HttpClient.request(getActivity(), HttpClient.POST, "/app/message/status-update", params, new HttpClient.ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                if (data != null) {
                    RedPointData redPointData = (RedPointData) data;
                    if (redPointData.getData() != null && redPointData.getData().getOrder() != null) {
                        if (getActivity() != null) {
                            ((NewHouseOrderActivity) getActivity()).updateRedPoints(redPointData);
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String tip) {

            }
        }, RedPointData.class);
    }

    /**
     * 订单流程结束数据统计
     */
    private void trackStatusEnd(int status) {
        switch (status) {
            case 1:
                MobclickAgent.onEvent(getActivity(), "Reportpreparation-end");
                break;
            case 2:
                MobclickAgent.onEvent(getActivity(), "receiveend");
                break;
            case 3:
                MobclickAgent.onEvent(getActivity(), "Visitend");
                break;
            case 4:
                MobclickAgent.onEvent(getActivity(), "buyend");
                break;
            case 5:
                MobclickAgent.onEvent(getActivity(), "waitend");
                break;
            case 6:
                MobclickAgent.onEvent(getActivity(), "Clearingend");
                break;
            case 7:
                MobclickAgent.onEvent(getActivity(), "Failureend");
                break;
        }
    }

    /**
     * Builds one list page for a status value; the page reads KEY_TYPE and ORDER_TYPE back in its
     * onViewCreated, so both keys must be set here.
     */
    private SaveHouseOrderListFragment createListFragment(int type) {
        SaveHouseOrderListFragment fragment = new SaveHouseOrderListFragment();
        Bundle args = new Bundle();
        args.putInt(SaveHouseOrderListFragment.KEY_TYPE, type);
        args.putInt(SaveHouseOrderListFragment.ORDER_TYPE, orderType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 选中tab
     */
    public void selectTab(int position) {
        // A position outside 0 to 5 leaves the button null, so nothing is checked and the current
        // tab stays as it is.
        RadioButton button = null;
        switch (position) {
            case 0:
                button = allTab;
                break;
            case 1:
                button = cunfangTab;
                break;
            case 2:
                button = daofangTab;
                break;
            case 3:
                button = pingguTab;
                break;
            case 4:
                button = qianyueTab;
                break;
            case 5:
                button = wuxiaofangTab;
                break;
        }
        if (button != null) {
            button.setChecked(true);
        }
    }

    /**
     * 设置订单数量
     */
    public void setOrderCount(String count) {
        // A null or empty count leaves the previous text in place, so a page that has not loaded
        // yet does not blank the header. For example, "12" is shown as "12个".
        if (!TextUtils.isEmpty(count)) {
            orderCountView.setText(count + "个");
        }
    }

    public void filterByKeyword(String keyword) {
        // Only the page on screen gets the keyword; other pages keep their own keyword until they
        // are sent one.
        if (listFragments != null && listFragments.get(pager.getCurrentItem()) != null) {
            listFragments.get(pager.getCurrentItem()).setKeyword(keyword);
        }
    }
}
