/*
 * Shows six order-list pages in a ViewPager under a row of six radio tabs, and keeps the checked
 * tab, the current page and the one child marked user-visible in step. Checking a tab moves the
 * pager, and selecting a page checks the matching tab. Each move logs an analytics event whose
 * name depends on orderType, which is read from the arguments with a default of 1. Two broadcast
 * receivers, registered in onViewCreated and unregistered in onDestroy, let other code push
 * red-point data or jump to a tab. Children report their totals back through setOrderCount.
 */
package com.velletix.quanminsale.horizontal.order.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.velletix.quanminsale.horizontal.order.adapter.RentHouseOrderFragAdatper;

import java.util.ArrayList;
import java.util.List;

public class RentHouseOrderFragment extends BaseFragment {

    /**
     * Argument key for orderType. It is also copied into each child's arguments. This fragment
     * reads it with a default of 1, while the child reads it with a default of 0.
     */
    public static final String ORDER_TYPE_KEY = "order_type";

    private UniversalRadioGroup tabGroup;

    private RadioButton allRadio;
    private RadioButton appointmentRadio;
    private RadioButton viewingRadio;
    private RadioButton lookedRadio;
    private RadioButton rentedRadio;
    private RadioButton invalidRadio;

    private TextView allPointText;
    private TextView appointmentPointText;
    private TextView viewingPointText;
    private TextView rentedPointText;
    private TextView invalidPointText;
    private TextView orderCountText;
    /**
     * Holds six children in order, so list index, tab index and pager position are the same
     * number. onActivityResult, setSearchKeyword and the page listener all look children up by
     * that shared index.
     */
    private List<RentHouseOrderListFragment> fragments;

    protected ViewPager viewPager;
    private RentHouseOrderFragAdatper pagerAdapter;
    /**
     * A value of 1 selects the "send" branches, the tenant analytics names and page events. A
     * value of 2 selects "receive" and the onActivityResult handling. Any other value falls into
     * the else branches of the analytics calls.
     */
    private int orderType;

    /**
     * Receives the "order_red_point" broadcasts that the child's sendStatusUpdate sends, with a
     * serializable RedPointData under the "red_point" extra.
     */
    private BroadcastReceiver redPointReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("order_red_point".equals(intent.getAction())) {
                RedPointData redPointData = (RedPointData) intent.getSerializableExtra("red_point");
                updateRedPoint(redPointData);
            }
        }
    };

    /**
     * Reads the order section only when both the payload and its data are non-null, so a broadcast
     * without the extra is ignored.
     */
    private void updateRedPoint(RedPointData redPointData) {
        if (redPointData != null && redPointData.getData() != null) {
            redPointData.getData().getOrder();
        }
    }

    /**
     * The tab index arrives in "order_jump_type" and defaults to 0, the first tab. selectTab
     * ignores any index outside 0 to 5.
     */
    private BroadcastReceiver jumpReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("order_jump".equals(intent.getAction())) {
                int position = intent.getIntExtra("order_jump_type", 0);
                selectTab(position);
            }
        }

    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.h_frag_rent_house_order_list, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The receivers were registered on the activity, so they are removed from the same
        // activity. When the fragment is already detached, getActivity() returns null and this
        // step is skipped.
        if (getActivity() != null) {
            getActivity().unregisterReceiver(redPointReceiver);
            getActivity().unregisterReceiver(jumpReceiver);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        orderCountText = (TextView) view.findViewById(R.id.tv_order_num);
        tabGroup = (UniversalRadioGroup) view.findViewById(R.id.rg_tab);
        allRadio = (RadioButton) view.findViewById(R.id.rb_all);
        appointmentRadio = (RadioButton) view.findViewById(R.id.rb_yuyue);
        viewingRadio = (RadioButton) view.findViewById(R.id.rb_kanfangzhong);
        lookedRadio = (RadioButton) view.findViewById(R.id.rb_kanfang);
        rentedRadio = (RadioButton) view.findViewById(R.id.rb_zuping);
        invalidRadio = (RadioButton) view.findViewById(R.id.rb_wuxiaoke);
        allPointText = (TextView) view.findViewById(R.id.tv_point_all);
        appointmentPointText = (TextView) view.findViewById(R.id.tv_point_yuyue);
        viewingPointText = (TextView) view.findViewById(R.id.tv_point_kanfang);
        rentedPointText = (TextView) view.findViewById(R.id.tv_point_zuping);
        invalidPointText = (TextView) view.findViewById(R.id.tv_point_wuxiaoke);
        viewPager = (ViewPager) view.findViewById(R.id.vp_order_list);

        // getArguments() must not be null here. orderType must be set before initPager, because
        // both createPageFragment and the adapter read it.
        orderType = getArguments().getInt(ORDER_TYPE_KEY, 1);
        initPager();

        // Receivers are registered only after the radio buttons are bound, since jumpReceiver
        // calls selectTab on them.
        IntentFilter filterMsg = new IntentFilter();
        filterMsg.addAction("order_red_point");
        getActivity().registerReceiver(redPointReceiver, filterMsg);
        IntentFilter filterJump = new IntentFilter();
        filterJump.addAction("order_jump");
        getActivity().registerReceiver(jumpReceiver, filterJump);
    }

    private void initPager() {
        fragments = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            fragments.add(createPageFragment(i));
        }

        // The adapter receives the same list instance, so the pages it shows are the objects this
        // fragment later looks up by index.
        pagerAdapter = new RentHouseOrderFragAdatper(getChildFragmentManager(), fragments, orderType);
        viewPager.setAdapter(pagerAdapter);

        // Marks page 0 as visible straight away, because the page listener is attached later and
        // does not fire for the page the pager starts on.
        fragments.get(0).setUserVisible(true);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Checks the matching tab so that a swipe also updates the tab row. The tab
                // listener then asks the pager for the page it already shows.
                selectTab(position);
                // First clears every child, then sets one. This leaves exactly one child with
                // userVisible true, and only that child pushes its total to the header in
                // onOrdersLoaded.
                for (int i = 0; i < fragments.size(); i++) {
                    fragments.get(i).setUserVisible(false);
                }
                fragments.get(position).setUserVisible(true);

                if (orderType == 1) {
                    reportPageEvent(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        tabGroup.setOnCheckedChangeListener(new UniversalRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(UniversalRadioGroup group, int checkedId) {
                // index stays -1 for an unknown id, which skips both the page move and the event.
                // For example, checking rb_kanfang gives index 3 and moves the pager to page 3. It
                // then logs "OrderRentTenant3" when orderType is 1, or "OrderRentBookingOrder3"
                // otherwise.
                int index = -1;
                // Fires for every check change, including checks made from code through selectTab.
                ClickTracker.getInstance().onOtherClick();
                switch (checkedId) {
                    case R.id.rb_all:
                        index = 0;
                        viewPager.setCurrentItem(0);
                        break;
                    case R.id.rb_yuyue:
                        index = 1;
                        viewPager.setCurrentItem(1);
                        break;
                    case R.id.rb_kanfangzhong:
                        index = 2;
                        viewPager.setCurrentItem(2);
                        break;
                    case R.id.rb_kanfang:
                        index = 3;
                        viewPager.setCurrentItem(3);
                        break;
                    case R.id.rb_zuping:
                        index = 4;
                        viewPager.setCurrentItem(4);
                        break;
                    case R.id.rb_wuxiaoke:
                        index = 5;
                        viewPager.setCurrentItem(5);
                        break;
                }
                if (index != -1) {
                    if (orderType == 1) {
                        Analytics.onEvent("OrderRentTenant" + index);
                    } else {
                        Analytics.onEvent("OrderRentBookingOrder" + index);
                    }
                }

            }
        });
        // The initial tab comes from the "KEY_ORDER_ITEM_INT" argument, default 0. Checking it
        // runs the tab listener, which moves the pager there. That only works because the listener
        // was attached just above.
        selectTab(getArguments().getInt("KEY_ORDER_ITEM_INT", 0));

        // The first setUserVisible call can come before the shown page's view exists. Repeating it
        // 300 ms later lets autoRefresh reach a created refresh layout.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // getCurrentItem() is read when the runnable runs. So it targets whichever page is
                // shown 300 ms later, such as the one chosen from KEY_ORDER_ITEM_INT.
                fragments.get(viewPager.getCurrentItem()).setUserVisible(true);
            }
        }, 300);
    }

    /**
     * Builds an event id by joining a name and a suffix, then sends it through MobclickAgent. Any
     * position without a case returns without logging. For example, position 1 gives
     * "Reportpreparation-end", position 2 gives "receiveend", and position 0 logs nothing.
     */
    private void reportPageEvent(int position) {
        String ss = "";
        String s="";
        switch (position) {
            case 1:
                s="Reportpreparation";
                ss="-end";
                break;
            case 2:
                s="receive";
                ss="end";
                break;
            case 3:
                s="Visit";
                ss="end";
                break;
            case 4:
                s="buy";
                ss="end";
                break;
            case 5:
                s="wait";
                ss="end";
                break;
            case 6:
                s="Clearing";
                ss="end";
                break;
            case 7:
                s="Failure";
                ss="end";
                break;
            default:
                return;
        }
        MobclickAgent.onEvent(getActivity(), s+ss);
    }

    /**
     * Maps a pager index to the status id that the child receives as KEY_TYPE: 0→-1, 1→0, 2→10,
     * 3→20, 4→30, 5→100. Any other index passes through unchanged. The child sends this id as the
     * "status" request parameter and uses it to pick its column title and empty state.
     */
    private RentHouseOrderListFragment createPageFragment(int index) {
        int id = index;
        switch (index) {
            case 0:
                id = -1;
                break;
            case 1:
                id = 0;
                break;
            case 2:
                id = 10;
                break;
            case 3:
                id = 20;
                break;
            case 4:
                id = 30;
                break;
            case 5:
                id = 100;
                break;
        }

        RentHouseOrderListFragment fragment = new RentHouseOrderListFragment();
        Bundle arg = new Bundle();
        arg.putInt(RentHouseOrderListFragment.KEY_TYPE, id);
        // The child uses orderType to choose its request order_type and its column titles.
        arg.putInt(ORDER_TYPE_KEY, orderType);
        fragment.setArguments(arg);
        return fragment;
    }

    /**
     * Posts type "0", plus an orderType string when orderType is 1 or 2, to the status-update
     * endpoint. Failures are ignored. On success with a non-null order section, the data goes to
     * the host activity, and the cast requires that activity to be a NewHouseOrderActivity.
     */
    private void fetchRedPoint() {
        RequestParams params = new RequestParams();
        params.put("type", "0");
        if (orderType == 1) {
            params.put("orderType", "send");
        } else if (orderType == 2) {
            params.put("orderType", "receive");
        }
        HttpClient.request(getActivity(), HttpClient.POST, "/app/message/status-update", params, new HttpClient.ResponseCallback() {

            @Override
            public void onFailure(int errorCode, String errorMessage) {
            }

            @Override
            public void onSuccess(Object data) {
                if (data != null) {
                    RedPointData redPointData = (RedPointData) data;
                    if (redPointData.getData() == null) {
                        return;
                    }
                    if (redPointData.getData().getOrder() != null) {
                        // The response can arrive after the fragment has detached, so a null
                        // activity skips the update.
                        if (getActivity() != null) {
                            ((NewHouseOrderActivity) getActivity()).updateRedPoints(redPointData);
                        }
                        if (orderType == 1) {
                            redPointData.getData().getOrder().getSend();
                        } else {
                            redPointData.getData().getOrder().getReceive();
                        }
                    }
                }
            }
        }, RedPointData.class);
    }

    /**
     * Maps positions 0 to 5 to their radio buttons, and does nothing for any other position.
     * Checking a button hands control to the tab group's listener, which moves the pager.
     */
    public void selectTab(int position) {
        RadioButton radioButton = null;
        switch (position) {
            case 0:
                radioButton = allRadio;
                break;
            case 1:
                radioButton = appointmentRadio;
                break;
            case 2:
                radioButton = viewingRadio;
                break;
            case 3:
                radioButton = lookedRadio;
                break;
            case 4:
                radioButton = rentedRadio;
                break;
            case 5:
                radioButton = invalidRadio;
                break;
        }
        if (radioButton != null) {
            radioButton.setChecked(true);
        }
    }

    public void refresh() {

    }

    /**
     * A null or empty count leaves the previous text in place. Otherwise the unit suffix is
     * appended, so "12" is shown as "12个". orderCountText is bound in onViewCreated, so that must
     * have run first.
     */
    public void setOrderCount(String orderCount) {
        if (!TextUtils.isEmpty(orderCount)) {
            orderCountText.setText(orderCount + "个");
        }
    }

    /**
     * 把搜索关键字传给当前页的订单列表
     */
    public void setSearchKeyword(String keyword) {
        // Only the current page receives the keyword. Each child keeps its own keyword, so the
        // other pages still search with their previous one.
        if (fragments != null && fragments.get(viewPager.getCurrentItem()) != null) {
            fragments.get(viewPager.getCurrentItem()).setSearchKeyword(keyword);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only when the result is RESULT_OK, orderType is 2 and the intent is non-null.
        // requestCode is not checked. A missing "resultCode" extra reads as 0 and takes the
        // default branch.
        if (resultCode == Activity.RESULT_OK) {
            if (orderType == 2) {
                if (data != null) {
                    int res = data.getIntExtra("resultCode", 0);
                    switch (res) {
                        // Each known code moves the pager to one page and refreshes it. 10001
                        // targets page 3, 10002 targets page 4, and 564 targets page 2 and also
                        // refreshes page 1.
                        case 10001:
                            if (viewPager != null) {
                                viewPager.setCurrentItem(3);
                            }
                            // A child whose view has not been created has no refresh layout. In
                            // that case the refresh is skipped.
                            if (fragments != null && fragments.get(3) != null && fragments.get(3).getRefreshLayout() != null) {
                                fragments.get(3).getRefreshLayout().autoRefresh();
                            }
                            break;
                        case 10002:
                            if (viewPager != null) {
                                viewPager.setCurrentItem(4);
                            }
                            if (fragments != null && fragments.get(4) != null && fragments.get(4).getRefreshLayout() != null) {
                                fragments.get(4).getRefreshLayout().autoRefresh();
                            }

                            break;
                        case 564:
                            if (viewPager != null) {
                                viewPager.setCurrentItem(2);
                            }
                            if (fragments != null && fragments.get(2) != null && fragments.get(2).getRefreshLayout() != null) {
                                fragments.get(2).getRefreshLayout().autoRefresh();
                            }

                            if (fragments != null && fragments.get(1) != null && fragments.get(1).getRefreshLayout() != null) {
                                fragments.get(1).getRefreshLayout().autoRefresh();
                            }
                            break;
                        default:
                            break;

                    }
                }

            }
        }
    }
}
